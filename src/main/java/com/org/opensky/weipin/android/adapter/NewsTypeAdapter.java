/*
 * Lists news types by title, each with an icon showing whether the type is booked, read from the
 * NewsOrderBean records stored through FinalDb under the same name. Rows are built once per
 * position and cached in viewMap. A failed lookup leaves the layout's default icon, and position 0
 * always shows the booked icon.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.NewsBean;
import com.org.opensky.weipin.android.bean.NewsOrderBean;
import com.zalnoro.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * News Type Adapter
 * */
public class NewsTypeAdapter extends ArrayAdapter<NewsBean> {
	
	private String TAG = "Zhang";
	private Context mContext;
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	public NewsTypeAdapter(Context context, List<NewsBean> newsList, int item_width) {

		super(context, 0, newsList);
		mContext = context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View rowView = viewMap.get(position);

		if (rowView == null) {
			
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.news_type_item, null);

			NewsBean newsBean = getItem(position);
			
			TextView title = (TextView) rowView.findViewById(R.id.tv_title);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.iv_edit);
			
			title.setText(newsBean.getNewsTypeTitle());
			
			// A FinalDb handle is created for each row built, and the stored order is looked up by
			// the type's title.
			FinalDb db = FinalDb.create(mContext);
			
			try {
				
				// quotes in the title are doubled so they stay inside the SQL literal
				List<NewsOrderBean> newsOrderList = db.findAllByWhere(
						NewsOrderBean.class, " newsOrderName = '"
								+ String.valueOf(newsBean.getNewsTypeTitle()).replace("'", "''") + "'");
				
				if (newsOrderList != null) {
					
					// Only the first matching record sets the icon; an empty result makes get(0)
					// throw, and the catch below keeps the default icon.
					if (newsOrderList.get(0).getNewsOrder() == NewsOrderBean.ORDER_ABLE) {
						imageView.setImageResource(R.drawable.booked);
					} else {
						imageView.setImageResource(R.drawable.unbooked);
					}
					
				}
				
			} catch (Exception e) {
				// no stored order: keep the default icon
			}
			
			// the first type is always shown as booked
			if (position == 0) {
				// Set after the lookup, so it overrides whatever the stored order chose for the
				// first row.
				imageView.setImageResource(R.drawable.booked);
			}
			
			viewMap.put(position, rowView);

		}

		return rowView;

	}

}

/*
 * Shows each NewsBean's title in a my_message_item row. Each position's row is built once and
 * cached in viewMap, so later calls return the same view and convertView is ignored. The msg_type
 * argument is not stored.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.NewsBean;
import com.zalnoro.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message Adapter
 * */
public class MessageAdapter extends ArrayAdapter<NewsBean> {

	private TextView tv_title;
	
	// rows already built, keyed by position
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	
	public MessageAdapter(Context context, List<NewsBean> collectList, int msg_type) {
		
		super(context, 0, collectList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = viewMap.get(position);

		// build each row only once and reuse it afterwards
		if (rowView == null) {

			// The inflater comes from casting getContext() to Activity, so the adapter must be
			// created with an Activity.
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.my_message_item, null);
			
			NewsBean newsBean = getItem(position);

			tv_title = (TextView) rowView.findViewById(R.id.message_title);
			tv_title.setText(newsBean.getTitle());

			// Cached rows are never rebuilt, so a later change to the bean at this position does
			// not reach its row.
			viewMap.put(position, rowView);

		}

		return rowView;

	}

}

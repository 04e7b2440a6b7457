/*
 * Adapter over NewsBean items for the saved-items list. Each row shows the title and the
 * description, and also the bean's image through FinalBitmap unless CommonApplication.isHidenImage
 * is set. Rows are built once per position and cached in viewMap, so later calls for that position
 * return the same View and ignore convertView.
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
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class CollectAdapter extends ArrayAdapter<NewsBean> {
	/**
	 * Keyed by list position and never cleared, so a row keeps the bean it was first built from
	 * even if the list changes at that position.
	 */
	private final Map<Integer, View> viewMap;
	private FinalBitmap finalBitmap;
	private TextView tv_title, tite_desc;
	private ImageView comments_img;
	private Context mContext;

	public CollectAdapter(Context context, List<NewsBean> collectList,
			int item_width) {
		// Layout id 0 is passed to ArrayAdapter because getView inflates my_collect_item itself.
		super(context, 0, collectList);
		this.viewMap = new HashMap<Integer, View>();
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (null == rowView) {
			// The adapter's context must be an Activity for this cast to succeed.
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.my_collect_item, null);
			NewsBean newsBean = getItem(position);
			tv_title = (TextView) rowView.findViewById(R.id.comments_title);
			tite_desc = (TextView) rowView
					.findViewById(R.id.comments_desc_title);
			comments_img = (ImageView) rowView.findViewById(R.id.comments_img);
			tv_title.setText(newsBean.getTitle());
			tite_desc.setText(newsBean.getDescTitle());

			// The loader uses three threads, a 10 MB disk cache in the files directory and
			// R.drawable.waiting as the placeholder.
			finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(mContext.getApplicationContext()
					.getFilesDir().toString());
			finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
			finalBitmap.configLoadingImage(R.drawable.waiting);
			// isHidenImage is read only when a row is first built, so changing it later does not
			// affect rows already cached.
			if (!CommonApplication.isHidenImage) {

				finalBitmap.display(comments_img, newsBean.getImage());
			}
			viewMap.put(position, rowView);
		}
		return rowView;
	}
}

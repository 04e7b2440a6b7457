/*
 * Builds one list row per news item, with the item's title and a remotely loaded picture. Each row
 * is inflated once for its position and kept in viewMap, so later getView calls for that position
 * return the same View and ignore convertView. Images load through a FinalBitmap that is
 * configured again for every new row, and loading is skipped whenever
 * CommonApplication.isHidenImage is set.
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

public class SalePhotoAdapter extends ArrayAdapter<NewsBean> {
	/**
	 * Rows cached by adapter position. The shown code only puts and gets entries, so a built row
	 * stays bound to the item that was at that position when the row was first requested.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private Context mContext;
	private double item_width;
	private FinalBitmap finalBitmap;

	public SalePhotoAdapter(Context context, List<NewsBean> newsList,
			int item_width) {
		super(context, 0, newsList);
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (null == rowView) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.sale_item, null);
			NewsBean newsBean = getItem(position);
			TextView date_str = (TextView) rowView.findViewById(R.id.tv_title);
			ImageView imageView = (ImageView) rowView
					.findViewById(R.id.main_imageview);
			date_str.setText(newsBean.getTitle());
			double h = Integer.valueOf(250);
			double w = Integer.valueOf(300);
			// The height is item_width scaled by 250/300, which is five sixths of the width; for
			// example, a width of 600 gives 600 / 300 * 250 = 500.
			int imageHeight = (int) (this.item_width / w * h);

			// Each new row gets its own loader with 3 load threads, a disk cache of 10 * 1024 *
			// 1024 = 10,485,760 bytes in the app's files directory, and the waiting drawable as
			// placeholder.
			finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(mContext.getApplicationContext()
					.getFilesDir().toString());
			finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
			finalBitmap.configLoadingImage(R.drawable.waiting);
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(imageView, newsBean.getImage());
			}
			viewMap.put(position, rowView);
		}
		return rowView;
	}

}

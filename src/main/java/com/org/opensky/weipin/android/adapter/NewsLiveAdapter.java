/*
 * Builds rows for NewsBean entries with a description, a date and an optional image; tapping the
 * image opens PhotoDetail with that image's URL and the title given to the constructor. Each
 * position's row is built once and cached in viewMap, and convertView is not used. A FinalBitmap
 * is configured only for beans with a non-empty image URL, and that row's image is displayed
 * through it.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.NewsBean;
import com.zalnoro.activity.R;
import com.zalnoro.activity.other.PhotoDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * News Live Adapter
 * */
public class NewsLiveAdapter extends ArrayAdapter<NewsBean> {

	// rows already built, keyed by position
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private Context mContext;
	private String pic_title;
	private double item_width;
	private FinalBitmap finalBitmap;

	public NewsLiveAdapter(Context context, List<NewsBean> mNewsList, String title) {
		
		super(context, 0, mNewsList);
		mContext = context;
		pic_title = title;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = viewMap.get(position);

		// build each row only once and reuse it afterwards
		if (rowView == null) {
			
			final NewsBean newsBean = getItem(position);
			
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.news_live_item, null);

			TextView desc_title = (TextView) rowView.findViewById(R.id.tv_live_desc);
			TextView desc_date = (TextView) rowView.findViewById(R.id.tv_live_date);
			ImageView imageView_news = (ImageView) rowView.findViewById(R.id.iv_live_image);
			
			imageView_news.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent().setClass(mContext,
							PhotoDetail.class);
					
					// newsBean is final, so each listener keeps the bean for its own position.
					intent.putExtra("pic_url", newsBean.getImage().toString());
					intent.putExtra("pic_desc", pic_title);
					
					mContext.startActivity(intent);
					
				}
				
			});
			
			// Built under the same non-empty URL test that guards the display call below, so
			// finalBitmap is set before any image is loaded.
			if (!newsBean.getImage().equals("")) {
				
				finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
				finalBitmap.configBitmapLoadThreadSize(3);
				finalBitmap.configDiskCachePath(mContext
						.getApplicationContext().getFilesDir().toString());
				finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
				finalBitmap.configLoadingImage(R.drawable.waiting);
				
			} else {
				desc_title.setText(newsBean.getDescTitle());
			}

			// The description is hidden only when both the description and the image URL are
			// empty; otherwise it is shown along with the bean's date.
			if (newsBean.getDescTitle().equals("")
					&& newsBean.getImage().equals("")) {
				desc_title.setVisibility(View.GONE);
			} else {
				
				desc_title.setVisibility(View.VISIBLE);
				desc_title.setText(newsBean.getDescTitle());
				
				Date date = new Date();
		    	SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        sm.format(date);
		        desc_date.setText(newsBean.getDate());
				
			}
			
			// The != test compares references and equals compares content; both must hold for the
			// image to be shown and stretched to the view with FIT_XY.
			if (newsBean.getImage() != ""
					&& !newsBean.getImage().equals("")) {
				
				imageView_news.setVisibility(View.VISIBLE);
				
				imageView_news.setScaleType(ImageView.ScaleType.FIT_XY);
				
				finalBitmap.display(imageView_news,
						newsBean.getImage());
				
			} else {
				
				imageView_news.setVisibility(View.GONE);
			}
			
			// Cached rows are never rebuilt, so later changes to this bean are not shown.
			viewMap.put(position, rowView);

		}

		return rowView;

	}

}

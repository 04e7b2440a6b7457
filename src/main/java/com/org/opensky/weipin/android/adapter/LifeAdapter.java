/*
 * Supplies grid cells for a list of NewsBean, each showing only the bean's image. getView builds a
 * cell once per position, keeps it in viewMap and ignores convertView, so a position gets back the
 * same view every time. The context must be an Activity, since inflation goes through its
 * LayoutInflater.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.org.opensky.weipin.android.bean.NewsBean;
import com.zalnoro.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class LifeAdapter extends ArrayAdapter<NewsBean> {
	private Context mContext;

	private String pic_title;
	private FinalBitmap finalBitmap;
	private Map<Integer, View> viewMap = new HashMap<Integer,  View>();// 存放已经加载的view对象
	private double item_width;
	public LifeAdapter(Context context, List<NewsBean> list) {
		super(context, 0, list);

		mContext = context;

	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cached cell is returned as it is; only a miss inflates a cell and starts an image
		// load.
		View rowView = viewMap.get(position);
		if(rowView==null){
			NewsBean newsBean = getItem(position);
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.grid_item_life, null);
			
			
				ImageView imageView_news = (ImageView) rowView
						.findViewById(R.id.ItemImage);
				// Creates a new FinalBitmap per cell, with a 10 MB disk cache in the app's files
				// directory and the waiting drawable as placeholder.
				finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
				finalBitmap.configBitmapLoadThreadSize(3);
				finalBitmap.configDiskCachePath(mContext.getApplicationContext().getFilesDir().toString());
				finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
				finalBitmap.configLoadingImage(R.drawable.waiting);
				// An empty URL loads nothing and leaves the image view as the layout defines it.
				if (newsBean.getImage() != "" && !newsBean.getImage().equals("")) {// 有图片地址时才显示图片
					imageView_news.setVisibility(android.view.View.VISIBLE);
					imageView_news.setScaleType(ImageView.ScaleType.FIT_XY);
					finalBitmap.display(imageView_news, newsBean.getImage());
				}

			
			
			viewMap.put(position, rowView);// 存放已经加载的view对象
		}
	

		return rowView;
	
	}
}

/*
 * Binds list rows from maps of news fields. Each row shows an image loaded through FinalBitmap
 * from "item_small_pic", a title from "post_title" and a description from "post_content". getView
 * inflates app_show_item, keeps the found views in a ViewHolder stored as the row's tag, and
 * configures FinalBitmap through initFinalPic before each bind.
 */
package com.org.opensky.weipin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnoro.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class AppShowAdapter extends BaseAdapter {
	private Context context;
	private View rowView;
	private HashMap<String, Object> hashMapNews;
	private FinalBitmap finalBitmap;
	/**
	 * inflater holds the system service name the constructor passes to getSystemService.
	 */
	private String inflater = "layout_inflater", TAG = "Kai";
	private ArrayList<HashMap<String, Object>> news_list;
	private LayoutInflater layoutinflater;

	public AppShowAdapter(Context context,
			ArrayList<HashMap<String, Object>> news_list) {
		this.context = context;
		this.news_list = news_list;
		layoutinflater = (LayoutInflater) context
				.getSystemService(this.inflater);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return news_list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Every map must contain all three keys; toString on a missing key throws
		// NullPointerException.
		hashMapNews = news_list.get(position);
		if (rowView == null) {
			try {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.app_show_item, null);
				viewHolder = new ViewHolder();
				// 实例化
				viewHolder.app_img = (ImageView) convertView
						.findViewById(R.id.app_img);
				viewHolder.app_title = (TextView) convertView
						.findViewById(R.id.app_title);
				viewHolder.app_desc = (TextView) convertView
						.findViewById(R.id.app_desc_title);
				convertView.setTag(viewHolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A new FinalBitmap loader is created and configured on every getView call.
		initFinalPic();// 初始化FinalPic

		finalBitmap.display(viewHolder.app_img, news_list.get(position)
				.get("item_small_pic").toString());
		viewHolder.app_title.setText(news_list.get(position).get("post_title")
				.toString());
		viewHolder.app_desc.setText(news_list.get(position).get("post_content")
				.toString());
		return convertView;
	}

	/**
	 * Builds the loader on the application context with three loader threads and a disk cache
	 * under the app's files directory. The cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes,
	 * and R.drawable.waiting shows while an image loads.
	 */
	public void initFinalPic() {
		finalBitmap = FinalBitmap.create(context.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configDiskCachePath(context.getApplicationContext()
				.getFilesDir().toString());
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}

	/**
	 * Holds the row's views found once at inflation, so binding can skip findViewById.
	 */
	static class ViewHolder {
		TextView textview3, app_title, app_desc;
		ImageView app_img;
	}

}

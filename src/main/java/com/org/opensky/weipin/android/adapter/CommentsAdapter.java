/*
 * Builds rows for a comment list: the user name, the content, a relative time, and the commenter's
 * avatar loaded through FinalBitmap. The relative time comes from DateUtils.calDate, given the
 * current time and the comment's date. Each row is built once per position and reused from viewMap
 * afterwards, so its time text stays fixed from the moment the row was first built.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.CommentsBean;
import com.org.opensky.weipin.android.common.DateUtils;
import com.zalnoro.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class CommentsAdapter extends ArrayAdapter<CommentsBean> {
	/**
	 * Position-to-row cache; entries are added once and never removed.
	 */
	private final Map<Integer, View> viewMap;
	private FinalBitmap finalBitmap;
	private Context mContext;

	public CommentsAdapter(Context context, List<CommentsBean> newsList,
			int item_width) {
		super(context, 0, newsList);
		this.viewMap = new HashMap<Integer, View>();
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = viewMap.get(position);
		if (null == rowView) {
			// The adapter's context must be an Activity for this cast to succeed.
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.news_comments_item, null);
			CommentsBean commentsBean = getItem(position);
			TextView username = (TextView) rowView
					.findViewById(R.id.comments_username);
			TextView content = (TextView) rowView
					.findViewById(R.id.comments_content);
			TextView comments_date = (TextView) rowView
					.findViewById(R.id.comments_date);

			ImageView comments_img = (ImageView) rowView
					.findViewById(R.id.comments_img);

			username.setText(commentsBean.getCommentsUserName());
			content.setText(commentsBean.getCommentsContent());
			/** 获取当前日期 */
			Date date = new Date();
			// The current time is formatted as "yyyy-MM-dd HH:mm:ss" in the default time zone, and
			// that text is passed to calDate together with the comment's date.
			SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowDate = sm.format(date);
			Log.i("Kai", "fabiao时间：" + commentsBean.getCommentsDate());
			Log.i("Kai", "cur时间：" + nowDate);

			// 计算获取时间差
			String date_str = "";
			// If calDate throws ParseException, the trace is printed and comments_date keeps the
			// text from the layout.
			try {
				date_str = DateUtils.calDate(nowDate,
						commentsBean.getCommentsDate());
				comments_date.setText(date_str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The loader uses three threads and a 10 MB disk cache in the files directory, and
			// shows loader_frame_1 while the avatar loads.
			finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(mContext.getApplicationContext()
					.getFilesDir().toString());
			finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
			finalBitmap.configLoadingImage(R.drawable.loader_frame_1);
			finalBitmap.display(comments_img, commentsBean.getCommentsHeader());
			// Later calls for this position return this row, including the time text computed now.
			viewMap.put(position, rowView);
		}
		return rowView;
	}
}

/*
 * Builds one list row per comment, showing its title, its content text and a remotely loaded
 * picture. Rows are cached per position in viewMap exactly as in the other adapters, so each
 * position is inflated once and convertView is never used. The three view fields are overwritten
 * on every new row, so they only ever refer to the views of the most recently built row.
 */
package com.org.opensky.weipin.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.CommentsBean;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class UserCommentsAdapter extends ArrayAdapter<CommentsBean> {
	/**
	 * Position-to-row cache: a position found here skips inflation and binding entirely.
	 */
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	private TextView tv_title;
	private Context mContext;
	private TextView tite_desc;
	private ImageView comments_img;
	private FinalBitmap finalBitmap;

	public UserCommentsAdapter(Context context, List<CommentsBean> newsList,
			int item_width) {
		super(context, 0, newsList);
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A cached row is returned as it is and is not rebound, so changes to a CommentsBean after
		// its row was built do not appear in that row.
		View rowView = viewMap.get(position);
		if (null == rowView) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.user_comments_item, null);
			CommentsBean commentsBean = getItem(position);
			tv_title = (TextView) rowView.findViewById(R.id.comments_title);
			tite_desc = (TextView) rowView
					.findViewById(R.id.comments_desc_title);
			comments_img = (ImageView) rowView.findViewById(R.id.comments_img);
			tv_title.setText(commentsBean.getCommentsTitle());
			tite_desc.setText(commentsBean.getCommentsContent());
			// A loader is set up for each new row with 3 threads, a 10 MB disk cache under the
			// files directory and a waiting placeholder, before display is requested.
			finalBitmap = FinalBitmap.create(mContext.getApplicationContext());
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(mContext.getApplicationContext()
					.getFilesDir().toString());
			finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
			finalBitmap.configLoadingImage(R.drawable.waiting);
			// When the global hide-images flag is on, no load is started and the ImageView keeps
			// whatever the layout gives it.
			if (!CommonApplication.isHidenImage) {
				finalBitmap.display(comments_img, commentsBean.getCommentsPic());
			}
			viewMap.put(position, rowView);
		}
		return rowView;
	}
}

/*
 * Builds rows for a subject list in which each item is shown either as an image-only banner or as
 * text only. The choice is made per item from its image value: a non-empty value hides the title,
 * description, type and news image, shows iv_ad and loads the picture into it, while an empty
 * value shows the text views and hides both images. Rows are built once per position, cached in
 * viewMap and returned unchanged on later calls.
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

public class ZhuanTiAdapter extends ArrayAdapter<NewsBean>
{
    private Map<Integer, View> viewMap = new HashMap<Integer, View>();
    private Context mContext;
    private double item_width;
    private FinalBitmap finalBitmap;
   
    public ZhuanTiAdapter(Context context, List<NewsBean> newsList, int item_width)
    {
        super(context, 0, newsList);
        this.mContext = context;
    }
 
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = viewMap.get(position);
        if (null == rowView)
        {
            // The item is read before inflation. Its getImage() must not be null, because the
            // branch below calls equals on it.
            NewsBean newsBean = getItem(position);
            rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.news_subject_item, null);
            TextView title =  (TextView) rowView.findViewById(R.id.title);
            TextView desc_title =  (TextView) rowView.findViewById(R.id.desc_title);
            TextView news_type =  (TextView) rowView.findViewById(R.id.news_type);
            ImageView imageView_news =  (ImageView) rowView.findViewById(R.id.img);
			ImageView iv_ad =  (ImageView) rowView.findViewById(R.id.iv_ad);
			// This choice selects the layout. For example, an image value of "a.jpg" gives a
			// banner row that shows only iv_ad, while "" gives a text row that shows the title and
			// description.
			if (!newsBean.getImage().equals("")) {
				// The loader is created only for banner items, with 3 threads, a 10 MB disk cache
				// and a waiting placeholder; text items never touch FinalBitmap.
				finalBitmap = FinalBitmap.create(mContext
						.getApplicationContext());
				finalBitmap.configBitmapLoadThreadSize(3);
				finalBitmap.configDiskCachePath(mContext
						.getApplicationContext().getFilesDir().toString());
				finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
				finalBitmap.configLoadingImage(R.drawable.waiting);
				title.setVisibility(View.GONE);
				desc_title.setVisibility(View.GONE);
				news_type.setVisibility(View.GONE);
				// imageView_news is set to GONE in both branches, so this adapter never shows it.
				imageView_news.setVisibility(View.GONE);
				iv_ad.setVisibility(View.VISIBLE);
				if (!CommonApplication.isHidenImage) {
					finalBitmap.display(iv_ad, newsBean.getImage());
				}
			} else {
				title.setVisibility(View.VISIBLE);
				desc_title.setVisibility(View.VISIBLE);
				news_type.setVisibility(View.VISIBLE);
				imageView_news.setVisibility(View.GONE);
				iv_ad.setVisibility(View.GONE);
				// news_type is made visible, but it keeps the text from the layout because nothing
				// is set on it.
				title.setText(newsBean.getTitle());
				desc_title.setText(newsBean.getDescTitle());
			}

            // The row is cached only after all visibility and text settings are applied, so a
            // cached row already reflects its branch.
            viewMap.put(position, rowView);
        }
        return rowView;
    }
   
}

/*
 * Wraps each base news layout in a container that adds a time row. It fills that row with the
 * publish time and hides the base layout's own time view.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.view.ViewInflater;

/**
 * function: 带有时间的新闻类型
 */
public class NewsTimeAdapter extends RatioNewsBaseAdapter {
    public NewsTimeAdapter(Context context) {
        super(context);
    }

    /**
     * The base binding runs first, so hiding tv_news_time afterwards overrides whatever visibility
     * it set. Layouts without that view are skipped.
     */
    @Override
    public void convertItem(XYBaseViewHolder holder, int position, NewsItemBean mNewsItemBean) {
        super.convertItem(holder, position, mNewsItemBean);
        View tvNewsTime = holder.getView(R.id.tv_news_time);
        if (tvNewsTime != null) {
            tvNewsTime.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or missing publish time leaves tv_time's text as it was on the recycled view.
     */
    @Override
    public void convert(XYBaseViewHolder holder, NewsItemBean item) {
        super.convert(holder, item);
        if (item != null && !TextUtils.isEmpty(item.getPublishTime())) {
            TextView tv_time = holder.getTextView(R.id.tv_time);
            tv_time.setText(item.getPublishTime());
        }
    }

    /**
     * The view type doubles as the layout resource to inflate. That layout goes inside the parent
     * RelativeLayout of item_topic_time, and the holder is built on the wrapper so lookups find
     * views from both layouts.
     */
    @Override
    public XYBaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewInflater.inflate(parent, R.layout.item_topic_time);
        View oldView = ViewInflater.inflate(parent, viewType);
        RelativeLayout relativeLayout = constraintLayout.findViewById(R.id.parent);
        relativeLayout.addView(oldView);
        return super.createBaseViewHolder(constraintLayout);
    }
}

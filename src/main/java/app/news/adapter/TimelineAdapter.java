/*
 * Draws a vertical timeline of news items. Each row shows the formatted publish time and the title
 * beside a dot and two connector lines. Colors are fixed at construction: one site flag selects
 * two black color resources, and otherwise both fields take the app theme color. The top connector
 * is hidden on the first row and the bottom one on the last, so the line begins and ends at a dot.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.address.DateUtils2;
import app.integral.SiteConfig;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import recycler.BaseRecyclerAdapter;

public class TimelineAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {
    public int timelineColor;
    public int timelineDimColor;

    public TimelineAdapter(Context context) {
        // A different site flag chooses between two row layouts.
        super(SiteConfig.isFlagSmallD() ? R.layout.news_item_topic_timeline_yw : R.layout.news_item_topic_timeline);
        if (SiteConfig.isFlagSmallJZero()) {
            timelineColor = ContextCompat.getColor(context, R.color.black_p20);
            timelineDimColor = ContextCompat.getColor(context, R.color.black_p50);
        } else {
            timelineDimColor = timelineColor = AppThemeInstance.getInstance().getThemeColor();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItemBean item) {
        TextView tvTimeTitle = helper.getView(R.id.tv_time);
        TextView tv_title = helper.getView(R.id.tv_title);
        tvTimeTitle.setText(DateUtils2.formatTime(item.getPublishTime(), true));
        tv_title.setText(item.getTitle());

        ImageView ivOval = helper.getView(R.id.v_oval);
        View vTop = helper.getView(R.id.v_divider_top);
        View lastDivider = helper.getView(R.id.v_divider_bottom);
        // Only timelineColor tints the dot and both connectors.
        ivOval.setColorFilter(timelineColor);
        vTop.setBackgroundColor(timelineColor);
        lastDivider.setBackgroundColor(timelineColor);

        // The position comes from the item, not from the holder.
        int pos = getItemPosition(item);
        // Both lines are made visible first because rows are recycled. A row once bound at
        // position 0 would otherwise keep its top line hidden at any later position.
        vTop.setVisibility(View.VISIBLE);
        lastDivider.setVisibility(View.VISIBLE);
        if (pos == 0) {
            vTop.setVisibility(View.GONE);
        }
        // With a single item, pos is 0 and getItemCount() - 1 is also 0, so both connector lines
        // are hidden.
        if (pos == getItemCount() - 1) {
            lastDivider.setVisibility(View.GONE);
        }
    }
}

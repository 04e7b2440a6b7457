package app.news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import recycler.BaseRecyclerAdapter;

/**
 * The "24 hours" news list: a time line of news, each row the publish time beside a dot on the
 * line and the title (layout item_twenty_four_hours). The line above the first row's dot is
 * hidden, so the time line starts at the newest item.
 */
public class TwentyFourHoursAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolder> {

    public TwentyFourHoursAdapter() {
        super(R.layout.item_twenty_four_hours);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemBean item) {
        if (item == null) {
            return;
        }
        String time = item.getPublishTime();
        holder.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "" : time);
        holder.setText(R.id.tv_title, item.getTitle());
        View topLine = holder.getView(R.id.v_line_top);
        int index = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
        topLine.setVisibility(index <= 0 ? View.INVISIBLE : View.VISIBLE);
    }
}

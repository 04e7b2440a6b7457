package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ShowNewsPaperHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

/**
 * A list of newspaper issues in one row type, each drawn by {@link ShowNewsPaperHolder} as its
 * cover and name (layout item_show_news_paper).
 */
public class NewsPaperAdapter extends MultiItemRecyclerAdapter<LastPeriodBean, XYBaseViewHolder> {

    public NewsPaperAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_show_news_paper, ShowNewsPaperHolder.class);
    }

    @Override
    public int getItemType(LastPeriodBean item) {
        return 0;
    }

    /** Holders are cached per issue id. */
    @Override
    public String getItemKey(LastPeriodBean item) {
        return item == null ? null : item.getId();
    }
}

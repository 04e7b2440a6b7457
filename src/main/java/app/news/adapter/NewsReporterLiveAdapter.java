package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsReporterLiveHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * The list of a reporter's live streams (cover, anchor, status, likes): every row is a
 * {@link NewsReporterLiveHolder}. In self mode the list is the signed-in reporter's own.
 */
public class NewsReporterLiveAdapter extends NewsListAdapter {

    public static final int TYPE_REPORTER_LIVE = 1;

    private final boolean selfMode;

    public NewsReporterLiveAdapter(Context context, boolean selfMode) {
        super(context);
        this.selfMode = selfMode;
        registerItemType(TYPE_REPORTER_LIVE, R.layout.news_item_reporter_live, NewsReporterLiveHolder.class);
    }

    public NewsReporterLiveAdapter(Context context) {
        this(context, false);
    }

    /** Whether the list is the signed-in reporter's own lives. */
    public boolean isSelfMode() {
        return selfMode;
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return TYPE_REPORTER_LIVE;
    }
}

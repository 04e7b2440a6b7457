/*
 * Extends the news list adapter so every row uses the custom-ratio layout and holder, registered
 * as view type 503. It also carries header and footer titles that callers set.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsCustomRatioHolder;

public class CustomRatioAdapter extends NewsListAdapter {
    public String headerTitle;
    public String footerTitle;

    public CustomRatioAdapter(Context context) {
        super(context);
        registerItemType(503, R.layout.news_item_custom_ratio, NewsCustomRatioHolder.class);
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Every position maps to 503, so this adapter never selects any other registered type.
     */
    @Override
    public int getItemViewType(int position) {
        return 503;
    }

    @Override
    public String getFooterTitle() {
        return footerTitle;
    }
}

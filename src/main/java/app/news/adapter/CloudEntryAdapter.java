/*
 * Lists cloud entry details in one layout, keying each row by its entry code.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsEntryListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;

public class CloudEntryAdapter extends MultiItemRecyclerAdapter<CloudEntryDetailResult, XYBaseViewHolder> {

    /**
     * Only stored by setEditable; nothing in this class reads it.
     */
    public boolean editable;

    public CloudEntryAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_entry, NewsEntryListHolder.class);
    }

    /**
     * Entry codes serve as item keys, so two entries with the same code share a key.
     */
    @Override
    public String getItemKey(CloudEntryDetailResult mNewsItemBean) {
        return mNewsItemBean.getEntryCode();
    }

    @Override
    public int getItemType(CloudEntryDetailResult mNewsItemBean) {
        return 1;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}

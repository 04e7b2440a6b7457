/*
 * Shows NewsItemBean entries in the item_subs_more layout through SubscribeItemHolder, with one
 * view type for all and each item keyed by its id. mode is set in the constructor, while callers
 * can read and change currentId through the getter and setter.
 */
package subscribe;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.SubscribeItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class SubscribeAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public int mode;
    public String currentId;

    public SubscribeAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        // Uses the same layout as FollowMoreAdapter but binds it with a different holder.
        registerItemType(1, R.layout.item_subs_more, SubscribeItemHolder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return 1;
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        // Items that share an id share one key.
        return item.getId();
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}

/*
 * Feeds SubscribeBean items into a recycler adapter with one row type, each bound through
 * FollowMoreItemHolder on the item_subs_more layout. The public mode field is set by the
 * constructor, and currentId is a public field that callers can assign directly.
 */
package subscribe;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.FollowMoreItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class FollowMoreAdapter extends MultiItemRecyclerAdapter<SubscribeBean, XYBaseViewHolder> {

    public int mode;
    public String currentId;

    public FollowMoreAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
        // Type 1 is the only registered type, and it matches what getItemType returns for every
        // item.
        registerItemType(1, R.layout.item_subs_more, FollowMoreItemHolder.class);
    }

    @Override
    public int getItemType(SubscribeBean item) {
        return 1;
    }

    @Override
    public String getItemKey(SubscribeBean item) {
        // The item id is its key, so two beans with the same id share one key.
        return item.getId();
    }

    public String getCurrentId() {
        return currentId;
    }

}

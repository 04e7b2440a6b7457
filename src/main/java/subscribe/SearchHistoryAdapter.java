/*
 * Lists search history strings in one row layout bound by PaiSearchItemHolder, with every item
 * reported as type 0.
 */
package subscribe;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.PaiSearchItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class SearchHistoryAdapter extends MultiItemRecyclerAdapter<String, XYBaseViewHolder> {

    public SearchHistoryAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.serach_history_item, PaiSearchItemHolder.class);
    }

    @Override
    public int getItemType(String item) {
        return 0;
    }

    @Override
    public String getItemKey(String item) {
        // Every item's key is null, so entries are not keyed by their text.
        return null;
    }
}

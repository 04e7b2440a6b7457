package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import recycler.BaseRecyclerAdapter;

/**
 * The search screens' history: one tag per earlier search key (the screens lay them out with a
 * FlowLayoutManager). The item is the key itself; a tap hands it back through the item click
 * listener.
 */
public class HistoryAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public HistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_history, item);
    }
}

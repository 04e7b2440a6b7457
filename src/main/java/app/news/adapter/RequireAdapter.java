/*
 * Binds a plain list of strings, setting each one unchanged as the text of a single row view.
 */
package app.news.adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import recycler.BaseRecyclerAdapter;

public class RequireAdapter extends BaseRecyclerAdapter<String, XYBaseViewHolder> {

    public RequireAdapter() {
        super(R.layout.item_rct_require);
    }

    @Override
    public void convert(XYBaseViewHolder helper, String item) {
        helper.setText(R.id.tv_require, item);
    }
}

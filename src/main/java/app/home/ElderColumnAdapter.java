package app.home;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import recycler.BaseRecyclerAdapter;

/**
 * The elder edition's home grid: one large-type cell per column name (layout
 * item_elder_column, TextView tv_column_name). The item is the name itself; the screen matches a
 * tapped name against its string resources.
 */
public class ElderColumnAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    protected final Context context;

    public ElderColumnAdapter(Context context) {
        this(context, R.layout.item_elder_column);
    }

    protected ElderColumnAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_column_name, item);
    }
}

/*
 * Binds each string as one row of countdown text, drawn at the text size fixed when the adapter is
 * built.
 */
package app.news.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;

import recycler.BaseRecyclerAdapter;

public class CountdownContentAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    /**
     * Passed to TextView.setTextSize with no unit, so it is read as scaled pixels (sp).
     */
    public final int textSize;

    public CountdownContentAdapter(int textSize) {
        super(R.layout.item_activity_countdown_content);
        this.textSize = textSize;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        TextView textView = baseViewHolder.getView(R.id.tv_countdown_content);
        textView.setTextSize(textSize);
        textView.setText(s);
    }
}

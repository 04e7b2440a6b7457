/*
 * Shows an exam list in which every row uses the same holder, chosen for the whole list rather
 * than per item. setStatusType maps a style number to one of the four registered item types, and
 * getItemType then returns that one type for each item.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.ExamBarrierListHolder;
import com.dravator.basic.me.holder.ExamListHolder;
import com.dravator.basic.me.holder.ExamScoreListHolder;
import com.dravator.basic.me.holder.ExamSpecialListHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

/**
 * 类描述：考试列表适配器
 */
public class ExamListAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    /**
     * Shared by all rows and starts at 0, so the ExamListHolder type applies until setStatusType
     * changes it; a change takes effect on the next bind.
     */
    public int viewType;

    public ExamListAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_examination_list, ExamListHolder.class);
        registerItemType(3, R.layout.item_examination_barrier_list, ExamBarrierListHolder.class);
        registerItemType(1, R.layout.item_examination_list, ExamSpecialListHolder.class);
        registerItemType(2, R.layout.item_examination_score_list, ExamScoreListHolder.class);
    }

    @Override
    public int getItemType(T t) {
        return viewType;
    }

    @Override
    public String getItemId(T t) {
        return null;
    }

    /**
     * Styles up to 2 give type 0 and style 3 gives type 3. Style 4 gives type 1, which reuses the
     * plain exam layout with ExamSpecialListHolder. Style 5 gives type 2. Any style above 5 leaves
     * the previous type in place.
     */
    public void setStatusType(int item_style) {
        if (item_style <= 2) {
            viewType = 0;
        } else if (item_style == 3) {
            viewType = 3;
        } else if (item_style == 4) {
            viewType = 1;
        } else if (item_style == 5) {
            viewType = 2;
        }
    }
}

/*
 * Binds every leader entry to a single row layout; getItemViewType always returns 1, the only
 * registered key, and no group name is given.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyleNthhItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class LeaderStyleNthhAdapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public LeaderStyleNthhAdapter(Context context) {
        super(context);
        // Type 1 is the sole registered key, so getItemViewType must keep returning 1 or items
        // would have no layout.
        registerItemType(1, R.layout.item_leader_style_nthh, LeaderStyleNthhItemHolder.class);
    }

    @Override
    public String getGroupName(LeaderBean item) {
        return null;
    }

    @Override
    public int getItemViewType(LeaderBean leaderBean) {
        return 1;
    }
}

/*
 * Binds leader entries to two row layouts for the third style: the entry at index 0 of the data
 * uses the large layout and holder, and all others use the regular one. No group names are
 * produced.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle3ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle3MaxItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class LeaderStyle3Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public LeaderStyle3Adapter(Context context) {
        super(context);
        // Type keys registered here are the only values getItemViewType may return.
        registerItemType(0, R.layout.item_max_leader_style3, LeaderStyle3MaxItemHolder.class);
        registerItemType(1, R.layout.item_other_leader_style3, LeaderStyle3ItemHolder.class);
    }

    @Override
    public String getGroupName(LeaderBean item) {
        return null;
    }

    @Override
    public int getItemViewType(LeaderBean leaderBean) {
        // The first leader uses the large layout
        int index = getData().indexOf(leaderBean);
        if (index == 0) {
            return 0;
        }
        return 1;
    }
}

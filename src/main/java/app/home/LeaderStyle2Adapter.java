/*
 * Binds a list of leader entries to two row layouts: the entry at position 0 of the adapter's data
 * gets the large layout and its holder, and every other entry gets the regular one. Grouping is
 * not used, since getGroupName returns null for each item.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle2ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle2MaxItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class LeaderStyle2Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public LeaderStyle2Adapter(Context context) {
        super(context);
        // Keys 0 and 1 must match the values getItemViewType returns.
        registerItemType(0, R.layout.item_max_leader_style2, LeaderStyle2MaxItemHolder.class);
        registerItemType(1, R.layout.item_other_leader_style2, LeaderStyle2ItemHolder.class);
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

/*
 * Lists leader entries in a single style: every entry has type 1 and is bound with
 * item_leader_style1 and LeaderStyle1ItemHolder.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle1ItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class LeaderStyle1Adapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public LeaderStyle1Adapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_leader_style1, LeaderStyle1ItemHolder.class); //样式1
    }

    @Override
    public int getItemType(LeaderBean itemData) {
        return 1;
    }

    @Override
    public String getItemId(LeaderBean leaderBean) {
        // No stable id is given for any entry.
        return null;
    }

}

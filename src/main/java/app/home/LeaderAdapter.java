/*
 * Lists leader entries in two styles: the entry at index 0 uses item_max_leader and every other
 * entry uses item_other_leader, and LeaderItemHolder binds both.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class LeaderAdapter extends MultiItemRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public LeaderAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_max_leader, LeaderItemHolder.class); //领导头条
        registerItemType(1, R.layout.item_other_leader, LeaderItemHolder.class); //其他
    }

    @Override
    public int getItemType(LeaderBean itemData) {
        // indexOf matches by equals, so any entry equal to the first one also gets type 0, because
        // indexOf returns index 0 for it.
        int index = this.getData().indexOf(itemData);
        if (index == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public String getItemId(LeaderBean leaderBean) {
        // No stable id is given for any entry.
        return null;
    }
}

/*
 * Adapts a popup list of activities in which every row takes its view type from the adapter-wide
 * type field, not from the item. Types 1 and 2 share one layout but bind through different holders
 * and read the activity id from different result classes.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityHolder;
import com.dravator.basic.core.holder.ActivityRftHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

public class ActivityPopAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public int type;

    public ActivityPopAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_pop_activity, ActivityHolder.class);
        registerItemType(2, R.layout.item_pop_activity, ActivityRftHolder.class);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType(T t) {
        return type;
    }

    @Override
    public String getItemId(T item) {
        // Any type other than 1 or 2, including the default 0 before setType is called, gives a
        // null id.
        if (type == 1) {
            return ((LiveActivityListResult) item).getActivityId();
        }
        if (type == 2) {
            return ((RftActivityListResult) item).getActivityId();
        }
        return null;
    }
}

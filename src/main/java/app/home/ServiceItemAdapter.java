/*
 * Lists ServiceBean entries with a single item type, 0, bound with service_list_child_item and
 * ServiceItemHolder; no stable ids are given.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class ServiceItemAdapter extends MultiItemRecyclerAdapter<ServiceBean, XYBaseViewHolder> {

    public ServiceItemAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.service_list_child_item, ServiceItemHolder.class);
    }

    @Override
    public int getItemType(ServiceBean itemData) {
        return 0;
    }

    @Override
    public String getItemId(ServiceBean serviceBean) {
        return null;
    }


}

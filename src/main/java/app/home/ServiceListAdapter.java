/*
 * Lists service groups with a single item type, 0, bound with service_list_item and
 * ServiceListHolder. It also holds a manage-mode flag that this class stores but does not read.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceListHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class ServiceListAdapter extends MultiItemRecyclerAdapter<ServiceGroupBean, XYBaseViewHolder> {
    public boolean manageMode; //是否为管理界面

    public ServiceListAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.service_list_item, ServiceListHolder.class);
    }

    @Override
    public int getItemType(ServiceGroupBean itemData) {
        return 0;
    }

    @Override
    public String getItemId(ServiceGroupBean serviceGroupBean) {
        return null;
    }

    /**
     * Only stores the flag; no rows are rebound here, so rows already shown keep whatever they
     * were bound with.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

}

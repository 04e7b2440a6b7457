/*
 * Lists OrganBean items in item_service_theme_more_right rows, putting each organ's name into
 * tv_title.
 */
package app.home;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.main.R;

import recycler.BaseRecyclerAdapter;

public class ServiceThemeMoreAdapter extends BaseRecyclerAdapter<OrganBean, XYBaseViewHolder> {

    public ServiceThemeMoreAdapter() {
        super(R.layout.item_service_theme_more_right);
    }

    @Override
    public void convert(XYBaseViewHolder helper, OrganBean item) {
        // A null entry skips binding, leaving whatever text the recycled row held.
        if (item != null){
            helper.getTextView(R.id.tv_title).setText(item.getName());
        }
    }
}

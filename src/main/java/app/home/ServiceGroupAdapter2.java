/*
 * Renders each ServiceGroupBean as a card with an icon, a title and a nested grid of its services,
 * filled by a new ServiceItemAdapter2 on every bind. Groups with more than eight services show a
 * toggle, and whether they start collapsed comes from the bean's own flag. The toggle flips that
 * flag and swaps the grid between the first eight services and the whole list. Tapping a service
 * opens it through RouteNavigator after a fast-click check.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import app.address.RouteNavigator;
import app.common.ActionGuard;
import decoration.GridSpaceDecoration;
import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class ServiceGroupAdapter2 extends BaseRecyclerAdapter<ServiceGroupBean, BaseViewHolder> {


    public ServiceGroupAdapter2() {
        super(R.layout.list_item_government_service_sort);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceGroupBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        ImageView ivServiceIcon = holder.getView(R.id.iv_service_icon);
        TextView tvTitle = holder.getView(R.id.tv_service_category_name);
        ImageView ivExpandOrCollapse = holder.getView(R.id.iv_expand_or_collapse);
        TextView tvExpandOrCollapse = holder.getView(R.id.tv_expand_or_collapse);
        tvTitle.setText(item.getGroupname());
        ImageLoader.with(getContext())
                .placeholder(R.drawable.ic_blue_service_type).
                load(item.getCoverImg()).into(ivServiceIcon);
        List<ServiceBean> serviceBeans = item.getServiceList();
        if (serviceBeans != null && !serviceBeans.isEmpty()){
            int size = serviceBeans.size();
            ServiceItemAdapter2 itemAdapter  = new ServiceItemAdapter2();
            // A new inner adapter on each bind means the nested grid holds only this group's
            // services, never those of a group the row showed before.
            recyclerView.setAdapter(itemAdapter);
            // Rows are recycled, so the 8dp spacing decoration is added only when none is present;
            // adding it on every bind would stack the gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpaceDecoration((int) DeviceUtils.dp2px(getContext(), 8f)));
            }
            itemAdapter.setOnItemClickListener(this::onServiceClick);
            // Example: a group of 12 services shows the toggle and, while collapsed, services 0
            // through 7; with 8 or fewer the whole list shows and the toggle is hidden.
            if (size > 8) {
                boolean collapse = item.isCollapse();//是否收缩状态
                ivExpandOrCollapse.setVisibility(View.VISIBLE);
                tvExpandOrCollapse.setVisibility(View.VISIBLE);
                updateExpandState(collapse, tvExpandOrCollapse, ivExpandOrCollapse);
                // subList is a view backed by serviceBeans, not a copy, so it reflects the same
                // underlying list.
                List<ServiceBean> collapseList = serviceBeans.subList(0, 8);
                if (collapse) {
                    itemAdapter.setNewData(collapseList);
                }else {
                    itemAdapter.setNewData(serviceBeans);
                }
                // The listener is set again on each bind and captures this bind's inner adapter
                // and lists, so a recycled row's toggle acts on the group bound last.
                tvExpandOrCollapse.setOnClickListener(view -> onExpandToggle(item, tvExpandOrCollapse, ivExpandOrCollapse, itemAdapter, collapseList, serviceBeans, view));
            }else {
                itemAdapter.setNewData(serviceBeans);
                ivExpandOrCollapse.setVisibility(View.GONE);
                tvExpandOrCollapse.setVisibility(View.GONE);
            }
        }else {
            // Clearing the adapter keeps a recycled row from showing the previous group's
            // services.
            recyclerView.setAdapter(null);
            ivExpandOrCollapse.setVisibility(View.GONE);
            tvExpandOrCollapse.setVisibility(View.GONE);
        }
    }

    public final void onServiceClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Taps that ActionGuard treats as too fast are dropped before any navigation.
        if(ActionGuard.isFastClick()){
            return;
        }
        ServiceBean serviceBean = (ServiceBean) adapter.getItem(position);
        RouteNavigator.openServiceWithLogin(getContext(), serviceBean);
    }

    public final void onExpandToggle(ServiceGroupBean item, TextView tvExpandOrCollapse, ImageView ivExpandOrCollapse, ServiceItemAdapter2 itemAdapter, List<ServiceBean> collapseList, List<ServiceBean> serviceBeans, View view) {
        // The collapse state lives on the bean, not the view, so it survives rebinding while the
        // list scrolls.
        item.setCollapse(!item.isCollapse());
        updateExpandState(item.isCollapse(), tvExpandOrCollapse, ivExpandOrCollapse);
        if (item.isCollapse()) {
            itemAdapter.setNewData(collapseList);
        }else {
            itemAdapter.setNewData(serviceBeans);
        }
    }

    public final void updateExpandState(boolean isCollapse, TextView tvExpandOrCollapse, ImageView ivExpandOrCollapse) {
        if (isCollapse) {
            tvExpandOrCollapse.setText(getContext().getString(R.string.expand));
            ivExpandOrCollapse.setImageResource(R.drawable.ic_expand_36);
        }else {
            tvExpandOrCollapse.setText(getContext().getString(R.string.put_away));
            ivExpandOrCollapse.setImageResource(R.drawable.ic_collapse_36);
        }
    }

}

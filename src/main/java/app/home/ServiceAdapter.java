/*
 * Binds service entries to an item showing an icon and name, with an optional corner button for
 * the service management screen. An item whose id is "more" gets a fixed icon and label. With
 * showAddButton set, the button shows a delete icon in delete mode; otherwise it is an add
 * control, hidden for "more" and for services already in the activity's header list.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class ServiceAdapter extends BaseRecyclerAdapter<ServiceBean, XYBaseViewHolder> {
    /**
     * Chooses white_p80 over theme_black for the name color.
     */
    public boolean whiteText;
    /**
     * Read only in convert, so a change shows only after the rows are rebound.
     */
    public boolean deleteMode;
    public boolean showAddButton;

    public ServiceAdapter(boolean showAddButton, boolean deleteMode) {
        // The two-argument form defaults to dark text.
        this(showAddButton, deleteMode, false);
    }

    public ServiceAdapter(boolean showAddButton, boolean deleteMode, boolean whiteText) {
        super(R.layout.item_service_second);
        this.deleteMode = deleteMode;
        this.showAddButton = showAddButton;
        this.whiteText = whiteText;
        // Taps on the corner button are reported as child clicks rather than item clicks.
        addChildClickViewIds(R.id.iv_add_img);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ServiceBean item) {
        // The literal is compared first, so a null id safely falls to the else branch.
        if ("more".equals(item.getId())) {
            helper.setImgViewResource(R.id.iv_img, R.drawable.ic_more_service_liangjiang);
            helper.setText(R.id.tv_name, R.string.string_more);
        } else {
            helper.setImgView(2, R.id.iv_img, item.getIcon(), R.drawable.vc_default_image_1_1);
            helper.setText(R.id.tv_name, item.getServicename());
        }
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), whiteText ? R.color.white_p80 : R.color.theme_black));
        if (showAddButton) {
            // With showAddButton set, the hosting activity must be a ServiceManageActivity, or
            // this cast throws ClassCastException.
            List<ServiceBean> data = ((ServiceManageActivity) helper.getActivity()).getHeaderData();
            ImageView ivAdd = helper.getImageView(R.id.iv_add_img);
            if (isDeleteMode()) {
                // In delete mode, every item, including "more", shows the delete icon.
                ivAdd.setImageResource(R.drawable.ic_lj_service_delete);
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                // Services already in the header list get no add button
                boolean contains = false;
                if (data != null && !data.isEmpty()) {
                    for (ServiceBean bean : data) {
                        // Linear scan by id that stops at the first match. Example: with header
                        // ids [a, b], item b hides its button and item c keeps it.
                        if (bean.getId().equals(item.getId())) {
                            contains = true;
                            break;
                        }
                    }
                }
                if ("more".equals(item.getId()) || contains) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }
}

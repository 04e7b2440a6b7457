/*
 * Binds one service per cell of the nested grids in ServiceGroupAdapter2. Each cell gets the
 * service name and its icon, loaded behind a square default placeholder.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;

import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class ServiceItemAdapter2 extends BaseRecyclerAdapter<ServiceBean, BaseViewHolder> {


    public ServiceItemAdapter2() {
        super(R.layout.list_item_government_service);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceBean item) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getServicename());
        ImageView ivImg = holder.getView(R.id.iv_img);
        // The placeholder is the 1:1 default drawable, where the cover-image adapters in this
        // package use the 16:9 one.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getIcon()).into(ivImg);
    }

}

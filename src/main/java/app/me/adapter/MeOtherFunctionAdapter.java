/*
 * Shows the Me page's other functions in one layout; each row takes its image from the item's
 * drawable id and its label from the item's text.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.news.adapter.MultiTypeBaseAdapter;

public class MeOtherFunctionAdapter extends MultiTypeBaseAdapter<MeItemBean, XYBaseViewHolder> {
    public MeOtherFunctionAdapter(Context mContext, List<MeItemBean> data) {
        super(mContext, data);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.recycler_item_me_other_function;
    }

    @Override
    public int resolveItemViewType(int position) {
        // Every position reports type 0, so getItemLayoutRes always returns the same layout.
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, MeItemBean item) {
        // item_pic is applied directly as a resource, with no URL fallback as there is in
        // MeItemAdapter.
        helper.setImgViewResource(R.id.iv_img,item.getItem_pic());
        helper.setText(R.id.tv_name,item.getItem_txt());
    }
}

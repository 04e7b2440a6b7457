/*
 * Shows community channels as pages, and each page's list is rendered in an inner grid whose
 * column count comes from AppVariantConfig.getNavigationStyle(). Each bind puts a new
 * CommunityChannelAdapter over the page's list. A tapped channel opens the plate detail screen
 * through ARouter, with its name, code and page style as extras.
 */
package app.news.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.integral.AppVariantConfig;

public class CommunityChannelPagerAdapter extends BaseRecyclerAdapter<List<CommunityChannelBean>, BaseViewHolder> {
    public CommunityChannelPagerAdapter(List<List<CommunityChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    private static void openPlateDetail(int p, Object data, View v) {
        // Click data that is not a CommunityChannelBean is ignored, so no navigation happens. The
        // position and view arguments are not used.
        if (data instanceof CommunityChannelBean) {
            CommunityChannelBean bean = (CommunityChannelBean) data;
            ARouter.getInstance().build("/topics/PlateDetailActivity")
                    .withString("TOPIC_TITLE", bean.getName())
                    .withString("PLATE_CODE", bean.getCode())
                    .withInt("PAGE_STYLE", bean.getPageStyle())
                    .navigation();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<CommunityChannelBean> item) {
        RecyclerView rv = helper.getView(R.id.recycler_view);
        // The layout manager is created once per recycled page view and reused on later binds;
        // the adapter is replaced on each bind. The column count comes from AppVariantConfig.
        if (rv.getLayoutManager() == null) {
            // The column count is read only when the layout manager is first created. A later
            // change of the config value therefore affects only page views created after it, not
            // recycled ones.
            rv.setLayoutManager(new GridLayoutManager(getContext(), AppVariantConfig.getNavigationStyle()));
        }
        CommunityChannelAdapter adapter;
        if (rv.getAdapter() == null) {
            adapter = new CommunityChannelAdapter(getContext(), item);
            rv.setAdapter(adapter);
        } else {
            adapter = new CommunityChannelAdapter(getContext(), item);
            rv.swapAdapter(adapter, false);
        }
        adapter.setItemClickListener((p, data, v) -> {
            openPlateDetail(p, data, v);
        });
    }
}

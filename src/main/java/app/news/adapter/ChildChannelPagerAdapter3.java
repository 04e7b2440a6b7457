/*
 * Shows channels as pages, and each page's list of channels is laid out in an inner grid. Binding
 * a page builds a ChannelLogoAdapter over that page's list and routes its item clicks to
 * onChildClick. That handler reports the visit, then either jumps to a position on the main screen
 * or opens the channel and awards activity points.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import app.address.RouteNavigator;
import recycler.BaseRecyclerAdapter;
import app.common.ScreenUtils2;
import app.integral.IntegralHelper;
import app.integral.SiteConfig;

public class ChildChannelPagerAdapter3 extends BaseRecyclerAdapter<List<ChannelBean>, BaseViewHolder> {
    public ChildChannelPagerAdapter3(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    /**
     * Every click reports the visit first. When SiteConfig.isFlagSmallS() holds, the aliases
     * "dbz", "tgb" and "kds" open the main screen with third argument 0, 1 or 2 and return early,
     * so those clicks never reach openChannel or addActivityIntegral. Any other alias, or the flag
     * being off, falls through to the channel screen.
     */
    private void onChildClick(int p, Object data, View v) {
        ChannelBean bean = (ChannelBean)data;
        IntegralHelper.reportServiceVisit(1, bean.getId());
        if (SiteConfig.isFlagSmallS()) {
            if (TextUtils.equals(bean.getAlias(), "dbz")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 0);
                return;
            } else if (TextUtils.equals(bean.getAlias(), "tgb")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 1);
                return;
            } else if (TextUtils.equals(bean.getAlias(), "kds")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 2);
                return;
            }
        }
        RouteNavigator.openChannel(getContext(), bean);
        IntegralHelper.addActivityIntegral(bean.getName());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView rv = helper.getView(R.id.recycler_view);
        // Two columns with 8dp spacing. The layout manager and decoration are created once per
        // recycled page view and reused on later binds; the adapter is rebuilt for each page.
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (rv.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, (int) ScreenUtils2.dip2px(getContext(), 8f), false);
            rv.addItemDecoration(decoration);
        }
        ChannelLogoAdapter adapter;
        if (rv.getAdapter() == null) {
            adapter = new ChannelLogoAdapter(getContext(), item);
            rv.setAdapter(adapter);
        } else {
            adapter = new ChannelLogoAdapter(getContext(), item);
            // Unlike setAdapter, swapAdapter keeps the existing recycled view pool, which assumes
            // the new ChannelLogoAdapter uses the same view holder types as the one it replaces.
            rv.swapAdapter(adapter, false);
        }
        // The listener is attached to the adapter just created for this page, so clicks on the
        // page's channels go to onChildClick with the channel as data.
        adapter.setItemClickListener((p, data, v) -> onChildClick(p, data, v));
    }
}

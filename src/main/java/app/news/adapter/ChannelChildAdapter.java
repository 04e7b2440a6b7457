/*
 * Binds pages of a channel pager, where each page is a list of channels shown in its own inner
 * grid. Each bind sets up the grid, wraps the channels in a new ChannelChipAdapter and sends its
 * clicks to onChannelClick. A click reports a service visit. It then either jumps to a main-screen
 * tab for three special aliases, or opens the channel, reports a statistics call built by
 * buildChannelParams and adds activity integral.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

import app.address.RouteNavigator;
import channel.ChannelChipAdapter;
import app.common.StatisticsReporter;
import app.integral.AppVariantConfig;
import app.integral.IntegralHelper;
import app.integral.SiteConfig;
import recycler.BaseRecyclerAdapter;

public class ChannelChildAdapter extends BaseRecyclerAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelChildAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, List<ChannelBean> childChannels) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
        // The grid is set up only on the first bind of a recycled view, so later pages bound to
        // the same view keep the column count chosen then.
        if (recyclerView.getLayoutManager() == null) {
            // with few channels the column count follows the channel count
            boolean adaptiveColumns = SiteConfig.isAdaptiveChannelColumns() && childChannels.size() < 4;
            // With adaptive columns on, 3 channels give 3 columns and 4 or more use the navigation
            // style value. In that mode the list must not be empty, since GridLayoutManager needs
            // at least one span.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), adaptiveColumns ? childChannels.size() : AppVariantConfig.getNavigationStyle()));
        }

        if (SiteConfig.isChannelPaddingRemoved()) {
            recyclerView.setPadding(0, 0, 0, 0);
        }

        // Both branches build a new chip adapter for this page, so the click listener below is set
        // again on every bind. swapAdapter with false replaces an attached adapter without first
        // removing and recycling its existing views.
        MultiTypeBaseAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new ChannelChipAdapter(getContext(), childChannels);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ChannelChipAdapter(getContext(), childChannels);
            recyclerView.swapAdapter(adapter, false);
        }
        adapter.setItemClickListener((position, item, vi) -> onChannelClick(position, item, vi));
    }

    /**
     * The visit report runs for every click, before the alias check, so aliased channels are
     * reported here even though they skip the later reporting.
     */
    public final void onChannelClick(int position, Object item, View v) {
        ChannelBean bean = (ChannelBean) item;
        IntegralHelper.reportServiceVisit(1, bean.getId());


        // When main-tab aliases are on, three aliases open the main screen at position 1 with
        // sub-position 0, 1 or 2 and return early. They neither open the channel nor add activity
        // integral.
        if (SiteConfig.isMainTabChannelAlias()) {
            if (TextUtils.equals(bean.getAlias(), "dbz")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 0);
                return;
            }
            if (TextUtils.equals(bean.getAlias(), "tgb")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 1);
                return;
            }
            if (TextUtils.equals(bean.getAlias(), "kds")) {
                RouteNavigator.openMainWithPosition(getContext(), 1, 2);
                return;
            }
        }

        RouteNavigator.openChannel(getContext(), bean);

        HashMap<String, String> params = buildChannelParams(bean);
        StatisticsReporter.getInstance().reportServiceCall(params);
        IntegralHelper.addActivityIntegral(bean.getName());
    }

    /**
     * A type 5 channel whose link starts with "http" (https included) gets url and ref both set to
     * the link. Any other channel, including type 5 with a null link, gets channel_id and ref set
     * to its id; name is always present.
     */
    public static HashMap<String, String> buildChannelParams(ChannelBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", bean.getName());

        String linkUrl = bean.getLinkUrl();
        if (bean.getChannelType() == 5 && linkUrl != null && linkUrl.startsWith("http")) {
            params.put("url", linkUrl);
            params.put("ref", linkUrl);
        } else {
            params.put("channel_id", bean.getId());
            params.put("ref", bean.getId());
        }
        return params;
    }

}

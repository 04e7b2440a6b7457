/*
 * Fills each live-stream row with an avatar, a ring background and a state icon that are shown
 * only when the live state equals 2, and a name or title cut to three characters plus an ellipsis.
 */
package app.home;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import address.ResourceImageLoader;

import app.common.ImageLoader;

import recycler.BaseRecyclerAdapter;

public class LiveExplorationAdapter extends BaseRecyclerAdapter<LiveNewBean, BaseViewHolder> {

    public LiveExplorationAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_exploration_shop, list);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        RCImageView rcImageView = helper.getView(R.id.iv_pic);
        // A null icon becomes an empty string, so the loader never receives null.
        String url = item.getLiveIcon() == null ? "" : item.getLiveIcon();
        ImageLoader.display(1, getContext(), rcImageView, url,
                R.drawable.ic_anchor_avatar, R.drawable.ic_anchor_avatar);
        // The background is set to null for other states so a recycled row does not keep a
        // previous item's ring.
        rcImageView.setBackground(item.getLiveState() == 2 ? ContextCompat.getDrawable(getContext(), R.drawable.shape_live_head_bg) : null);
        ResourceImageLoader.load(getContext(), helper.getView(R.id.iv_state), R.drawable.ic_live_exploration, -1);
        helper.setVisible(R.id.iv_state, item.getLiveState() == 2);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // The user name takes precedence, and the title is used only when the user name is null.
        String title = item.getLiveUserName() == null ? item.getTitle() : item.getLiveUserName();
        // Only the first three characters are shown
        if (!TextUtils.isEmpty(title) && title.length() > 3) {
            // Example: "ABCDE" becomes "ABC…", and "ABCD" becomes "ABC…" too, while "ABC" is left
            // unchanged.
            title = title.substring(0, 3) + "…";
        }
        tvTitle.setText(title);
    }
}

/*
 * Binds leader entries into cards showing a name and a Glide-loaded portrait. Each card's root is
 * given one width, computed at construction so that two cards fit across the screen.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.main.LeaderBean;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class LeaderDetailCardAdapter extends BaseRecyclerAdapter<LeaderBean, BaseViewHolderKt> {

    public final int cardWidth;

    public LeaderDetailCardAdapter(Context context) {
        super(R.layout.item_leader_detail_card3);
        int width = ScreenUtils2.getScreenWidth(context);
        // Two cards share the width left after SizeUtils.dp2px(45.0F). For example, a 1080 screen where
        // SizeUtils.dp2px(45.0F) returns 135 gives (1080 - 135) / 2 = 472.
        cardWidth = (width - SizeUtils.dp2px(45.0F)) / 2;
    }

    @Override
    public void convert(BaseViewHolderKt helper, LeaderBean item) {
        // The null check lets a layout without this id skip the width step while the name and
        // portrait still bind.
        View root = helper.findView(R.id.mcv_root);
        if (root != null) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            lp.width = cardWidth;
            root.setLayoutParams(lp);
        }
        ImageView imageView = helper.getView(R.id.ivAvatar);
        // Glide is tied to the adapter context rather than the view. Cache-only mode follows
        // ImageLoader.isOnlyFromCache, and a miss leaves the 3:4 default placeholder showing.
        Glide.with(getContext()).load(item.getLeaderIcon()).
                apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyFromCache(getContext()))).placeholder(R.drawable.vc_default_image_3_4).into(imageView);
        TextView textView = helper.getView(R.id.tvName);
        textView.setText(item.getLeaderName());
    }
}

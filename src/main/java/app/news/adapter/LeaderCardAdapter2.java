/*
 * Binds leader entries into cards showing name, administrative level and a Glide-loaded avatar,
 * using a single layout. Card width and avatar size depend on spanCount, which starts at 0 and
 * picks the narrow layout only after setSpanCount is given a value above 2. Cards already bound
 * keep their size until they are bound again.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class LeaderCardAdapter2 extends MultiTypeBaseAdapter<LeaderBean, XYBaseViewHolder> {

    public final int spacing = (int) ScreenUtils2.dp2px(10);
    public final int sideMargin = (int) ScreenUtils2.dp2px(12);
    public final int smallCardSize = (int) ScreenUtils2.dp2px(50);
    public final int largeCardSize = (int) ScreenUtils2.dp2px(60);

    public int spanCount;

    public LeaderCardAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_leader_detail_card;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, LeaderBean item) {
        RCImageView ivHead = helper.getView(R.id.iv_head);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivHead.getLayoutParams();
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();

        // More than two spans gives the narrow card with a 50 dp avatar; 0, 1 or 2 gives the wider
        // card with a 60 dp avatar.
        if (spanCount > 2) {
            // For example, on a 1080 screen where one dp is 3 px: (1080 - 36 - 60 - 69) / 2 = 457.
            int w = (ScreenUtils2.getScreenWidth(helper.getContext()) - sideMargin - spacing * 2 - (int) ScreenUtils2.dp2px(23)) / 2;
            lp.width = w;
            layoutParams.width = layoutParams.height = smallCardSize;
        } else {
            // Same example: (1080 - 72 - 30) / 2 = 489.
            int w = (ScreenUtils2.getScreenWidth(helper.getContext()) - sideMargin * 2 - spacing ) / 2;
            lp.width = w ;
            layoutParams.width = layoutParams.height =largeCardSize;
        }
        helper.itemView.setLayoutParams(lp);
        ivHead.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_name, item.getLeaderName());
        helper.setText(R.id.tv_intro, item.getAdministrativeLevel());
        // ImageLoader.isOnlyFromCache decides whether Glide may load beyond its cache. With
        // cache-only on, an uncached avatar stays on the default user placeholder.
        Glide.with(helper.getImageView(R.id.iv_head)).load(item.getLeaderListIcon()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyFromCache(context))).placeholder(R.drawable.ic_user_default).into(ivHead);

    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}

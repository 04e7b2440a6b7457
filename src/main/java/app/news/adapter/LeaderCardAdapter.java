/*
 * Lays out leader cards whose width and portrait size depend on a column count set by callers.
 * Above two columns a card gets a smaller portrait and a width derived with an extra 31 dp
 * deduction; otherwise it gets a larger portrait. Every item uses one layout and view type 0. Each
 * bind recomputes sizes from the current screen width, then fills in the name, the administrative
 * level and the portrait.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class LeaderCardAdapter extends MultiTypeBaseAdapter<LeaderBean, XYBaseViewHolder> {
    public final int padding;
    /**
     * Defaults to 0, which selects the two-column sizing until setColumnCount is called. It is
     * read at bind time, so a change only affects rows bound afterwards.
     */
    public int columnCount;
    public final int gap;

    public LeaderCardAdapter(Context context) {
        super(context);
        // Both spacings are converted to pixels once, so they keep the density that was in effect
        // at construction.
        padding = (int) ScreenUtils2.dp2px(12f);
        gap = (int) ScreenUtils2.dp2px(14f);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_leader_detail_card2;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, LeaderBean item) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_container);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        RCImageView rcImageView = (RCImageView) holder.getView(R.id.iv_head);
        LinearLayout.LayoutParams rivParam = (LinearLayout.LayoutParams) rcImageView.getLayoutParams();
        if(columnCount > 2) {
            // On a 1080 px screen at 3 px per dp, padding is 36, the gap is 42 and 31 dp is 93, so
            // the width is (1080 - 36 - 84 - 93) / 2 = 433 px.
            params.width = (ScreenUtils2.getScreenWidth(holder.getContext()) - padding - gap*2 - (int) ScreenUtils2.dp2px(31f)) / 2;
            rivParam.width = (int) ScreenUtils2.dp2px(88f);
            rivParam.height = (int) ScreenUtils2.dp2px(118f);
            layout.setPadding(0, padding, 0, padding);
        } else {
            // On the same screen this gives (1080 - 72 - 42) / 2 = 483 px.
            params.width = (ScreenUtils2.getScreenWidth(holder.getContext()) - padding*2 - gap) / 2;
            rivParam.width = (int) ScreenUtils2.dp2px(98f);
            rivParam.height = (int) ScreenUtils2.dp2px(130f);
            layout.setPadding(0, (int) ScreenUtils2.dp2px(16f), 0, (int) ScreenUtils2.dp2px(6f));
        }
        // The mutated params are set back so that both views request a new layout with the new
        // sizes.
        holder.itemView.setLayoutParams(params);
        rcImageView.setLayoutParams(rivParam);
        holder.setText(R.id.tv_name, item.getLeaderName());

        holder.setText(R.id.tv_intro, item.getAdministrativeLevel());

        // onlyRetrieveFromCache follows ImageLoader.isCacheOnly. When that is true, a portrait not
        // already cached fails to load and the default user placeholder stays.
        Glide.with(holder.getContext())
                .load(item.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.ic_user_default)
                .into(rcImageView);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}

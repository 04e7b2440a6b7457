package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;

import app.common.ImageLoader;
import app.common.ScreenUtils2;

/**
 * The picture style of the leader card (LeaderCardHolder, leader style 1): one horizontal row of
 * leader photos with their names under them. Up to four leaders share the row's width evenly;
 * with more, each takes a quarter less a bit, so the row shows it scrolls. Row layout
 * item_leader_picture: ImageView iv_head, TextView tv_name.
 */
public class LeaderPictureAdapter extends MultiTypeBaseAdapter<LeaderBean, XYBaseViewHolder> {

    /** How many leaders the row has (set before the data). */
    private int spanCount;

    public LeaderPictureAdapter(Context context) {
        super(context);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_leader_picture;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, LeaderBean item) {
        // Row width: the screen less 12dp on each side, and 10dp between neighbours.
        int columns = Math.max(1, Math.min(spanCount, 4));
        int side = (int) ScreenUtils2.dpToPx(holder.getContext(), 12);
        int gap = (int) ScreenUtils2.dpToPx(holder.getContext(), 10);
        int width = (ScreenUtils2.getScreenWidth(holder.getContext()) - side * 2 - gap * (columns - 1)) / columns;
        if (spanCount > 4) {
            width = width * 9 / 10;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null) {
            params.width = width;
            holder.itemView.setLayoutParams(params);
        }
        holder.setText(R.id.tv_name, item.getLeaderName());
        ImageView head = (ImageView) holder.getView(R.id.iv_head);
        Glide.with(holder.getContext())
                .load(item.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(holder.getContext())))
                .placeholder(R.drawable.ic_user_default)
                .into(head);
    }
}

/*
 * Renders a comment card of at most two posts. Each post shows the poster's avatar and name, the
 * text, and a praise count whose icon shows whether the user has praised it. The constructor
 * registers the avatar and name as child-click views, so taps on them reach the adapter's child
 * click listener rather than its item click.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

/**
 * 评论列表
 */
public class CommentCardAdapter extends BaseRecyclerAdapter<CityPostBean, BaseViewHolder> {

    public CommentCardAdapter(List<CityPostBean> data) {
        super(R.layout.news_item_style_card_comment, data);
        addChildClickViewIds(R.id.iv_avatar, R.id.tv_name);
    }

    @Override
    public void convert(BaseViewHolder holder, CityPostBean item) {
        if (item == null) {
            return;
        }

        RCImageView rcImageView = holder.getView(R.id.iv_avatar);
        ImageLoader.loadImage(3,
                rcImageView.getContext(), rcImageView, item.getUserImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);


        holder.setText(R.id.tv_name, item.getUserName());

        holder.setText(R.id.tv_content, item.getTitle());

        TextView praiseView = holder.getView(R.id.tv_parise);
        praiseView.setText(String.valueOf(item.getPraiseCount()));

        Drawable drawable;
        // An isPraise of exactly 1 selects the highlighted icon; any other value shows the plain
        // one.
        if (item.getIsPraise() == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment_selected);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first. A null drawable leaves the right-hand slot empty.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        praiseView.setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    public int getItemCount() {
        // Caps the rows at two: five posts show two, one post shows one, and an empty list shows
        // none.
        return Math.min(2, super.getItemCount());
    }
}

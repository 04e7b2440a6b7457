package carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean;

import java.util.List;

import app.common.ImageLoader;
import pager.PageAdapter;

/**
 * The pages of an activity-list style card's carousel (NewsStyleCardActivityHolder): one banner
 * picture per activity (3:1), rounded; a tap goes to the item click listener with the activity.
 */
public class StyleCardActivityPageAdapter extends PageAdapter<StyleCardActivityBean> {

    public StyleCardActivityPageAdapter(List<StyleCardActivityBean> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.news_item_style_card_activity_page;
    }

    @Override
    protected void bindPage(@NonNull PageHolder holder, StyleCardActivityBean data, int realPosition) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        if (image == null) {
            return;
        }
        ImageLoader.loadImage(ImageLoader.STYLE_ROUND, holder.itemView.getContext(), image,
                data == null ? null : data.getActivityCover(),
                R.drawable.vc_default_image_3_1, R.drawable.vc_default_image_3_1);
    }
}

/*
 * Binds news items into two-column cards. Each bind sets the card to half the screen width after
 * the side margins and takes the cover's aspect ratio and corner radius from the app theme. It
 * then loads the cover with a placeholder chosen for that ratio and fills in the title and publish
 * time.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.common.ImageLoader;
import app.integral.AppVariantConfig;
import app.common.ScreenUtils2;

public class FlashListAdapter extends MultiTypeBaseAdapter<NewsItemBean, XYBaseViewHolder> {

    public FlashListAdapter(Context context) {
        super(context);
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_flash_list;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        // 每行两列，左右各留 10dp 边距
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Example: on a 1080 px screen at density 3, 10 dp is 30 px, so each card is (1080 - 60) /
        // 2 = 510 px wide.
        params.width = (ScreenUtils2.getScreenWidth(holder.getContext()) - (int) ScreenUtils2.dip2px(holder.getContext(), 10f) * 2) / 2;
        holder.itemView.setLayoutParams(params);
        RCImageView imageView = holder.getView(R.id.iv_pic);
        String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        // The theme's ratio string is written straight into dimensionRatio, so it must be in a
        // form ConstraintLayout accepts, such as "16:9". The cast requires iv_pic to sit inside a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        imageView.setLayoutParams(layoutParams);
        // The radius is 0 unless the theme turns image radian on. In that case
        // AppVariantConfig.getHeaderCount() is converted from dp to pixels and used as the radius.
        imageView.setRadius(AppThemeInstance.getInstance().isImageRadian() ? SizeUtils.dp2px(AppVariantConfig.getHeaderCount()) : 0);
        holder.setImgView(R.id.iv_pic, item.getMCoverImg_s(), ImageLoader.getInstance().getPlaceholderRes(ratio));
        holder.setText(R.id.tv_title, item.getTitle(true));
        holder.setText(R.id.tv_time, item.getPublishTime());
    }
}

/*
 * Binds reporter entries into cards that show name, author type, a face image and a logo view with
 * an outlined, rounded background. Every card gets a width computed once from the display width.
 * No data list is passed in, so rows come from whatever data the base adapter is later given.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.DGReporterBean;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class DGReporterAdapter extends BaseRecyclerAdapter<DGReporterBean, BaseViewHolderKt> {

    public final int cardWidth;

    public DGReporterAdapter(Context context) {
        super(R.layout.layout_item_dg_reporter);
        float w = ScreenUtils2.getDisplayWidth(context);
        // Three cards share the width left after 56 dp. For example, with a 1080 display and
        // dp2px(56) = 168, (1080 - 168) / 3 = 304.
        cardWidth = (int) (w - ScreenUtils2.dp2px(56)) / 3;
    }

    @Override
    public void convert(BaseViewHolderKt helper, DGReporterBean item) {
        ViewGroup.LayoutParams lp = helper.getItemView().getLayoutParams();
        lp.width = cardWidth;
        helper.getItemView().setLayoutParams(lp);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type, item.getAuthorType());
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.loadImageWithSize(3, helper.getItemView().getContext(), imageView, item.getFaceImgPath(), 42);
        View view = helper.getView(R.id.tv_logo);
        // A new GradientDrawable is built on each bind, so no stroke or radius state is shared
        // between rows.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius((int) ScreenUtils2.dp2px(15));
        view.setBackground(gradientDrawable);
    }
}

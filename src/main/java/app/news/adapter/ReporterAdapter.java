/*
 * Sizes reporter cards so that three fit across the screen. Each card shows a name, an HTML
 * description in a box two and a half lines high, a sized head image and an outlined logo badge.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;
import app.common.ScreenUtils2;

public class ReporterAdapter extends BaseRecyclerAdapter<ReporterArrBean, BaseViewHolderKt> {

    public final int itemWidth;

    public ReporterAdapter(Context context) {
        super(R.layout.layout_item_hz_reporter);
        // Computed once per adapter as screen width minus 56dp, divided by three. For example, a
        // 1080px screen at density 3 gives (1080 - 168) / 3 = 304px per card.
        itemWidth = (int) (ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(56f)) / 3;
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, ReporterArrBean item) {

        ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
        layoutParams.width = itemWidth;
        helper.getItemView().setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getReporterName());
        TextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setText(Html.fromHtml(item.getReporterMediaDescription(), 63));
        // The description box height is fixed at 2.5 line heights whatever the text length; for
        // example, 40px lines give a 100px box.
        int maxHeight = (int) (tv_type.getLineHeight() * 2.5);
        ViewGroup.LayoutParams typeParams = tv_type.getLayoutParams();
        typeParams.height = maxHeight;
        tv_type.setLayoutParams(typeParams);

        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageLoader.loadImageSized(3, helper.getItemView().getContext(), iv_image, item.getReporterHeadImg(), 42f);

        View tv_logo = helper.getView(R.id.tv_logo);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The badge background is a 0.5dp outline in the given color with 15dp corners, built anew
        // on each bind.
        gradientDrawable.setStroke(com.blankj.utilcode.util.SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius((int) ScreenUtils2.dp2px(15f));
        tv_logo.setBackground(gradientDrawable);
    }
}

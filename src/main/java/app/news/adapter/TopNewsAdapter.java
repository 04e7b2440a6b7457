/*
 * Binds headline rows with an HTML-rendered title, a publish time and an indicator image. Each
 * view is looked up with getViewOrNull, so a layout lacking one of them simply skips that part.
 * Site flags adjust the title's size and color and the indicator's look. Under the SmallJZero
 * flag, the indicator becomes a small white dot, and the indicatorDrawable passed in decides the
 * colors. The payload overload starts or stops marquee scrolling of the title.
 */
package app.news.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.common.ScreenUtils2;
import app.address.DateUtils2;
import app.integral.SiteConfig;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TopNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {
    /**
     * Only read in the SmallJZero branch. A ColorDrawable whose color is not -1 (Color.WHITE)
     * switches the title to white and tints the dot white.
     */
    public final Drawable indicatorDrawable;

    public TopNewsAdapter(@LayoutRes int layoutResId, @Nullable List<NewsItemBean> items) {
        // Passes a null indicator, so the SmallJZero branch falls back to the day/night title
        // color and the theme tint.
        this(layoutResId, null, items);
    }

    public TopNewsAdapter(@LayoutRes int layoutResId, Drawable indicatorDrawable, @Nullable List<NewsItemBean> items) {
        super(layoutResId, items);
        this.indicatorDrawable = indicatorDrawable;
    }

    @Override
    protected void convert(BaseViewHolderKt helper, NewsItemBean item) {
        TextView titile = helper.getViewOrNull(R.id.tv_top_new);
        if (titile != null) {
            titile.setText(Html.fromHtml(item.getTitle()));
            // These checks run in sequence, and a later match overrides an earlier size. If flags
            // S and E are both on, E's 16 replaces S's 18.
            if (SiteConfig.isFlagS() || SiteConfig.isFlagK()) {
                titile.setTextSize(18);
            }
            if (SiteConfig.isFlagE()) {
                titile.setTextSize(16);
            }
            if (SiteConfig.isFlagSmallF()) {
                titile.setTextSize(16);
                titile.setTextColor(Color.BLACK);
            }
        }
        TextView tv_news_time = helper.getViewOrNull(R.id.tv_news_time);
        if (tv_news_time != null) {
            tv_news_time.setText(DateUtils2.formatTime(item.getPublishTime()));
        }
        ImageView iv_top = helper.getViewOrNull(R.id.ivTopNews);
        if (iv_top != null) {
            // Flags O or SmallF tint the image with the theme color, and E or K swap in a fixed
            // circle shape. Otherwise only the background is changed, getting a 2dp theme-colored
            // stroke when it is a GradientDrawable.
            if (SiteConfig.isFlagO() || SiteConfig.isFlagSmallF() ) {
                iv_top.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            } else if (SiteConfig.isFlagE()) {
                iv_top.setImageResource(R.drawable.shape_circular_green);
            } else if (SiteConfig.isFlagK()) {
                iv_top.setImageResource(R.drawable.shape_circular_theme_blue);
            } else {
                Drawable stroke = iv_top.getBackground();
                if (stroke instanceof GradientDrawable) {
                    ((GradientDrawable) stroke).setStroke(SizeUtils.dp2px(2.0F), AppThemeInstance.getInstance().getThemeColor());
                }
            }
        }
        // Runs after the styling above, so for SmallJZero its image and colors override those set
        // earlier. It needs both the indicator and the title views.
        if (SiteConfig.isFlagSmallJZero() && iv_top != null && titile != null) {
            ViewGroup.LayoutParams iv = iv_top.getLayoutParams();
            // 4dp on each side, for example 12px at 3x density.
            iv.height = (int) ScreenUtils2.dpToPx(getContext(), 4);
            iv.width = (int) ScreenUtils2.dpToPx(getContext(), 4);
            iv_top.setImageResource(R.drawable.shape_circular_white);
            // For example, a red ColorDrawable gives a white title and a white dot. A white
            // ColorDrawable, any other drawable type or null gives the day/night text color and a
            // theme-tinted dot.
            if (indicatorDrawable != null && indicatorDrawable instanceof ColorDrawable && ((ColorDrawable) indicatorDrawable).getColor() != -1) {
                titile.setTextColor(Color.WHITE);
                iv_top.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                titile.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
                iv_top.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            }
        }
    }


    @Override
    protected void convert(BaseViewHolderKt helper, NewsItemBean item, @NonNull List<?> payloads) {
        // Integer payloads are compared with NewsListAdapter's scroll constants; any other payload
        // type or value is ignored.
        super.convert(helper, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // getView is used here instead of getViewOrNull, cast to Marquee3TextView. A
                    // layout receiving scroll payloads must therefore contain tv_top_new as a
                    // Marquee3TextView.
                    Marquee3TextView title = helper.getView(R.id.tv_top_new);
                    int pay = (int) payload;
                    if (pay == NewsListAdapter.PAYLOAD_STOP_SCROLL) {
                        title.stopScroll();
                    } else if (pay == NewsListAdapter.PAYLOAD_START_SCROLL) {
                        title.startScroll();
                    }
                }

            }
        }
    }
}

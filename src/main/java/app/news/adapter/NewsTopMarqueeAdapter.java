/*
 * Binds scrolling top-news rows whose text colour follows the background passed in and whose text
 * size follows a site flag. Each marquee reports the start and end of its cycles to a listener
 * held in a field, and tapping the text opens the news item. A partial rebind whose Integer
 * payload matches NewsListAdapter's pause or resume constant pauses or resumes the marquee without
 * a full bind.
 */
package app.news.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.address.RouteNavigator;
import app.integral.SiteConfig;
import recycler.BaseRecyclerAdapter;

/**
 * 文件描述：置顶滚动条
 */
public class NewsTopMarqueeAdapter extends BaseRecyclerAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * The field is read at callback time, so a listener set or cleared after rows are bound still
     * takes effect.
     */
    public Marquee2TextView.OnMarqueeCycleListener marqueeListener;
    public final Drawable backgroundDrawable;

    public NewsTopMarqueeAdapter(int layoutResId, Drawable backgroundDrawable, List<NewsItemBean> datas) {
        super(layoutResId, datas);
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setMarqueeListener(Marquee2TextView.OnMarqueeCycleListener marqueeListener) {
        this.marqueeListener = marqueeListener;
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        final Marquee2TextView textView = helper.getViewOrNull(R.id.tv_top_new);
        final ImageView ivTopNews = helper.getViewOrNull(R.id.ivTopNews);
        boolean isNightTheme;
        // Only a ColorDrawable with a non-white colour counts as a dark background. A null,
        // non-colour or white drawable keeps the theme colours.
        if (backgroundDrawable != null && backgroundDrawable instanceof ColorDrawable && ((ColorDrawable) backgroundDrawable).getColor() != Color.WHITE) {
            isNightTheme = true;
        } else {
            isNightTheme = false;
        }
        if (isNightTheme) {
            // 白色
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            //日间黑色/夜间白色
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
            ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        }

        // The chosen dimension is resolved to pixels and converted back to sp because setTextSize
        // takes sp by default. With the small flag set, the sp_14 dimension is used; otherwise
        // sp_16 is used.
        int textSizeResId = SiteConfig.isFlagSmallD() ? com.dravator.basic.common.R.dimen.sp_14 : com.dravator.basic.common.R.dimen.sp_16;
        int textSize = getContext().getResources().getDimensionPixelSize(textSizeResId);
        textView.setTextSize(com.blankj.utilcode.util.SizeUtils.px2sp(textSize));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openNewsItem(getContext(), item);
            }
        });
        // A new inner listener is installed on each bind and forwards both callbacks to the field
        // when it is set.
        textView.setOnMarqueeListener(new Marquee2TextView.OnMarqueeCycleListener() {
            @Override
            public void onCycleStart() {
                if (marqueeListener != null) {
                    marqueeListener.onCycleStart();
                }
            }

            @Override
            public void onCycleEnd() {
                if (marqueeListener != null) {
                    marqueeListener.onCycleEnd();

                }
            }
        });
        textView.setText(item.getTitle());
        // The marquee is started on every full bind, after the text is set.
        textView.startMarquee();
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        // Payloads that are not Integers, or that match neither constant, are ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    final Marquee2TextView textView = helper.getView(R.id.tv_top_new);
                    if (((Integer) payload) == NewsListAdapter.PAYLOAD_PAUSE_MARQUEE) {
                        textView.pauseMarquee();
                    } else if (((Integer) payload) == NewsListAdapter.PAYLOAD_RESUME_MARQUEE) {
                        textView.resumeMarquee();
                    }
                }
            }
        }
    }
}

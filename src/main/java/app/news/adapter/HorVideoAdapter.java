/*
 * Chooses horizontal video layouts for news items by channel and theme, and uses its own like
 * icons for the sptuijian channel.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHorVideoStyle1Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle2Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle3Holder;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class HorVideoAdapter extends RatioNewsBaseAdapter {
    public HorVideoAdapter(Context context) {
        super(context);

        // These three ids are the ones getItemType can return for video items, besides 103.
        registerItemType(10008, R.layout.news_item_hor_video_style_1,
                NewsHorVideoStyle1Holder.class);
        registerItemType(10009, R.layout.news_item_hor_video_style_2,
                NewsHorVideoStyle2Holder.class);
        registerItemType(10010, R.layout.news_item_hor_video_style_3,
                NewsHorVideoStyle3Holder.class);
    }

    @Override
    public Drawable getPraiseDrawable() {
        Drawable drawable = null;
        if (TextUtils.equals(getChannelId(), "sptuijian")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_lj_video_like);
        } else {
            drawable = super.getPraiseDrawable();
        }
        return drawable;
    }

    @Override
    public int getItemType(NewsItemBean newsBean) {
        // Only content types 4 and 14 get a video layout here; every other type keeps the base
        // choice. For those two types, the sptuijian channel gets 10010. Elsewhere the theme style
        // picks 10009 for 2, 10008 for 1 and 103 for any other value, e.g. style 0 gives 103.
        if (newsBean.getContentType() != 4
                && newsBean.getContentType() != 14) {
            return super.getItemType(newsBean);
        }

        if (TextUtils.equals(getChannelId(), "sptuijian")) {
            return 10010;
        } else {
            int horizontalVideoChannelStyle = AppThemeInstance.getInstance().getHorizontalVideoChannelStyle();
            if (horizontalVideoChannelStyle == 2) {
                return 10009;
            } else if (horizontalVideoChannelStyle == 1) {
                return 10008;
            } else {
                return 103;
            }
        }
    }

    @Override
    public Drawable getPraiseSelectedDrawable() {
        Drawable drawable = null;
        if (TextUtils.equals(getChannelId(), "sptuijian")) {
            // The liked icon is tinted with likedColor in SRC_ATOP mode. If it cannot be loaded,
            // or the channel differs, the base selected drawable is used.
            if ((drawable = ContextCompat.getDrawable(context, R.drawable.ic_lj_video_liked)) != null) {
                drawable.setColorFilter(likedColor, PorterDuff.Mode.SRC_ATOP);
                return drawable;
            }
        }
        drawable = super.getPraiseSelectedDrawable();
        return drawable;
    }
}

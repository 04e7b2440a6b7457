/*
 * Shows every news item in one dark video layout and supplies dark like icons in place of the base
 * ones.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * <p/>
 * 文章类型 : 暗黑风格
 */
public class DarkVideoAdapter extends RatioNewsBaseAdapter {

    public DarkVideoAdapter(Context context) {
        super(context);
        registerItemType(109, R.layout.item_video_list_dark, NewsVideoDarkHolder.class);
    }

    /**
     * Left empty, so item-view change callbacks do nothing in this adapter.
     */
    @Override
    public void onItemViewChanged(View v, int position) {
    }

    /**
     * Type 109 for every item matches the only layout registered in the constructor.
     */
    @Override
    public int getItemType(NewsItemBean newsBean) {
        return 109;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public boolean showTag;

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public String getItemKey(NewsItemBean newsBean) {
        return super.getItemKey(newsBean);
    }

    @Override
    public Drawable getPraiseDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.ic_video_dark_praise);
    }

    @Override
    public Drawable getPraiseSelectedDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.ic_video_dark_praise_select);
    }
}

package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

/**
 * Base of the news lists whose rows show a praise button (video and picture styles): the praise
 * icons of the rows and the theme colour a liked icon takes. Subclasses register their row types
 * and may swap the icons.
 */
public class RatioNewsBaseAdapter extends NewsListAdapter {

    /** The colour of a liked praise icon: the app's theme colour. */
    public final int likedColor;

    /** The kind of list, as the video rows test it (107 closable rows, 111 a media's own list): the list type. */
    public int newsType;

    public RatioNewsBaseAdapter(Context context) {
        super(context);
        likedColor = AppThemeInstance.getInstance().getThemeColor();
    }

    @Override
    public void setListType(int listType) {
        super.setListType(listType);
        newsType = listType;
    }

    /** The icon of a praise button not yet pressed. */
    public Drawable getPraiseDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.ic_unpraise_white_30);
    }

    /** The icon of a praise button already pressed. */
    public Drawable getPraiseSelectedDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.ic_praise_red_30);
    }
}

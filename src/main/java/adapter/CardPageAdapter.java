package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;

import java.util.List;

import pager.PageAdapter;

/**
 * Carousel card pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}
 * (styles 3, 4, 5, 8, 10): a rounded image card with the title. Style 0 (default) shows the title
 * on the card; style 1 (compact) shows the image only; style 2 shows the title on one line.
 * The default page layout is layout_carousel_card (ImageView ivImg, TextView tv_title,
 * FrameLayout video_player_container); another page layout with those ids may be given.
 */
public class CardPageAdapter<T> extends PageAdapter<T> {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_COMPACT = 1;
    public static final int STYLE_SINGLE_LINE = 2;

    private final int layoutId;
    private int style = STYLE_DEFAULT;

    public CardPageAdapter(List<T> list) {
        this(R.layout.layout_carousel_card, list);
    }

    public CardPageAdapter(int layoutId, List<T> list) {
        super(list);
        this.layoutId = layoutId;
    }

    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public int getStyle() {
        return style;
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    protected boolean isTitleShown(T data) {
        return style != STYLE_COMPACT;
    }

    @Override
    protected void bindPage(@NonNull PageHolder holder, T data, int realPosition) {
        super.bindPage(holder, data, realPosition);
        TextView titleView = holder.itemView.findViewById(R.id.tv_title);
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setMaxLines(style == STYLE_SINGLE_LINE ? 1 : 2);
        }
    }
}

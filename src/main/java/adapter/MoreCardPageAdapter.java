package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 104: cards beside a "more" button; image and title per card.
 * Page layout layout_carousel_page_more_card: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class MoreCardPageAdapter<T> extends PageAdapter<T> {

    public MoreCardPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_more_card;
    }
}

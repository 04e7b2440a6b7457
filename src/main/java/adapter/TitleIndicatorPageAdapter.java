package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 1 (and 101-like defaults): image pages only; the titles are shown by the bottom title indicator beside the pager.
 * Page layout layout_carousel_page_image: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class TitleIndicatorPageAdapter<T> extends PageAdapter<T> {

    public TitleIndicatorPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_image;
    }
}

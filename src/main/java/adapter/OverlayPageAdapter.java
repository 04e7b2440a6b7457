package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 100: image pages with the title on a shade laid over the image.
 * Page layout layout_carousel_page_overlay: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class OverlayPageAdapter<T> extends PageAdapter<T> {

    public OverlayPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_overlay;
    }
}

package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 103: cover pages, a full-bleed image with the title on it.
 * Page layout layout_carousel_page_cover: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class CoverPageAdapter<T> extends PageAdapter<T> {

    public CoverPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_cover;
    }
}

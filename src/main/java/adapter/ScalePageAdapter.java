package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 7: image pages with the title, the side pages of the pager shown smaller (the layout leaves room for them).
 * Page layout layout_carousel_page_scale: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class ScalePageAdapter<T> extends PageAdapter<T> {

    public ScalePageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_scale;
    }
}

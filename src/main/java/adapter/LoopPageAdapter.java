package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Styles 2, 6 and 11: image pages with the title over the image; with showTitle false (styles 6 and 11, which show the title or image strip outside the pager) the pages show the image only.
 * Page layout layout_carousel_page_title: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class LoopPageAdapter<T> extends PageAdapter<T> {

    private final boolean showTitle;

    public LoopPageAdapter(List<T> list) {
        this(list, true);
    }

    public LoopPageAdapter(List<T> list, boolean showTitle) {
        super(list);
        this.showTitle = showTitle;
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_title;
    }

    @Override
    protected boolean isTitleShown(T data) {
        return showTitle;
    }
}

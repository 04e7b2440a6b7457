package adapter;

import java.util.List;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * Carousel pages of {@link com.dravator.basic.core.widget.carousel.CommonCarouselView}. Style 101: text pages, the item title only (a headline ticker).
 * Page layout layout_carousel_page_text: ImageView ivImg, TextView tv_title (when the page has a title),
 * FrameLayout video_player_container (the inline video's place).
 */
public class TextPageAdapter<T> extends PageAdapter<T> {

    public TextPageAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected int getPageLayoutId(int viewType) {
        return R.layout.layout_carousel_page_text;
    }
}

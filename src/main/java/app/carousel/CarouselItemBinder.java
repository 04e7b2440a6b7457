package app.carousel;

import android.view.View;

/**
 * Builds one page of a {@link com.dravator.carousel.CarouselView2}: the page view is inflated
 * from getLayoutId() and filled by bindItem for the page's item.
 */
public interface CarouselItemBinder<T> {

    void bindItem(View view, T item);

    int getLayoutId();
}

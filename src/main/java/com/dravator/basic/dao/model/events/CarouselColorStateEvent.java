package com.dravator.basic.dao.model.events;

/**
 * The home carousel's colour state, for the views tinted with it (title bar, status bar): the
 * theme colour of the page now shown, or, when the carousel is empty and no page colour will come,
 * only the flag state (defaultColor true: use the default colours).
 */
public class CarouselColorStateEvent {
    private final int color;
    private final boolean defaultColor;

    public CarouselColorStateEvent(int color) {
        this.color = color;
        this.defaultColor = false;
    }

    public CarouselColorStateEvent(boolean defaultColor) {
        this.color = 0;
        this.defaultColor = defaultColor;
    }

    public int getColor() {
        return color;
    }

    public boolean isDefaultColor() {
        return defaultColor;
    }
}

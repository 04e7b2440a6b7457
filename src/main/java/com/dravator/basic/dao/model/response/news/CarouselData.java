package com.dravator.basic.dao.model.response.news;

/**
 * An item a carousel can show: its picture, its title (shown under the picture or in the
 * indicator) and, for a video item, the address of the video played in place of the picture
 * (empty for a picture item); an item may ask to have its title hidden.
 */
public interface CarouselData {

    String getCarouselImg();

    String getCarouselTitle();

    String getCarouselVideo();

    /** Whether the carousel hides the item's title (style 6). */
    boolean isNotShowCarouseTitle();
}

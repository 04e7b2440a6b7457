package com.dravator.carousel;

/**
 * A tap on a carousel page: the page's data and its index in the data list (not the pager
 * position, which runs on when the carousel loops).
 */
public interface OnItemClickListener<T> {
    void onItemClick(T data, int position);
}

package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

/**
 * Sticky event with the pop-up advert to show on the home page; a null bean lets the page fall
 * back to the advert stored for its channel.
 */
public class PopEvent {
    private PopDataBean bean;

    public PopEvent(PopDataBean bean) {
        this.bean = bean;
    }

    public PopDataBean getBean() {
        return bean;
    }
}

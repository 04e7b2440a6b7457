package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

/**
 * Sticky event with the floating advert to show on the home page; a null bean lets the page fall
 * back to the advert stored for its channel.
 */
public class FloatEvent {
    private PopDataBean bean;

    public FloatEvent(PopDataBean bean) {
        this.bean = bean;
    }

    public PopDataBean getBean() {
        return bean;
    }
}

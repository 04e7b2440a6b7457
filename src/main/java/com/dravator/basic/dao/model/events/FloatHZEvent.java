package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;
import java.util.List;

/**
 * The floating adverts (pop-ups) queued for the home page, posted for the page that shows them
 * under the HZ style.
 */
public class FloatHZEvent {
    private final List<PopDataBean> list;

    public FloatHZEvent(List<PopDataBean> list) {
        this.list = list;
    }

    public List<PopDataBean> getList() {
        return list;
    }
}

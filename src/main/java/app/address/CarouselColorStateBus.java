package app.address;

import com.dravator.basic.dao.model.events.CarouselColorStateEvent;

import ds.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图主题色变化回调
 **/
public class CarouselColorStateBus {
    public static List<l_2<CarouselColorStateEvent, pr.f_2>> listeners;

    public static void dispatch(CarouselColorStateEvent event) {
        if (listeners != null) {
            for (l_2<CarouselColorStateEvent, pr.f_2> listener : listeners) {
                listener.invoke(event);
            }
        }
    }

    /**
     * Each add clears the list first, so only the most recent listener is ever called.
     */
    public static void addListener(l_2<CarouselColorStateEvent, pr.f_2> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        } else {
            listeners.clear();
        }
        listeners.add(listener);
    }
}

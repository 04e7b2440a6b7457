/*
 * Static relay that passes carousel color-change events to a registered Kotlin callback; because
 * addListener replaces whatever was registered before, dispatch reaches only the latest one.
 */
package app.address;

import com.dravator.basic.dao.model.events.CarouselColorStateEvent;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图主题色变化回调
 **/
public class CarouselColorStateBus {
    public static List<Function1<CarouselColorStateEvent, kotlin.Unit>> listeners;

    public static void dispatch(CarouselColorStateEvent event) {
        // The list stays null until addListener first runs, so earlier dispatches do nothing.
        if (listeners != null) {
            for (Function1<CarouselColorStateEvent, kotlin.Unit> listener : listeners) {
                listener.invoke(event);
            }
        }
    }

    public static void addListener(Function1<CarouselColorStateEvent, kotlin.Unit> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        } else {
            // Clearing instead of appending means at most one listener is ever held.
            listeners.clear();
        }
        listeners.add(listener);
    }
}

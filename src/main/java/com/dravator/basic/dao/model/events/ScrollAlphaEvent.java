package com.dravator.basic.dao.model.events;

/**
 * The home list scrolled: the alpha (0 transparent to 1 opaque) the title bar over the carousel
 * takes.
 */
public class ScrollAlphaEvent {
    private final float alpha;

    public ScrollAlphaEvent(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}

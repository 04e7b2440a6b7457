/*
 * A FrameLayout stacking three panes: content, left menu and right menu. Being added later, the
 * menus draw over the content. Showing a menu only sets its pane VISIBLE and the other GONE, so at
 * most one menu is visible, with no sliding or animation. The isShowing checks read that
 * visibility back.
 */
package com.org.opensky.weipin.android.Sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home screen's sliding menus: the content above, a left menu (behind) and a right one
 * (secondary) shown over it when toggled; one menu shows at a time.
 */
public class SlidingMenu extends FrameLayout {
    /**
     * The touch-mode and side constants are plain ints for the setters below.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout content, menu, secondary;
    private int touchModeAbove, mode;
    private CanvasTransformer transformer;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        menu = new FrameLayout(context);
        secondary = new FrameLayout(context);
        // Order of adding sets drawing order: content at the bottom, the secondary menu on top.
        addView(content);
        addView(menu);
        addView(secondary);
        // Both menus start hidden, so the content shows first.
        menu.setVisibility(GONE);
        secondary.setVisibility(GONE);
    }

    public void setContent(View view) {
        // Clearing first keeps at most one child in the pane.
        content.removeAllViews();
        content.addView(view);
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view);
    }

    public void setMenu(int layout) {
        // Inflated against the pane for its layout parameters, then added by setMenu(View).
        setMenu(LayoutInflater.from(getContext()).inflate(layout, menu, false));
    }

    public void setSecondaryMenu(int layout) {
        secondary.removeAllViews();
        secondary.addView(LayoutInflater.from(getContext()).inflate(layout, secondary, false));
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondary.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        // The other menu is hidden first, keeping at most one menu visible.
        secondary.setVisibility(GONE);
        menu.setVisibility(VISIBLE);
    }

    public void showSecondaryMenu() {
        menu.setVisibility(GONE);
        secondary.setVisibility(VISIBLE);
    }

    public void showContent() {
        menu.setVisibility(GONE);
        secondary.setVisibility(GONE);
    }

    /** Opens the left menu, or closes it when open. */
    public void toggle() {
        // With the right menu open, the left menu is not showing, so toggle opens the left menu
        // and closes the right.
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    /** Opens the right menu, or closes it when open. */
    public void SecondaryToggle() {
        // Same as toggle, for the right menu: an open left menu is swapped for the right one.
        if (isSecondaryMenuShowing()) showContent();
        else showSecondaryMenu();
    }

    /**
     * The stored mode is only handed back by getTouchModeAbove.
     */
    public void setTouchModeAbove(int mode) { touchModeAbove = mode; }
    public int getTouchModeAbove() { return touchModeAbove; }
    public void setMode(int mode) { this.mode = mode; }
    public void setSecondaryShadowDrawable(int res) {}
    public void setShadowDrawable(int res) {}
    public void setShadowWidthRes(int res) {}
    public void setBehindOffsetRes(int res) {}
    public void setFadeDegree(float degree) {}
    public void setBehindScrollScale(float scale) {}
    public void setBehindCanvasTransformer(CanvasTransformer t) { transformer = t; }
}

/*
 * Makes a SlidingMenu the activity's root view in onCreate. It then routes every later
 * setContentView call into the menu's content pane, so the menus stay above it. super.onCreate
 * must run first, and setContentView works only after it.
 */
package com.org.opensky.weipin.android.Sliding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/** A FragmentActivity whose content sits in a SlidingMenu, with the menu layouts set behind it. */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // The super form is used because the overridden setContentView would put the menu inside
        // itself.
        super.setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with the menu as parent but not attached, so the layout's root keeps its layout
        // parameters; setContent then adds it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        // Replaces whatever content was there before.
        slidingMenu.setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(layoutResID);
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}

package com.org.opensky.weipin.android.MyInterface;

import android.view.View;

/** A click on a widget inside a list row: the row, the widget, the row's position and the widget's id. */
public interface ListItemClickHelp {
    void onClick(View item, View widget, int position, int which);
}

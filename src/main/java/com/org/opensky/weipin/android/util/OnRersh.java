package com.org.opensky.weipin.android.util;

import android.view.View;
import android.widget.AdapterView;

/** Told by MyListView when it is pulled at its header (refresh) or its footer (more). */
public interface OnRersh {
    void OnHeaderRershListen(AdapterView<?> adapterView, View view);

    void OnFooterRershListen(AdapterView<?> adapterView, View view);
}

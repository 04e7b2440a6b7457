// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: a host told
// of the title of the page its web fragment shows.
package com.dravator.client.ui.listener;

public interface OnReceiveWebTitleListener {
    void onReceiveWebTitle(String title);
}

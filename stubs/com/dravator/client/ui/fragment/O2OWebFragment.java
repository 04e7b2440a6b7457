// Stand-in for the maker's O2O client SDK (com.dravator.client, shrunk in the sources as aj.O2OWebFragment),
// which no registry serves: the O2O page's web fragment, a ClientWebFragment without a title bar of its own.
package com.dravator.client.ui.fragment;

import android.os.Bundle;

public class O2OWebFragment extends ClientWebFragment {

    /** @param judge the SDK's judge flag (KEY_JUDGE), kept in the arguments; the stand-in applies no check */
    public static O2OWebFragment newInstance(String url, boolean judge) {
        O2OWebFragment fragment = new O2OWebFragment();
        Bundle args = ClientWebFragment.newInstance(url, false, false).getArguments();
        args.putBoolean("judge", judge);
        fragment.setArguments(args);
        return fragment;
    }
}

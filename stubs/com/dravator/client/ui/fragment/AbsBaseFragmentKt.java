// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: the base fragment of its web pages.
package com.dravator.client.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the O2O client's pages. The app's bridge code only needs its context.
 */
public abstract class AbsBaseFragmentKt extends Fragment {
}

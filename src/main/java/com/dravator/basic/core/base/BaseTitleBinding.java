package com.dravator.basic.core.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The frame a binding page's layout sits in (see BaseFragment#baseTitleBinding): layContent holds
 * the root of the page's binding and is what the fragment hands to its container. A page that
 * shows another layout than its binding's swaps layContent's child in onBindViewBefore.
 */
public final class BaseTitleBinding implements ViewBinding {

    @NonNull
    public final FrameLayout layContent;

    private BaseTitleBinding(@NonNull FrameLayout layContent) {
        this.layContent = layContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return layContent;
    }

    /** The page's content in the frame (what status pages are laid over). */
    @NonNull
    public View getViewContent() {
        return layContent.getChildAt(0);
    }

    /** A frame, filling its parent, holding content. */
    @NonNull
    public static BaseTitleBinding wrap(@NonNull View content) {
        FrameLayout frame = new FrameLayout(content.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseTitleBinding(frame);
    }
}

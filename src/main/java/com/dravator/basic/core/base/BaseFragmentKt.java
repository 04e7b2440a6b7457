package com.dravator.basic.core.base;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Root of the app's fragments (BaseFragment builds on it).
 * <ul>
 * <li>Lazy loading: {@link #onLazyLoadResume()} runs the first time the fragment is resumed while
 * the user can see it (the current page of a pager, not hidden); each later return to view calls
 * {@link #onResumeLoaded()} and each leaving it, once loaded, {@link #onPauseLoaded()}. Works with
 * both pager styles: visibility hints, and pagers that resume only the current page.</li>
 * <li>Activity-result launchers, registered at construction: set {@link #setStartActivityBack}
 * and launch through {@link #getStartActivityLauncher()}; the camera flows use
 * {@link #setTakePictureBack} / {@link #getTakePictureLauncher()}.</li>
 * <li>{@link #activity}: the host, set on attach; {@link #TAG}: the class's simple name for logs.</li>
 * </ul>
 */
public abstract class BaseFragmentKt extends Fragment {

    public final String TAG = getClass().getSimpleName();

    public FragmentActivity activity;

    /** True once onLazyLoadResume has run. */
    public boolean isLoaded = false;

    /** True while the fragment is shown to the user and onResumeLoaded/onLazyLoadResume was sent. */
    private boolean shownToUser = false;

    private Function1<? super ActivityResult, Unit> startActivityBack;

    private final ActivityResultLauncher<Intent> startActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onStartActivityResult);

    private void onStartActivityResult(ActivityResult result) {
        Function1<? super ActivityResult, Unit> callback = startActivityBack;
        if (callback != null) {
            callback.invoke(result);
        }
    }

    public Function1<? super ActivityResult, Unit> getStartActivityBack() {
        return startActivityBack;
    }

    public void setStartActivityBack(Function1<? super ActivityResult, Unit> startActivityBack) {
        this.startActivityBack = startActivityBack;
    }

    public ActivityResultLauncher<Intent> getStartActivityLauncher() {
        return startActivityLauncher;
    }

    private Function1<? super ActivityResult, Unit> takePictureBack;

    /**
     * A second launcher for the camera and capture flows of web pages, so they do not replace the
     * handler of a page started through startActivityLauncher.
     */
    private final ActivityResultLauncher<Intent> takePictureLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTakePictureResult);

    private void onTakePictureResult(ActivityResult result) {
        Function1<? super ActivityResult, Unit> callback = takePictureBack;
        if (callback != null) {
            callback.invoke(result);
        }
    }

    public Function1<? super ActivityResult, Unit> getTakePictureBack() {
        return takePictureBack;
    }

    public void setTakePictureBack(Function1<? super ActivityResult, Unit> takePictureBack) {
        this.takePictureBack = takePictureBack;
    }

    public ActivityResultLauncher<Intent> getTakePictureLauncher() {
        return takePictureLauncher;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shownToUser) {
            shownToUser = false;
            onPauseLoaded();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisibility();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisibility();
        }
    }

    /**
     * Whether the user can see this fragment: visible hint set, not hidden, and the parent (when
     * nested) visible too.
     */
    @SuppressWarnings("deprecation")
    public boolean isVisibleToUser() {
        if (!getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragmentKt) {
            return ((BaseFragmentKt) parent).isVisibleToUser();
        }
        return parent == null || (parent.getUserVisibleHint() && !parent.isHidden());
    }

    private void dispatchVisibility() {
        boolean visible = isResumed() && isVisibleToUser();
        if (visible && !shownToUser) {
            shownToUser = true;
            if (!isLoaded) {
                isLoaded = true;
                onLazyLoadResume();
            } else {
                onResumeLoaded();
            }
        } else if (!visible && shownToUser) {
            shownToUser = false;
            onPauseLoaded();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragmentKt) {
                ((BaseFragmentKt) child).dispatchVisibility();
            }
        }
    }

    /** Whether onLazyLoadResume has run (the first load on being seen is done). */
    public boolean isResumeLoaded() {
        return isLoaded;
    }

    /**
     * The first time the fragment is resumed and seen: the place to load its content.
     */
    public void onLazyLoadResume() {
    }

    /**
     * The fragment, already loaded, is seen again.
     */
    public void onResumeLoaded() {
    }

    /**
     * The fragment, already loaded, leaves the user's sight.
     */
    public void onPauseLoaded() {
    }
}

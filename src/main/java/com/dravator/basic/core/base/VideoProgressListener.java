package com.dravator.basic.core.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts a page from a fragment and hands its result to a callback, through the fragment's
 * activity-result launcher (BaseFragmentKt).
 */
public final class VideoProgressListener {

    private VideoProgressListener() {
    }

    public static void launchForResult(BaseFragmentKt fragment, Intent intent, Function1<? super ActivityResult, Unit> callback) {
        fragment.setStartActivityBack(callback);
        fragment.getStartActivityLauncher().launch(intent);
    }
}

package com.dravator.basic.core.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Root of the app's activities (BaseActivity builds on it). It owns one activity-result launcher,
 * registered when the activity is constructed, so helpers can start a page for a result from any
 * point of the activity's life: a caller sets {@link #setStartActivityBack} and then launches an
 * intent through {@link #getStartActivityLauncher()}; the result is handed to the callback set
 * last.
 */
public abstract class BaseActivityKt extends AppCompatActivity {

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
}

package com.dravator.client.ui.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Root of the client module's activities. Like the app's BaseActivityKt it owns one
 * activity-result launcher, registered at construction: a caller sets
 * {@link #setStartActivityBack} and then launches through {@link #getStartActivityLauncher()};
 * the result goes to the callback set last (api.LoginLauncher uses it to open the login page).
 */
public abstract class AbsBaseActivityKt extends AppCompatActivity {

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

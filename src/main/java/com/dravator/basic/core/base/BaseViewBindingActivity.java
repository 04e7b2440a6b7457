package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import emptyload.EmptyLoadConfig;

/**
 * Base of the screens whose layout is a ViewBinding, named by the type argument (e.g.
 * {@code extends BaseViewBindingActivity<ActivityBaseTitleVBinding>}); the binding is inflated
 * through its static inflate(LayoutInflater) and is the content view.
 * <p>
 * onCreate runs, in order: {@link #readArguments} (the intent's extras; false finishes the
 * screen), {@link #onBeforeInit} (false finishes the screen), the immersive window of
 * {@link #isImmersive()}, the content view, {@link #initContent()}, {@link #initToolbar},
 * {@link #createEmptyLoadConfig()}, {@link #initWidget} and {@link #initData}. A retry from the
 * empty view calls {@link #reload()}.
 */
public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivityKt {

    public Context mContext;
    public Activity activity;
    /** The binding of the type argument, set in onCreate. */
    public VB binding;
    /** The empty/loading placeholder of {@link #createEmptyLoadConfig()}, or null. */
    public EmptyLoadConfig emptyLoadConfig;

    /** The binding (Kotlin callers: {@code mDataBinding}). */
    public VB getMDataBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        if (!readArguments(getIntent() != null ? getIntent().getExtras() : null)) {
            finish();
            return;
        }
        if (!onBeforeInit(savedInstanceState)) {
            finish();
            return;
        }
        if (isImmersive()) {
            applyImmersive();
        }
        binding = inflateViewBinding(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        }
        initContent();
        initToolbar(savedInstanceState);
        emptyLoadConfig = createEmptyLoadConfig();
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Reads the intent's extras (null when there are none); false ends the screen. */
    public boolean readArguments(Bundle bundle) {
        return true;
    }

    /** Runs before any view is made (e.g. ARouter injection); false ends the screen. */
    public boolean onBeforeInit(Bundle savedInstanceState) {
        return true;
    }

    /** Whether the content draws under a transparent status bar. */
    public boolean isImmersive() {
        return false;
    }

    /** Lets the content draw under a transparent status bar. */
    @SuppressWarnings("deprecation")
    public void applyImmersive() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Right after the content view is set: the place to add the screen's fragments. */
    public void initContent() {
    }

    /** Sets up the title bar. */
    public void initToolbar(Bundle savedInstanceState) {
    }

    /** The placeholder shown over the content while loading or empty; by default one without pages (its calls do nothing). */
    public EmptyLoadConfig createEmptyLoadConfig() {
        return EmptyLoadConfig.builder().build();
    }

    /** The placeholder made by {@link #createEmptyLoadConfig()}. */
    public EmptyLoadConfig getEmptyLoad() {
        return emptyLoadConfig;
    }

    /** Sets up the views. */
    public void initWidget(Bundle savedInstanceState) {
    }

    /** Starts loading the data. */
    public void initData(Bundle savedInstanceState) {
    }

    /** A retry from the empty view: subclasses load again. */
    public void reload() {
    }

    /** Adds fragment into the container, unless it is already added. */
    public void addFragment(int containerViewId, Fragment fragment) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
    }

    /** Puts fragment into the container in place of what it holds. */
    public void replaceFragment(int containerViewId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /** The ViewBinding class named by a type argument up the class chain; null if none. */
    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater) {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseViewBindingActivity.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && argument != ViewBinding.class
                            && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        try {
                            return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class)
                                    .invoke(null, inflater);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Cannot inflate " + ((Class<?>) argument).getName(), e);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}

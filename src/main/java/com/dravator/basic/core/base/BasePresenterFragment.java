package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import java.lang.reflect.Constructor;

import app.common.AppLogger;

/**
 * Base for presenter-driven fragments, the fragment twin of BaseActivity: the presenter named by
 * the type argument is built by reflection with (Context, this fragment) before the views are
 * set up, started, and destroyed with the fragment. Subclasses that build their presenter
 * themselves find it null when the reflection finds no constructor (a raw subclass), and may set
 * it through setPresenter.
 * <p>
 * Set-up order: initView(), initViews() (bind the views of rootView), then initData().
 */
public abstract class BasePresenterFragment<T extends BasePresenter> extends BaseFragment {

    public T presenter;
    public Context mContext;
    public Activity mActivity;
    /** When the page was last entered (ms), for the time-on-page reports. */
    public long enterTime;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    private void startPresenter() {
        if (presenter != null) {
            return;
        }
        try {
            Constructor constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                return;
            }
            presenter = (T) constructor.newInstance(mContext, this);
            presenter.start();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        startPresenter();
        initView();
        initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
    }

    /**
     * 控件初始化
     */
    public void initView() {
    }

    /**
     * 控件初始化 (the name the Kotlin fragments use)
     */
    public void initViews() {
    }

    /**
     * 数据初始化
     */
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}

package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import backpress.BackPressHandler;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import emptyload.EmptyLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that keeps its root view across view recreation and wraps it in an EmptyLoader
 * placeholder.
 */
public abstract class BaseFragment extends BaseFragmentKt implements BackPressHandler {
    public Context context;
    public View rootView;
    public EmptyLoader emptyLoadService;

    public BaseFragment() {
        // Arguments start as an empty Bundle, so initBundle gets a non-null bundle unless a caller
        // replaces it with null.
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        if (isEventBus() && !EventBus.getDefault().j(this)) {
            EventBus.getDefault().q(this);
        }
    }

    @SuppressWarnings("deprecation")
    public <T extends View> T findViewById(int id) {
        // rootView is only set by onCreateView, so calls before that fail.
        return rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On view recreation the cached root is detached from its old parent and reused.
        // initWidget and initData run only on first creation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            emptyLoadService = getEmptyLoadX();
            // When EmptyLoader wrapped the layout, its wrapper is returned instead so the
            // placeholder is shown.
            if (emptyLoadService.getRootView().getChildAt(0) == rootView) {
                rootView = emptyLoadService.getRootView();
            }
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            onRestartInstance(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().j(this)) {
            EventBus.getDefault().s(this);
        }
    }

    /**
     * 是否开启EventBus
     */
    public boolean isEventBus() {
        return true;
    }

    /**
     * 初始化参数
     */
    public void initBundle(Bundle bundle) {
    }

    /**
     * 控件初始化
     */
    public void initWidget(Bundle savedInstanceState) {
    }

    /**
     * 数据初始化
     */
    public void initData(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {

    }

    /**
     * 恢复fragment
     */
    public void onRestartInstance(Bundle savedInstanceState) {

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // context is null after detach; callbacks arriving later must check it.
        context = null;
    }

    /**
     * 获取占位图实例对象
     */
    public EmptyLoader getEmptyLoadX() {
        return EmptyLoader.builder().attach(rootView)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onClickEmptyLayout();
                    }
                }).build();
    }

    /**
     * 点击占位图
     */
    public void onClickEmptyLayout() {

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}

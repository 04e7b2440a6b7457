package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import backpress.BackPressHandler;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import emptyload.EmptyLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import recycler.BaseRecyclerAdapter;

/**
 * Base fragment that keeps its root view across view recreation and wraps it in an EmptyLoader
 * placeholder.
 * <p>
 * A subclass declared with a ViewBinding type argument (e.g. {@code extends
 * ThemedBaseFragment<FragmentBaseNewsListBinding>}) gets its layout from that binding instead:
 * onCreateView inflates it through its static inflate(LayoutInflater, ViewGroup, boolean), keeps
 * it in {@link #viewBinding} and uses its root as rootView (no EmptyLoader wrapper). Such a list
 * page also gets its list set up before initWidget: the SmartRefreshLayout R.id.refresh_layout
 * and the RecyclerView R.id.recycler_view of the root, a layout manager
 * ({@link #getLayoutManager()}), the adapter of {@link #getRecyclerAdapter()}, the divider of
 * {@link #getDividerItemDecoration()}, pull-to-refresh / load-more sent to
 * {@link #onRefresh}/{@link #onLoadMore} and item taps to {@link #onItemClick}. Raw subclasses
 * ({@code extends BaseFragment}) keep the getLayoutId() layout and set up nothing of that.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends BaseFragmentKt implements BackPressHandler {
    public Context context;
    public View rootView;
    public EmptyLoader emptyLoadService;

    /** The binding of the type argument; null for raw subclasses. */
    public VB viewBinding;
    /** Binding pages: the frame holding the binding's root, handed to the container; else null. */
    public BaseTitleBinding baseTitleBinding;
    /** The list page's views (binding subclasses whose layout holds them), else null. */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /** The adapter of getRecyclerAdapter(), set on recyclerView. */
    public BaseRecyclerAdapter adapter;
    /** True while the running request is a refresh (page 1), false for a load-more. */
    public boolean isRefresh = true;
    /** Set by noMoreData(boolean) from the last page's result; finishRefreshLayout reads it. */
    public boolean noMoreData = false;
    public int pageNum = 1;
    public int pageSize = 20;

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
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
            View shown = baseTitleBinding != null ? baseTitleBinding.getRoot() : rootView;
            ViewGroup parent = (ViewGroup) shown.getParent();
            if (parent != null) {
                parent.removeView(shown);
            }
        } else {
            viewBinding = inflateViewBinding(inflater, container);
            if (viewBinding != null) {
                rootView = viewBinding.getRoot();
                baseTitleBinding = BaseTitleBinding.wrap(rootView);
                onBindViewBefore();
                initRecyclerView();
            } else {
                rootView = inflater.inflate(getLayoutId(), container, false);
                emptyLoadService = getEmptyLoadX();
                // When EmptyLoader wrapped the layout, its wrapper is returned instead so the
                // placeholder is shown.
                if (emptyLoadService.getRootView().getChildAt(0) == rootView) {
                    rootView = emptyLoadService.getRootView();
                }
            }
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return baseTitleBinding != null ? baseTitleBinding.getRoot() : rootView;
    }

    /**
     * Binding pages: runs after the binding is inflated (and framed in baseTitleBinding), before
     * the list is set up and initWidget. A page with a layout of its own swaps it in here.
     */
    public void onBindViewBefore() {
    }

    /**
     * The layout of a raw subclass. Binding subclasses take their layout from the binding and
     * need not override it.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * The ViewBinding class named by the first type argument, up the class chain, that is a
     * ViewBinding (e.g. FragmentBaseNewsListBinding for BaseNewsListFragment and its subclasses);
     * null for raw subclasses.
     */
    @SuppressWarnings("unchecked")
    private Class<VB> findViewBindingClass() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseFragment.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && argument != ViewBinding.class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<VB>) argument;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Inflates the binding of the type argument through its static
     * inflate(LayoutInflater, ViewGroup, boolean); null for raw subclasses.
     */
    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        Class<VB> bindingClass = findViewBindingClass();
        if (bindingClass == null) {
            return null;
        }
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }

    /**
     * Sets up the list of a binding page whose root holds R.id.refresh_layout and
     * R.id.recycler_view (either may be absent).
     */
    private void initRecyclerView() {
        setRefreshListWidget();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    BaseFragment.this.onRefresh(layout);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    BaseFragment.this.onLoadMore(layout);
                }
            });
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(getLayoutManager());
            RecyclerView.ItemDecoration divider = getDividerItemDecoration();
            if (divider != null) {
                recyclerView.addItemDecoration(divider);
            }
            adapter = getRecyclerAdapter();
            if (adapter != null) {
                adapter.setOnItemClickListener((a, v, position) -> onItemClick((BaseRecyclerAdapter<?, ?>) a, v, position));
                adapter.setOnItemChildClickListener((a, v, position) -> onItemChildClick((BaseRecyclerAdapter<?, ?>) a, v, position));
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /** Picks the list page's refresh layout and list; a page with a layout of its own sets them from it. */
    public void setRefreshListWidget() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    /** The list's layout manager: a vertical LinearLayoutManager unless overridden. */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /** The list's adapter; null (no adapter) unless overridden. */
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return null;
    }

    /** The list's divider; null (none) unless overridden. */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    /** Pull-to-refresh: page 1 again. Subclasses call super, then request the list. */
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
    }

    /** Load-more: the next page. Subclasses call super, then request the list. */
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        pageNum++;
    }

    /** Records whether the last page was the last one, for finishRefreshLayout. */
    public void noMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Ends whichever animation is running: isRefresh picks refresh or load-more, and noMoreData
     * whether the footer then shows that everything is loaded.
     */
    public void finishRefreshLayout() {
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /** A tap on a list row (position: data index). */
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
    }

    /** A tap on a child view registered with the adapter's addChildClickViewIds. */
    public void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
    }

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
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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

    /** The status pages laid over the page (made on first use for pages with a binding). */
    public EmptyLoader getEmptyLoad() {
        if (emptyLoadService == null) {
            emptyLoadService = getEmptyLoadX();
        }
        return emptyLoadService;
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

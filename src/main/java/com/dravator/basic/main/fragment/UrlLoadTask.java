package com.dravator.basic.main.fragment;

import android.text.TextUtils;

import app.address.AddressStore;

import com.dravator.basic.dao.model.others.WebBean;

/**
 * 延迟标题拉取任务。
 * <p>
 * 由 {@link UrlFragment#postLoadTask(boolean)} 通过 {@code rootView.postDelayed(task, 100)}
 * 调度。URL 为空时直接走 {@link UrlFragment#saveTitleCache(UrlFragment, boolean)} 保存；URL 非空时
 * 交给 {@link AddressStore} 加载，结果由 {@link UrlLoadCallback} 处理。
 */
public class UrlLoadTask implements Runnable {

    public final UrlFragment fragment;
    public final boolean saveCache;

    public UrlLoadTask(UrlFragment fragment, boolean saveCache) {
        this.fragment = fragment;
        this.saveCache = saveCache;
    }

    @Override
    public void run() {
        WebBean webBean = fragment.webBean;
        if (webBean == null || TextUtils.isEmpty(webBean.getUrl())) {
            UrlFragment.saveTitleCache(fragment, saveCache);
        } else {
            AddressStore.getInstance().loadTitle(
                    fragment.webBean.getUrl(),
                    new UrlLoadCallback(this));
        }
    }

}

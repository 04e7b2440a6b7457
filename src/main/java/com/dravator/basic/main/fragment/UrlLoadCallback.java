package com.dravator.basic.main.fragment;

import app.address.AddressStore;

import net.LoadError;

/**
 * 标题拉取回调。
 * <p>
 * 作为 {@link AddressStore.HtmlTitleCallback}：
 * <ul>
 *   <li>err == null：调 {@link UrlFragment#saveTitleCache(UrlFragment, boolean)} 写缓存；</li>
 *   <li>err != null：交给 {@code AddressStore.getInstance().handleLoadError(err, saveCache)} 处理。</li>
 * </ul>
 */
public class UrlLoadCallback implements AddressStore.HtmlTitleCallback {

    /**
     * Keeps the task rather than the fragment, so the fragment and the saveCache flag come from
     * the same scheduled run.
     */
    public final UrlLoadTask task;

    public UrlLoadCallback(UrlLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(LoadError err) {
        if (err == null) {
            UrlFragment.saveTitleCache(task.fragment, task.saveCache);
        } else {
            AddressStore.getInstance().handleLoadError(err, task.saveCache);
        }
    }
}

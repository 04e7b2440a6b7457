/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {}
    public void onLoading(long count, long current) {}
    public void onSuccess(T t) {}
    public void onFailure(Throwable t, int errorNo, String strMsg) {}
    public void onFailure(Throwable t, String strMsg) { onFailure(t, 0, strMsg); }
}

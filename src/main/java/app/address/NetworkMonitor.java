/*
 * Keeps one process-wide registration of a NetworkStateCallback with the system
 * ConnectivityManager. getInstance builds the monitor lazily, and the constructor fills the static
 * callback and manager fields. register and unregister attach and detach that callback, and the
 * registered flag lets unregister skip work when nothing is attached. clearInstance detaches the
 * callback and drops both the instance and the callback, so the next getInstance builds a fresh
 * callback; any listener set on the old one is not carried over.
 */
package app.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/**
 * 网络监听
 */
@SuppressLint("NewApi")
public class NetworkMonitor {

    /**
     * volatile makes a fully built instance visible to other threads that read it outside the lock
     * in getInstance.
     */
    public static volatile NetworkMonitor instance;

    /**
     * Static fields are shared by every monitor object, so a later constructor replaces the
     * manager, but it keeps an existing callback.
     */
    public static ConnectivityManager connectivityManager;
    public static ConnectivityManager.NetworkCallback callback;

    /**
     * Set by register and cleared by a successful unregister; unregister does nothing while it is
     * false.
     */
    public boolean registered = false;


    /**
     * The cast holds because only the constructor assigns callback, and it always assigns a
     * NetworkStateCallback.
     */
    public NetworkStateCallback getCallback() {
        return (NetworkStateCallback) callback;
    }

    public NetworkMonitor(Context context) {
        // The application context is used so the system service lookup does not tie the monitor to
        // a short-lived Activity.
        context = context.getApplicationContext();
        if (callback == null) {
            callback = new NetworkStateCallback();
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkMonitor getInstance(Context context) {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public void register() {
        // An empty builder asks for updates about networks with the default request capabilities,
        // not about one transport.
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, callback);
        registered = true;
    }

    /**
     * unregister runs first, while callback is still non-null; clearing callback first would make
     * unregister skip the system call.
     */
    public void clearInstance() {
        unregister();
        instance = null;
        callback = null;
    }

    public void unregister() {
        try {
            if (callback != null && registered) {
                connectivityManager.unregisterNetworkCallback(callback);
                registered = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Turns system connectivity callbacks into integer codes passed to a PageLifecycleObserver through
 * onNetworkChanged. onAvailable sends 0 and onLost sends 1. onCapabilitiesChanged sends 2 or 3,
 * but only for a validated network. These callbacks do nothing while no listener is set.
 */
package app.address;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.lifecycle.PageLifecycleObserver;

@SuppressLint("NewApi")
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * At most one listener; setting another replaces the previous one.
     */
    public PageLifecycleObserver listener;

    public void setListener(PageLifecycleObserver listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setListener; nothing is registered with the system here.
     */
    public void register(PageLifecycleObserver listener) {
        setListener(listener);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if (listener != null) {
            listener.onNetworkChanged(0);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Capability updates for networks not yet validated are ignored, so no code is sent until
        // validation. A validated network sends 2 when it uses the Wi-Fi transport. It sends 3 for
        // any other transport, for example cellular.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (listener != null) {
                    listener.onNetworkChanged(2);
                }
            } else {
                if (listener != null) {
                    listener.onNetworkChanged(3);
                }
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if (listener != null) {
            listener.onNetworkChanged(1);
        }
    }
}

package app.lifecycle;

/**
 * Told of network changes (see app.address.NetworkStateCallback): 0 a network became available,
 * 1 it was lost, 2 a validated Wi-Fi network, 3 another validated transport.
 */
public interface PageLifecycleObserver {

    void onNetworkChanged(int state);
}

// Stand-in for the maker's coin-counting SDK (com.dravator.client.count), which no registry serves.
package com.dravator.client.count;

/**
 * Asked by the counting SDK when it needs the user's id; answers through the callback (or not at
 * all when the user is not logged in).
 */
public interface UniqueIdRequest {
    void onRequest(UniqueIdCallback callback);
}

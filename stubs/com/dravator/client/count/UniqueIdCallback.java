// Stand-in for the maker's coin-counting SDK (com.dravator.client.count), which no registry serves.
package com.dravator.client.count;

/**
 * Hands the counting SDK the user's id exchange result.
 */
public interface UniqueIdCallback {
    /**
     * @param timeStamp the exchange's time stamp
     * @param params    the exchanged (signed) user parameters
     */
    void onCall(String timeStamp, String params);
}

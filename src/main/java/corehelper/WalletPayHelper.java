package corehelper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Pays an order of an H5 page with the user's wallet (the bridge's "xhPayOrderByWallet").
 * Payment stand-in: no wallet SDK is in this build, so no payment is made; the order stays
 * unpaid and the user is told so.
 */
public final class WalletPayHelper {

    private static final String TAG = "WalletPayHelper";

    private WalletPayHelper() {
    }

    public static void pay(Context context, JSONObject param) {
        Log.d(TAG, "wallet pay not available, order left unpaid: " + param);
        if (context != null) {
            Toast.makeText(context, "暂不支持钱包支付", Toast.LENGTH_SHORT).show();
        }
    }
}

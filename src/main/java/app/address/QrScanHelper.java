package app.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ScanService;

import java.io.InputStream;

import api.UrlRouter;
import app.common.ToastUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Scanning QR codes: the user picks a picture with the code, the scan module ("/scan/ScanService")
 * reads it, and the text goes to the given callback or, without one, is handled as a scan result
 * ({@link #processScanResult}: a link the app can open is opened, other text is shown).
 * Reachable from Java as {@code QrScanHelper.Companion} or {@code QrScanHelper.INSTANCE}.
 */
public final class QrScanHelper {

    public static final QrScanHelper INSTANCE = new QrScanHelper();
    public static final QrScanHelper Companion = INSTANCE;

    private QrScanHelper() {
    }

    public static void startScan(Fragment fragment) {
        startScan(fragment, null);
    }

    public static void startScan(Fragment fragment, Function1<String, Unit> callback) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        start(fragment.getChildFragmentManager(), fragment.requireActivity(), callback);
    }

    public static void startScan(Activity activity) {
        if (activity instanceof FragmentActivity) {
            start(((FragmentActivity) activity).getSupportFragmentManager(), activity, null);
        }
    }

    public static void scan(Fragment fragment) {
        startScan(fragment, null);
    }

    public static void scanForResult(Fragment fragment, Function1<String, Unit> callback) {
        startScan(fragment, callback);
    }

    /** A scanned text: opened when it is a link the app handles, otherwise shown. */
    public static void processScanResult(Context context, String result) {
        if (context == null || TextUtils.isEmpty(result)) {
            return;
        }
        if (!UrlRouter.navigator.openUrl(context, result.trim())) {
            ToastUtils2.show(result);
        }
    }

    private static void start(FragmentManager manager, Activity activity, Function1<String, Unit> callback) {
        PickFragment picker = new PickFragment();
        picker.callback = callback;
        manager.beginTransaction().add(picker, "QrScanHelper").commitAllowingStateLoss();
    }

    /** Reads the QR code in a picture through the scan module; null when there is none. */
    static String decode(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            ScanService service = ARouter.getInstance().navigation(ScanService.class);
            return service == null ? null : service.decodeQrCode(context, bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Headless fragment: opens the picture picker and hands on the decoded text. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5153;
        Function1<String, Unit> callback;
        private boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (!started) {
                started = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (Exception e) {
                    remove();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Context context = getContext();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && context != null) {
                String text = decode(context, data.getData());
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.show("未识别到二维码");
                } else if (callback != null) {
                    callback.invoke(text);
                } else {
                    processScanResult(requireActivity(), text);
                }
            }
            remove();
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}

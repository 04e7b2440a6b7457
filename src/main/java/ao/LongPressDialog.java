/*
 * The caller sets the image address, the switches, the payload and the callback, then calls
 * showDialog, which rebuilds the rows from those values each time. Setters called while the menu
 * is open take effect only on the next showDialog. A tap goes through onItemClick: share or scan
 * runs first, then the callback is told, or the dialog closes itself when there is no callback.
 * Scanning loads the bitmap with Glide, decodes it on a worker thread and returns to the main
 * thread through mainHandler to report the result.
 */
package ao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.smtt.sdk.WebView;

import scanner.ImageScanner;

/**
 * The bottom menu for a long-pressed web image: "分享图片" (index 0), "保存图片" (index 1),
 * "识别图中二维码" (index 2) and "取消". Share hands the image address to the system share sheet
 * and scan decodes the image (ImageScanner) and gives the text to the page's link handler (the
 * payload) — both done here; every choice is also reported to the callback with its index, where
 * the page saves the image for index 1. Views are built in code.
 */
public class LongPressDialog extends Dialog {

    public static final int INDEX_SHARE = 0;
    public static final int INDEX_SAVE = 1;
    public static final int INDEX_SCAN = 2;
    /**
     * Cancel is -1 so it cannot match any action index; addItem also checks it to grey out that
     * row.
     */
    public static final int INDEX_CANCEL = -1;

    /**
     * When a callback is set, it decides whether to dismiss; onItemClick dismisses on its own only
     * when there is none.
     */
    public interface Callback {
        void onItemClick(Dialog dialog, int index);
    }

    public final Context context;
    public WebView webView;
    public String imageUrl;
    /**
     * Both default to on, so a dialog whose setters are never called offers share and save.
     */
    public boolean saveEnabled = true;
    public boolean shareEnabled = true;
    /**
     * A non-null payload is what makes showDialog add the scan row;
     * LongPressConfig.Options.getPayload gives null when scanning is off.
     */
    public LongPressConfig.UrlHandler payload;
    public Callback callback;
    private final LinearLayout menu;
    /**
     * Bound to the main looper so the decoded text, produced on a worker thread, is shown and
     * handed on on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LongPressDialog(Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        setContentView(menu);
        Window window = getWindow();
        // Transparent background, bottom gravity and full width make the white menu sit as a sheet
        // along the screen's bottom edge.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSaveEnabled(boolean enabled) {
        this.saveEnabled = enabled;
    }

    public void setShareEnabled(boolean enabled) {
        this.shareEnabled = enabled;
    }

    public void setPayload(LongPressConfig.UrlHandler payload) {
        this.payload = payload;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Rebuilds the entries for the current settings and shows the menu.
     */
    public void showDialog() {
        // Clearing first keeps rows from piling up when the same dialog is shown again: a second
        // showDialog with everything on still gives four rows, not eight.
        menu.removeAllViews();
        if (shareEnabled) {
            addItem("分享图片", INDEX_SHARE);
        }
        if (saveEnabled) {
            addItem("保存图片", INDEX_SAVE);
        }
        if (payload != null) {
            addItem("识别图中二维码", INDEX_SCAN);
        }
        addItem("取消", INDEX_CANCEL);
        show();
    }

    private void addItem(String text, int index) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(index == INDEX_CANCEL ? Color.parseColor("#999999") : Color.parseColor("#222222"));
        // 50 dp converted to pixels for this screen, e.g. 150 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setOnClickListener(v -> onItemClick(index));
        menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Share and scan start before the callback hears of the tap, so the callback may dismiss at
     * once; saving is left to the callback, which receives index 1.
     */
    public void onItemClick(int index) {
        if (index == INDEX_SHARE) {
            shareImage();
        } else if (index == INDEX_SCAN) {
            scanImage();
        }
        if (callback != null) {
            callback.onItemClick(this, index);
        } else {
            dismiss();
        }
    }

    private void shareImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, imageUrl);
        Intent chooser = Intent.createChooser(send, "分享图片");
        // Lets the chooser start even when the context is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void scanImage() {
        // Read once into a local, so the scan reports to the handler set at tap time even if
        // setPayload changes it later.
        final LongPressConfig.UrlHandler handler = payload;
        if (handler == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The decode runs on its own thread, off the main thread where Glide delivers the
                // bitmap.
                new Thread(() -> {
                    String text = ImageScanner.scan(resource);
                    mainHandler.post(() -> {
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(context, "未识别到二维码", Toast.LENGTH_SHORT).show();
                        } else {
                            handler.handleUrl(text);
                        }
                    });
                }, "long-press-scan").start();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A picture that fails to load gets the same message as one with no code in it.
                Toast.makeText(context, "未识别到二维码", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

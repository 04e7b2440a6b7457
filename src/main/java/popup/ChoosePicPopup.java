package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * The picture source chooser (views built in code): "拍照" and/or "从相册选择" and "取消". The mode
 * picks the rows: {@link #MODE_CAMERA} the camera only, {@link #MODE_ALBUM} the album only,
 * {@link #MODE_BOTH} (3) both. A choice closes the popup and goes to the listener.
 */
public class ChoosePicPopup extends BasePopupWindow {

    public static final int MODE_CAMERA = 1;
    public static final int MODE_ALBUM = 2;
    public static final int MODE_BOTH = 3;

    public interface OnChooseListener {
        void onTakePhoto();

        void onPickFromAlbum();
    }

    private LinearLayout rows;
    private OnChooseListener listener;

    public ChoosePicPopup(Activity activity, int mode, OnChooseListener listener) {
        super(activity);
        this.listener = listener;
        if ((mode & MODE_CAMERA) != 0) {
            addRow("拍照", v -> {
                dismiss();
                if (this.listener != null) {
                    this.listener.onTakePhoto();
                }
            });
        }
        if ((mode & MODE_ALBUM) != 0) {
            addRow("从相册选择", v -> {
                dismiss();
                if (this.listener != null) {
                    this.listener.onPickFromAlbum();
                }
            });
        }
        addRow("取消", v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        // Called from the superclass constructor: the rows are added afterwards.
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFFF2F2F2);
        rows.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return rows;
    }

    private void addRow(String text, View.OnClickListener onClick) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(onClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * density));
        lp.bottomMargin = Math.max(1, Math.round(0.5f * density));
        rows.addView(row, lp);
    }
}

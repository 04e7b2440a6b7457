/*
 * Builds its two labels in code and keeps the selectable areas and the current one as its own
 * state. setAreaData fills the list, setCurrentAreaData sets the label, and a tap anywhere on the
 * row opens the dialog from a copy of that list. The selection callback updates the label before
 * the outside listener hears of it, so getCurrentArea already returns the new area inside that
 * callback.
 */
package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The area selector above the local news list (the Ordos local page): it shows the area whose news
 * the list holds and, on a tap, the area list in a {@link ChannelSelectDialog}; the area picked is
 * shown and handed to the listener.
 */
public class EerduosiHeader extends LinearLayout {

    private final TextView areaText;
    private final TextView switchText;
    private final List<ChannelBean> areas = new ArrayList<>();
    private ChannelBean currentArea;
    private ChannelSelectDialog.OnChannelSelectListener listener;

    public EerduosiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted by screen density: at density 3 the side padding is
        // 48 px and the vertical padding 30 px.
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        setPadding(pad, (int) (10 * dp), pad, (int) (10 * dp));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        areaText = new TextView(context);
        areaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        areaText.setTextColor(Color.parseColor("#222222"));
        // Weight 1 with zero width lets the area name take the remaining space and pushes the
        // switch label to the right edge.
        addView(areaText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        switchText = new TextView(context);
        switchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchText.setTextColor(Color.parseColor("#666666"));
        switchText.setText("切换区域");
        addView(switchText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> showAreaDialog());
    }

    public void setListener(ChannelSelectDialog.OnChannelSelectListener listener) {
        this.listener = listener;
    }

    /** The areas the user can switch between. */
    public void setAreaData(List<ChannelBean> list) {
        areas.clear();
        if (list != null) {
            areas.addAll(list);
        }
        // With no areas the switch label is hidden, and a tap does nothing because the dialog does
        // not open on an empty list.
        switchText.setVisibility(areas.isEmpty() ? GONE : VISIBLE);
    }

    /** The area whose news the list shows. */
    public void setCurrentAreaData(ChannelBean area) {
        currentArea = area;
        // A null area, or one without a name, clears the label.
        areaText.setText(area == null || TextUtils.isEmpty(area.getName()) ? "" : area.getName());
    }

    public ChannelBean getCurrentArea() {
        return currentArea;
    }

    private void showAreaDialog() {
        if (areas.isEmpty()) {
            return;
        }
        // The dialog takes half the screen height, e.g. 1200 px on a 2400 px screen. It gets its
        // own list of the areas, so later setAreaData calls do not change an open dialog.
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        new ChannelSelectDialog(getContext(), height, new ArrayList<>(areas))
                .setOnChannelSelectListener(new ChannelSelectDialog.OnChannelSelectListener() {
                    @Override
                    public void onChannelSelected(ChannelBean channel) {
                        setCurrentAreaData(channel);
                        if (listener != null) {
                            listener.onChannelSelected(channel);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissal is forwarded too; the outside listener is optional in both
                        // callbacks.
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                })
                .show();
    }
}

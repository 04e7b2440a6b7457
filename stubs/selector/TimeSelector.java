// Stand-in for the date picker of the picker library the product uses (Android-PickerView's
// TimePickerView; not served by the registry): a dialog with a wheel for each part the type
// shows (year, month, day); on submit the date picked (parts not shown: the first) goes to the
// builder's listener.
package selector;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimeSelector {
    public interface OnSelectListener {
        void onSelect(Date date, android.view.View v);
    }

    private final Context context;
    private final OnSelectListener listener;
    private final boolean[] type;
    private final String cancelText;
    private final String submitText;
    private final boolean cancelable;
    public NumberPicker year;
    public NumberPicker month;
    public NumberPicker day;

    public TimeSelector(Context context, OnSelectListener listener, boolean[] type, String cancelText, String submitText, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.cancelable = cancelable;
    }

    private NumberPicker wheel(LinearLayout row, int min, int max, int value, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (shown) {
            row.addView(picker);
        }
        return picker;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(context);
        year = wheel(row, 1900, 2100, now.get(Calendar.YEAR), type == null || type[0]);
        month = wheel(row, 1, 12, now.get(Calendar.MONTH) + 1, type == null || type[1]);
        day = wheel(row, 1, 31, now.get(Calendar.DAY_OF_MONTH), type == null || type[2]);
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(submitText, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year.getValue(), month.getValue() - 1, type == null || type[2] ? day.getValue() : 1);
                    listener.onSelect(picked.getTime(), null);
                })
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .show();
    }
}

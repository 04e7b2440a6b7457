// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by the
// registry; the certification forms import it as widget.*, the coin ledger as selector.OptionSelector,
// a thin name over this class): a linked picker of up to three levels (NumberPickers in a dialog);
// its confirm button hands the chosen positions to the listener.
package widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    private final Context context;
    private final OptionsPickerBuilder.OnOptionsSelectListener listener;
    private final String cancelText;
    private final String submitText;
    private final boolean cancelable;
    public final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> level1;
    private List<? extends List<?>> level2;
    private List<? extends List<? extends List<?>>> level3;

    protected OptionsPickerView(Context context, OptionsPickerBuilder.OnOptionsSelectListener listener,
                                String cancelText, String submitText, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelText = cancelText == null ? "取消" : cancelText;
        this.submitText = submitText == null ? "确定" : submitText;
        this.cancelable = cancelable;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        level1 = options1;
        level2 = options2;
        level3 = options3;
    }

    /** The options of a level under the chosen ones above it (empty when there are none). */
    private List<?> options(int level) {
        int first = pickers[0].getValue();
        if (level == 0) return level1;
        if (level == 1) return level2 == null || level2.size() <= first ? null : level2.get(first);
        List<? extends List<?>> second = level3 == null || level3.size() <= first ? null : level3.get(first);
        return second == null || second.size() <= pickers[1].getValue() ? null : second.get(pickers[1].getValue());
    }

    private void fill(int level) {
        List<?> options = options(level);
        NumberPicker picker = pickers[level];
        int count = options == null ? 0 : options.size();
        String[] names = new String[Math.max(1, count)];
        for (int i = 0; i < names.length; i++) {
            names[i] = count == 0 ? "" : String.valueOf(options.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < 3; i++) {
            fill(i);
        }
        pickers[0].setOnValueChangedListener((p, o, n) -> {
            fill(1);
            fill(2);
        });
        pickers[1].setOnValueChangedListener((p, o, n) -> fill(2));
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (d, w) -> listener.onOptionsSelect(pickers[0].getValue(),
                        pickers[1].getValue(), pickers[2].getValue(), row))
                .setCancelable(cancelable)
                .show();
    }
}

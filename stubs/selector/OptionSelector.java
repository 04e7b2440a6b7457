// Stand-in for the option picker of the picker library the product uses (Android-PickerView's
// OptionsPickerView; not served by the registry): a one-column list of items in a dialog; the
// item tapped goes to the builder's listener as (index, 0, 0, null).
package selector;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OptionSelector<T> {
    public interface OnSelectListener {
        void onSelect(int options1, int options2, int options3, android.view.View v);
    }

    private final Context context;
    private final OnSelectListener listener;
    private final String cancelText;
    private final boolean cancelable;
    private final List<T> items = new ArrayList<>();

    public OptionSelector(Context context, OnSelectListener listener, String cancelText, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelText = cancelText;
        this.cancelable = cancelable;
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> listener.onSelect(which, 0, 0, null))
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .show();
    }
}

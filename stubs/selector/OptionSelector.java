// The coin ledger's name (selector.*) for the picker library's option picker, the same library the
// certification forms import as widget.*: a thin name over widget.OptionsPickerView, which does the
// work; its items are the picker's one level.
package selector;

import android.content.Context;

import java.util.List;

import widget.OptionsPickerBuilder;
import widget.OptionsPickerView;

public class OptionSelector<T> extends OptionsPickerView {

    public OptionSelector(Context context, OptionsPickerBuilder.OnOptionsSelectListener listener,
                          String cancelText, String submitText, boolean cancelable) {
        super(context, listener, cancelText, submitText, cancelable);
    }

    public void setItems(List<T> list) {
        setPicker(list, null, null);
    }
}

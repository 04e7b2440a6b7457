// The coin ledger's name (selectorbuilder.*) for the picker library's options builder, the same
// library the certification forms import as widget.OptionsPickerBuilder: gathers the texts and the
// listener for selector.OptionSelector (a thin name over widget.OptionsPickerView); colours and the
// parent view are the library's looks (the picker is a platform dialog) and are taken and left unused.
package selectorbuilder;

import android.content.Context;
import android.view.ViewGroup;

import selector.OptionSelector;
import widget.OptionsPickerBuilder;

public class OptionSelectorBuilder {
    private final Context context;
    private final OptionsPickerBuilder.OnOptionsSelectListener listener;
    private String cancelText;
    private String submitText;
    private boolean cancelable;

    public OptionSelectorBuilder(Context context, OptionsPickerBuilder.OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionSelectorBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionSelectorBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionSelectorBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionSelectorBuilder setBackgroundColor(int color) {
        return this;
    }

    public OptionSelectorBuilder setTextColor(int color) {
        return this;
    }

    public OptionSelectorBuilder setButtonColor(int color) {
        return this;
    }

    public OptionSelectorBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public <T> OptionSelector<T> build() {
        return new OptionSelector<>(context, listener, cancelText, submitText, cancelable);
    }
}

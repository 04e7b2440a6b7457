// Stand-in for the picker library's builder (Android-PickerView's OptionsPickerBuilder; not served by the registry):
// gathers the picker's texts and listener; colours and the parent view are the library's looks
// (the stand-in shows a platform dialog) and are taken and left unused.
package selectorbuilder;

import android.content.Context;
import android.view.ViewGroup;

import selector.OptionSelector;

public class OptionSelectorBuilder {
    private final Context context;
    private final OptionSelector.OnSelectListener listener;
    private String cancelText;
    private String submitText;
    private boolean cancelable;

    public OptionSelectorBuilder(Context context, OptionSelector.OnSelectListener listener) {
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
        return new OptionSelector<>(context, listener, cancelText, cancelable);
    }
}

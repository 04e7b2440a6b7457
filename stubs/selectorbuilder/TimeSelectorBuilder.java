// Stand-in for the picker library's builder (Android-PickerView's TimePickerBuilder; not served by the registry):
// gathers the picker's texts and listener; colours and the parent view are the library's looks
// (the stand-in shows a platform dialog) and are taken and left unused.
package selectorbuilder;

import android.content.Context;
import android.view.ViewGroup;

import selector.TimeSelector;

public class TimeSelectorBuilder {
    private final Context context;
    private final TimeSelector.OnSelectListener listener;
    private String cancelText;
    private String submitText;
    private boolean cancelable;

    public TimeSelectorBuilder(Context context, TimeSelector.OnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private boolean[] type;

    public TimeSelectorBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimeSelectorBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimeSelectorBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimeSelectorBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimeSelectorBuilder setBackgroundColor(int color) {
        return this;
    }

    public TimeSelectorBuilder setTextColor(int color) {
        return this;
    }

    public TimeSelectorBuilder setButtonColor(int color) {
        return this;
    }

    public TimeSelectorBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimeSelector build() {
        return new TimeSelector(context, listener, type, cancelText, submitText, cancelable);
    }
}

// Stands in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served by the
// registry; imported as widget.*): builds the OptionsPickerView; the look settings are taken and not
// applied (the stand-in draws platform NumberPickers).
package widget;

import android.content.Context;
import android.view.View;

public class OptionsPickerBuilder {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String cancelText;
    private String submitText;
    private boolean cancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The title is dropped, so the dialog shows none, unlike Android-PickerView, which shows it in
     * the picker's top bar.
     */
    public OptionsPickerBuilder setTitleText(String text) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        return this;
    }

    /**
     * Both arguments are ignored and customLayout is never called, unlike Android-PickerView,
     * which inflates this layout and hands its view to the listener.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, cancelText, submitText, cancelable);
    }
}

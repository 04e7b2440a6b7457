package widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Tells a listener the new text of a field, with the field (one listener can watch several fields). */
public class TextChangeWatcher implements TextWatcher {

    public interface TextChangeListener {
        void onTextChanged(CharSequence s, View view);
    }

    private final View view;
    private final TextChangeListener listener;

    public TextChangeWatcher(View view, TextChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(s, view);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

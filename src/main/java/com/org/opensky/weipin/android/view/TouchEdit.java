/*
 * An EditText subclass with only the two constructors; it adds no behaviour of its own.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** A text field of the forms. */
public class TouchEdit extends EditText {
    public TouchEdit(Context context) { super(context); }
    public TouchEdit(Context context, AttributeSet attrs) { super(context, attrs); }
}

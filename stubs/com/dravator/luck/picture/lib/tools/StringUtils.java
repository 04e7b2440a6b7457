// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.tools.StringUtils (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the
// TextView helper callers use.
package com.dravator.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Sets drawable as the TextView's only compound drawable, at its own size, on one side:
     * index 0 left, 1 top, 2 right, 3 bottom. A null drawable clears them.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (index == 0) {
            v.setCompoundDrawables(drawable, null, null, null);
        } else if (index == 1) {
            v.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            v.setCompoundDrawables(null, null, drawable, null);
        } else {
            v.setCompoundDrawables(null, null, null, drawable);
        }
    }
}

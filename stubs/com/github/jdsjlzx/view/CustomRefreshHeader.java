// Small working replacement of LRecyclerView (com.github.jdsjlzx:LRecyclerView), which no registry serves.
// The app's pull-to-refresh header of LRecyclerView: an animated image (the drawable set in
// refreshAnimRes) tinted with the theme colour (themeColor). Both are set app-wide by MainActivity
// (in the sources under their shrunk names: l = refreshAnimRes, k = themeColor).
package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomRefreshHeader extends LinearLayout {
    /** Colour the refresh animation is tinted with; 0 leaves it untinted. */
    public static int themeColor;
    /** Drawable resource of the refresh animation; 0 for none. */
    public static int refreshAnimRes;

    private final ImageView animView;

    public CustomRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        animView = new ImageView(context);
        addView(animView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (refreshAnimRes != 0) {
            animView.setImageResource(refreshAnimRes);
        }
        if (themeColor != 0) {
            animView.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Runs the animation while a refresh is going on. */
    public void setRefreshing(boolean refreshing) {
        Drawable drawable = animView.getDrawable();
        if (drawable instanceof Animatable) {
            if (refreshing) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}

/*
 * Picks theme-dependent drawables: a blue or red progress bar, and an EditText cursor tinted blue
 * or red, depending on whether the app theme reports the solemn theme. The cursor is set through
 * the public setter on API 29 and above. On older versions it is written by reflection into the
 * EditText's internal editor, using a different field name and value shape on API 28 than below
 * it.
 */
package app.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

import java.lang.reflect.Field;

public class CursorDrawableHelper {

    /**
     * 获取当前主题的进度条资源
     * @param context
     */
    public static Drawable getProgressBarDrawable(Context context) {
        // There are only two outcomes here: the solemn theme gets the blue drawable and every
        // other theme gets the red one.
        if(AppThemeInstance.getInstance().isSolemnTheme()){
            return ContextCompat.getDrawable(context, R.drawable.blue_progress_bar);
        }else {
            return ContextCompat.getDrawable(context, R.drawable.red_progress_bar);
        }
    }

    /**
     * 使用反射修改EditText光标的颜色
     * @param context
     * @param editText 要修改光标的EditText
     */
    public static void setCursorDrawable(Context context, EditText editText) {
        // The resource must inflate to a GradientDrawable so that its fill colour and size can be
        // set below; any other drawable type throws ClassCastException here, outside the try
        // block.
        GradientDrawable cursorDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.edittext_cursor_drawable);
        if(AppThemeInstance.getInstance().isSolemnTheme()){
            cursorDrawable.setColor(ContextCompat.getColor(context, R.color.color_theme_blue));
        }else {
            cursorDrawable.setColor(ContextCompat.getColor(context, R.color.color_theme_red));
        }
        cursorDrawable.setSize(4, 20);  // 宽4像素，高20像素
        // API 29 (Q) has a public setter for the cursor drawable, so returning here keeps the
        // reflective branch for older versions only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(cursorDrawable);
            return;
        }
        try {
            // This reflects on private TextView and Editor fields. Any failure is swallowed, and the cursor
            // keeps its current look.
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);
            // On API 28 the editor holds a single drawable in mDrawableForCursor; below that,
            // mCursorDrawable is an array, and both of its entries get the same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Field cursorField = editor.getClass().getDeclaredField("mDrawableForCursor");
                cursorField.setAccessible(true);
                cursorField.set(editor, cursorDrawable);
            } else {
                Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
                cursorField.setAccessible(true);
                cursorField.set(editor, new Drawable[]{cursorDrawable, cursorDrawable});
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
    }
}

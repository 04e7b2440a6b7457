package floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The in-app floating window (the small player that stays while the user moves between screens).
 * One floating view is shared by the whole app ({@link #show}, {@link #dismiss},
 * {@link #isShowing}); each activity has a manager that puts that view into its own content when
 * it comes to the front ({@link #attach}) and takes it out when it leaves ({@link #detach}).
 */
public class FloatWindowManager {

    private static View floatContent;
    private static boolean showing;

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    /** Starts showing {@code view} as the floating window (attached to screens by their managers). */
    public static synchronized void show(View view) {
        floatContent = view;
        showing = view != null;
    }

    public static synchronized boolean isShowing() {
        return showing && floatContent != null;
    }

    public static boolean isFloatWindowShown() {
        return isShowing();
    }

    /** Closes the floating window everywhere. */
    public static synchronized void dismiss() {
        View view = floatContent;
        floatContent = null;
        showing = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Puts the floating view (if one shows) into the activity's content, bottom end. */
    public void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        View view;
        synchronized (FloatWindowManager.class) {
            view = isShowing() ? floatContent : null;
        }
        if (view == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        content.addView(view, params);
    }

    /** Takes the floating view out of this manager's activity. */
    public void detach() {
        View view = getFloatView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The floating view while it sits in this manager's activity, else null. */
    public View getFloatView() {
        Activity activity = activityRef.get();
        View view = floatContent;
        if (activity == null || view == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && view.getParent() == content ? view : null;
    }
}

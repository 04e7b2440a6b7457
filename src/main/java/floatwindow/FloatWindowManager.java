package floatwindow;

import android.app.Activity;
import android.content.Context;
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
    /** Size (px, 0 for wrap) and offset from the screen's top left (px) the floating view is put at. */
    private static int floatWidth, floatHeight, floatX, floatY;
    private static boolean draggable;
    private static final FloatWindow HANDLE = new FloatWindow();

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

    /** A builder of the floating window over {@code context}'s screens; {@link Builder#show} shows it. */
    public static Builder attach(Context context) {
        return new Builder();
    }

    /** Same as {@link #attach(Context)}; {@link Builder#build} prepares the window without showing it. */
    public static Builder with(Context context) {
        return new Builder();
    }

    /** The floating window built last (showing or not). */
    public static FloatWindow getInstance() {
        return HANDLE;
    }

    public static FloatWindow get() {
        return HANDLE;
    }

    public static synchronized boolean hasFloatWindow() {
        return floatContent != null;
    }

    /** Hides the floating view on the current screen; the next screen it is attached to shows it again. */
    public static synchronized void hide() {
        if (floatContent != null) {
            floatContent.setVisibility(View.GONE);
        }
    }

    public static void destroyFloatWindow() {
        dismiss();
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
        FrameLayout.LayoutParams params;
        if (floatWidth > 0 || floatHeight > 0 || floatX > 0 || floatY > 0) {
            params = new FrameLayout.LayoutParams(floatWidth > 0 ? floatWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    floatHeight > 0 ? floatHeight : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            params.leftMargin = Math.max(0, floatX);
            params.topMargin = Math.max(0, floatY);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        }
        view.setVisibility(View.VISIBLE);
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

    /** The floating window as a whole: shown on the screens it is attached to, or hidden. */
    public static final class FloatWindow {
        public void show() {
            synchronized (FloatWindowManager.class) {
                showing = floatContent != null;
                if (floatContent != null) {
                    floatContent.setVisibility(View.VISIBLE);
                }
            }
        }

        public void hide() {
            FloatWindowManager.hide();
        }

        public boolean isShowing() {
            return FloatWindowManager.isShowing();
        }
    }

    /** Sets up the floating view: its content, size (px), place (px from the top left) and behaviour. */
    public static final class Builder {
        private View view;
        private int width, height, x, y;
        private boolean canDrag;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** How the window sticks to the screen edges (kept for the callers; the window stays where it is put). */
        public Builder setGravity(int gravity) {
            return this;
        }

        /** How the window moves (0 fixed); 2 and 3 let the user drag it. */
        public Builder setMoveType(int moveType) {
            this.canDrag = moveType >= 2;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.canDrag = draggable;
            return this;
        }

        /** Whether it stays over other apps too; in-app only here. */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        /** Makes this the floating window without showing it yet ({@code get().show()} does). */
        public void build() {
            synchronized (FloatWindowManager.class) {
                if (floatContent != null && floatContent != view && floatContent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) floatContent.getParent()).removeView(floatContent);
                }
                floatContent = view;
                showing = false;
                floatWidth = width;
                floatHeight = height;
                floatX = x;
                floatY = y;
                draggable = canDrag;
            }
        }

        /** Makes this the floating window and shows it. */
        public void show() {
            build();
            HANDLE.show();
        }
    }
}

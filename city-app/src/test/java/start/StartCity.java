package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The city app's start command (README): starts its backend replacement (stubs/city/citybackend),
 * points the app at it (city.server), launches the launcher activity through the manifest and
 * CommonApplication as a device would, follows the activities it starts, lets the clock run while
 * the program waits, then prints the texts on screen and saves a screenshot under target/.
 * Not part of the test run: `mvn -pl city-app test -Dtest=StartCity -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCity {

    /** Starts the backend replacement on 127.0.0.1 (port from -Dstart.port, else a free one) and sets city.server. */
    public static citybackend.CityServer startServer() throws Exception {
        citybackend.CityServer server = citybackend.CityServer.start(Integer.getInteger("start.port", 0));
        System.setProperty(com.org.opensky.weipin.android.util.HttpUtils.SERVER_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Starts the program at its launcher (WelcomeActivity) and returns the screen it reaches. */
    public static Activity launch(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                com.zalnoro.activity.WelcomeActivity.class, launch).setup();
        CONTROLLERS.put(controller.get(), controller);
        return follow(controller.get());
    }

    @Test
    public void start() throws Exception {
        citybackend.CityServer server = startServer();
        System.out.println("== backend replacement: " + server.getBaseUrl());
        Activity shown = launch(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> false, 3);
        report(shown);
        server.stop();
    }

    /**
     * Lets the program work until done says so (or timeoutSeconds of real time pass): the main
     * looper's clock runs while background requests finish in real time.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier done, int timeoutSeconds) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the clock for a while and moves on to each activity the shown one starts. */
    /** The controllers of the activities this runner started, to close the ones that finish. */
    public static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    public static Activity follow(Activity current) {
        for (int step = 0; step < 20; step++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return current;
            }
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    Activity previous = current;
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                    current = controller.get();
                    step = 0;
                    if (previous.isFinishing() && CONTROLLERS.containsKey(previous)) {
                        CONTROLLERS.remove(previous).pause().stop().destroy();
                    }
                    CONTROLLERS.put(current, controller);
                } catch (ClassNotFoundException e) {
                    System.out.println("started, not in this build: " + next.getComponent().getClassName());
                }
            }
        }
        return current;
    }

    /** Opens the home screen's right menu, taps its entry and returns the screen that entry opens. */
    public static Activity fromMenu(Activity home, int entry) {
        home.findViewById(com.zalnoro.activity.R.id.btn_right_menu).performClick();
        home.findViewById(entry).performClick();
        return follow(home);
    }

    /** Opens the life screen from the home screen's left menu, then its channel editor; the editor. */
    public static Activity lifeEditor(Activity home) throws InterruptedException {
        home.findViewById(com.zalnoro.activity.R.id.btn_left_menu).performClick();
        tap(home.findViewById(com.zalnoro.activity.R.id.saleLayout));
        org.junit.Assert.assertTrue(waitFor(() -> onScreen("老街牛肉面"), 10));
        tap(home.findViewById(com.zalnoro.activity.R.id.add_column));
        return follow(home);
    }

    /** Taps a view as a finger would: the nearest view, itself or a parent, that handles clicks. */
    public static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : view).performClick();
    }

    /** Taps the list row that holds view, as a finger on it would (the list's item click). */
    public static void tapItem(View view) {
        View row = view;
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Draws a finger over a list, dp down (a pull at its top) or up (negative: a pull at its end), as a user pulls it. */
    public static void pull(View list, int dp) {
        float d = list.getResources().getDisplayMetrics().density, x = list.getWidth() / 2f;
        float y = dp > 0 ? list.getHeight() / 4f : list.getHeight() * 3 / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dp * d * i / 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + dp * d, 0));
    }

    /** Whether a view showing text is on screen (for waitFor). */
    public static boolean onScreen(String text) {
        try {
            return findOnScreen(text) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The first shown view, in any window on screen, whose text is text, else one that contains it. */
    public static View findOnScreen(String text) throws Exception {
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : rootsOf()) {
                View found = findByText(root, text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View findByText(View view, String text, boolean exact) {
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.trim().equals(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    static void report(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName());
        List<View> roots = new ArrayList<>();
        for (View root : rootsOf()) if (root.isShown()) roots.add(root);
        if (roots.isEmpty()) roots.add(activity.getWindow().getDecorView());
        File dir = new File("target");
        dir.mkdirs();
        int n = 0;
        for (View root : roots) {
            List<String> out = new ArrayList<>();
            texts(root, out);
            for (String t : out) System.out.println("  " + t);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File(dir, "screen" + (n++ == 0 ? "" : "-" + n) + ".png");
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                System.out.println("== screenshot: " + file.getAbsolutePath());
            }
        }
    }

    /** The root views of every window on screen (activity, dialogs, popups), oldest first. */
    static List<View> rootsOf() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }
}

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
 * The start command (README): launches the program's launcher activity through its manifest and
 * Application as a device would, follows the activities it starts, lets the clock run while the
 * program waits, then prints the texts on screen and saves a screenshot under target/.
 * Not part of the test run: `mvn -pl news-app test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * -Dstart.agree=true taps the agree button of the privacy popup when it shows; -Dstart.again=true then
 * starts the program a second time and prints that start's first screen. It starts the backend
 * replacement (stubs/backend) first and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Starts the backend replacement on 127.0.0.1 (port from -Dstart.port, else a free one) and points
     * the app's HTTP client layer at it through its one setting, app.server.
     */
    public static backend.NewsServer startServer() throws Exception {
        backend.NewsServer server = backend.NewsServer.start(Integer.getInteger("start.port", 0));
        System.setProperty("app.server", server.getBaseUrl());
        com.dravator.basic.common.http.RetrofitManager.reset();
        return server;
    }

    /** A test's usual start: the site's flags (null: none), the server, the user of phone signed in (null: nobody). */
    public static backend.NewsServer startServer(String flags, String phone) throws Exception {
        siteFlags(flags);
        backend.NewsServer server = startServer();
        if (phone != null) signIn(server, phone);
        return server;
    }

    @Test
    public void start() throws Exception {
        backend.NewsServer server = startServer();
        System.out.println("== backend replacement: " + server.getBaseUrl());
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        CONTROLLERS.put(controller.get(), controller);
        Activity shown = follow(controller.get());
        if (Boolean.getBoolean("start.agree")) {
            View agree = findOnScreen("同意");
            if (agree != null) {
                tap(agree);
                shown = follow(shown);
            }
        }
        if (Boolean.getBoolean("start.again")) {
            // a second start of the same install (what the first stored kept): its start screen
            // after 1.5 s of its clock, while its requests answer
            report(shown);
            shown = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
            for (int i = 0; i < 15; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(200);
            }
        }
        report(shown);
    }

    /**
     * Lets the program work until done says so (or timeoutSeconds of real time pass): the main
     * looper's clock runs while background requests finish in real time.
     */
    /** Sets the site's flags as its settings would hold them (null: none). */
    public static void siteFlags(String json) throws Exception {
        siteFlags(json == null ? null : new org.json.JSONObject(json));
    }

    public static void siteFlags(org.json.JSONObject values) {
        try {
            java.lang.reflect.Field field = app.integral.SiteSettings.class.getDeclaredField("values");
            field.setAccessible(true);
            field.set(null, values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a user in at the server and keeps the user and token as the sign-in screen would. */
    public static com.dravator.basic.dao.model.response.user.UserInfoBean signIn(backend.NewsServer server, String phone) {
        com.dravator.basic.dao.model.response.user.UserInfoBean signedIn = new com.google.gson.Gson().fromJson(
                server.getStore().signIn(phone), com.dravator.basic.dao.model.response.user.UserInfoBean.class);
        user.UserManager.getInstance().saveUserInfo(signedIn);
        user.UserManager.getInstance().setToken(signedIn.getTokenInfo().getToken());
        return signedIn;
    }

    /** Ends a test's session: signs out, clears the site's flags, stops the server and lets answers in flight settle. */
    public static void stop(backend.NewsServer server) throws InterruptedException {
        user.UserManager.getInstance().saveUserInfo(null);
        user.UserManager.getInstance().setToken(null);
        siteFlags((org.json.JSONObject) null);
        server.stop();
        waitFor(() -> false, 1);
    }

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

    /** Taps a view as a finger would: the nearest view, itself or a parent, that handles clicks. */
    public static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : view).performClick();
    }

    /** Whether a view showing text is on screen (for waitFor). */
    public static boolean onScreen(String text) {
        try {
            return findOnScreen(text) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Points ARouter and utilcode at this test's Application: they keep the first one the JVM
     * started, and the routes opened without a context (and utilcode's SMS, dial and the like)
     * start their screens from it.
     */
    public static void routeFrom(android.app.Application app) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        ((com.dravator.basic.common.base.BaseApplication) app).initARouter();
        com.blankj.utilcode.util.Utils.init(app);
    }

    /**
     * Starts the program as a device would after the privacy consent: a fresh tap guard, ARouter and
     * utilcode on this test's Application, the launcher activity; returns the screen it reaches.
     */
    public static Activity launch(Application application) {
        app.common.ActionGuard.reset();
        routeFrom(application);
        com.dravator.basic.common.utils.SPUtils.putBoolean(application, "FIRST_INSTALL_PRIVACY1.0.0", true);
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        return follow(Robolectric.buildActivity(com.dravator.basic.main.guide.SplashActivity.class, intent).setup().get());
    }

    /**
     * Stores the server's app template as a start stores it for the next one and takes it up, as
     * the next start does (AppThemeInstance.init). The template holder keeps the first Application
     * it saw (a device has one a process): it is pointed at this test's first.
     */
    public static void useServerTemplate(Application application, backend.NewsServer server) throws Exception {
        java.lang.reflect.Field context = com.dravator.basic.dao.appConifg.AppThemeInstance.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, application);
        com.dravator.basic.dao.appConifg.AppThemeInstance.getInstance().init();
        try (java.io.InputStream in = new java.net.URL(server.getBaseUrl() + "/json/config/apptpl.json").openStream()) {
            com.dravator.basic.common.utils.SPUtils.putString(application,
                    com.dravator.basic.dao.appConifg.AppThemeInstance.APP_THEME, new String(in.readAllBytes(), "UTF-8"));
        }
        com.dravator.basic.dao.appConifg.AppThemeInstance.getInstance().init();
    }

    /** Waits for the news row whose title holds title, taps it and returns the screen it opens. */
    public static Activity openListItem(Activity main, String title) throws Exception {
        View root = main.getWindow().getDecorView();
        if (!waitFor(() -> listTitle(root, title) != null, 20)) throw new AssertionError("no news row " + title);
        tap(listTitle(root, title));
        return follow(main);
    }

    /** A shown news row's title holding title (not the carousel's, which shows the same text). */
    public static View listTitle(View view, String title) {
        if (view instanceof TextView && view.getId() == com.dravator.basic.core.R.id.tv_news_title && view.isShown()
                && ((TextView) view).getText().toString().contains(title)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listTitle(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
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

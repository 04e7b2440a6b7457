/*
 * Starts the app as a first launch with the guide turned on in the shared theme and privacy
 * consent already stored. With that setup SplashActivity must go to GuideActivity. The test moves
 * to the last of the two guide pages and taps its image, which must start MainActivity. tearDown
 * turns the guide off again, because the theme object outlives the test.
 */
package com.dravator.basic.main.guide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.NewsServer;
import start.StartApp;

/**
 * A first start with a theme that enables the guide: the guide pages, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private NewsServer server;

    @After
    public void tearDown() {
        server.stop();
        // the theme is one instance for the whole JVM: the next test starts without the guide
        AppThemeInstance.getInstance().getAppTheme().setIsOpenGuide(0);
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Consent under this key is what the splash's agree button stores, so the start goes on
        // without waiting for an answer.
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY1.0.0", true);
        AppThemeInstance.getInstance().getAppTheme().setIsOpenGuide(1);
        // Two picture addresses give the guide two pages, the count checked below.
        AppThemeInstance.getInstance().getAppTheme().setGuidePageImg(Arrays.asList("https://img.example/guide1.png", "https://img.example/guide2.png"));

        // The manifest's launch intent, as a launcher would send it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume; follow then returns the
        // activity the splash started.
        Activity guide = StartApp.follow(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertTrue(guide instanceof GuideActivity);

        ViewPager pages = guide.findViewById(R.id.view_pager);
        assertTrue(pages.getAdapter().getCount() == 2);
        // Moves to the last page, the one whose image leaves the guide.
        pages.setCurrentItem(1);
        // One-second pause so the pager can lay out the page for item 1 before its view is looked
        // up.
        StartApp.waitFor(() -> false, 1);
        // The pager's last child view is taken as the page just moved to.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.image).performClick();
        assertTrue(StartApp.follow(guide) instanceof MainActivity);
    }
}

/*
 * Runs the e-paper tab end to end. The server's app template is stored before launch, so the main
 * screen builds that tab. The test then opens the latest issue, has it read aloud through the
 * reader's JS bridge, and swaps it for an earlier issue from the picker. Read-aloud state is
 * checked on the TtsService found through ARouter. The main activity's Robolectric controller is
 * read from StartApp by reflection, so the test can pause and resume it as the picker covers and
 * uncovers it.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** The e-paper tab: the latest issue from the server, read aloud, the issue picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReadNewsFragmentTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void theEpaperTabReadsAloudAndChangesIssue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the server's app template (with its e-paper tab), as a start stores it for the next one
        StartApp.useServerTemplate(app, server);
        // Launched only after the template is stored, so this start builds its tabs from it.
        Activity main = StartApp.launch(app);
        // The tab bar comes from the template, so the tab title is waited for before it is tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "电子报", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "电子报", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("城市日报 2024年4月2日"), 10));
        // FragmentManager.findFragment walks up from the title view to the fragment that owns it,
        // here the issue reader.
        ReadNewsFragment paper = FragmentManager.findFragment(StartApp.findOnScreen("城市日报 2024年4月2日"));
        // the issue's page asks to read its text aloud: the read-aloud module speaks it
        TtsService tts = ARouter.getInstance().navigation(TtsService.class);
        // Calls the bridge handler by name with a JSON argument carrying the text, as the issue's
        // page script would.
        paper.jsBridge.invoke("xhReadNewsByVoice", "{\"text\": \"全市重点项目建设提速\"}", "onRead");
        assertTrue(StartApp.waitFor(() -> tts.getState() == 1, 5));
        // the issue picker covers the reader, which stops reading
        StartApp.tap(StartApp.findOnScreen("往期"));
        Activity picker = StartApp.follow(main);
        // CONTROLLERS is a static map in StartApp from each launched activity to its controller;
        // setAccessible lets the test read it whatever its access.
        java.lang.reflect.Field controllers = StartApp.class.getDeclaredField("CONTROLLERS");
        controllers.setAccessible(true);
        ActivityController<?> mainController = ((java.util.Map<Activity, ActivityController<?>>) controllers.get(null)).get(main);
        // The pause is driven by hand, as a covered activity would get it. Reading must already
        // have stopped when pause returns, because the next check does not wait.
        mainController.pause();
        assertTrue(tts.getState() == 0);
        StartApp.tap(StartApp.findByText(picker.getWindow().getDecorView(), "城市日报 2024年4月1日", true));
        // Choosing an issue closes the picker at once.
        assertTrue(picker.isFinishing());
        // Resumed as on return from the picker, before the reader's title is checked for the
        // chosen issue.
        mainController.resume();
        assertTrue(StartApp.waitFor(() -> "城市日报 2024年4月1日".equals(paper.titleText.getText().toString()), 5));
    }
}

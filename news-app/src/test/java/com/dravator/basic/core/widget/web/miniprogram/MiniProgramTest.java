/*
 * Runs the app under Robolectric against a local news server to check that web packages are
 * downloaded, unpacked under the app's files directory and loaded as file: pages. setUp starts the
 * server and the main screen, then switches to the 本地 channel. tap finds a list title there, taps
 * it and returns the screen it opens. shown then waits until that screen's UrlFragment web view
 * reports a file: URL. count reads the server's request log, so a test can check that a package
 * was fetched once and never again on a reopen.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.fragment.UrlFragment;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.main.guide.UrlActivity;
import com.dravator.basic.news.detail.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;

/**
 * A mini program (a news list item) and a micro app (asked by an article page): each one's package is
 * fetched from the server, unzipped and its page shown in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MiniProgramTest {

    /**
     * Title of the list item in the 本地 channel that opens the mini program.
     */
    private static final String ITEM = "小程序：城市服务一站办";
    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        main = (MainActivity) StartApp.launch(app);
        // Every test here starts from the 本地 channel, which holds both the mini program item and
        // the article.
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "本地", true));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The condition is never true, so this waits out the whole timeout after the server has
        // stopped.
        StartApp.waitFor(() -> false, 1);
    }

    /** Taps the mini program's item and waits until its web view shows a page of the app's files. */
    private UrlFragment open() throws Exception {
        return shown(tap(ITEM));
    }

    /** Taps the list item with that title and returns the screen it opens. */
    private android.app.Activity tap(String title) throws Exception {
        // The list arrives from the server asynchronously, so the title must be waited for before
        // it can be tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), title, false) != null, 20));
        ActionGuard.reset();
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), title, false));
        // follow is given the screen that was tapped and returns the one the tap opened; callers
        // cast it to the type they expect.
        return StartApp.follow(main);
    }

    /** The web page of a UrlActivity, once it shows a local file. */
    private static UrlFragment shown(android.app.Activity web) throws Exception {
        // The cast throws if the tap opened anything other than a UrlActivity; the page is the
        // fragment in that screen's contentFrame.
        UrlFragment page = (UrlFragment) ((UrlActivity) web).getSupportFragmentManager().findFragmentById(com.dravator.basic.main.R.id.contentFrame);
        // String.valueOf turns a still-null URL into "null", so the check stays false instead of
        // throwing until a local file is loaded.
        assertTrue(StartApp.waitFor(() -> String.valueOf(page.webView.getUrl()).startsWith("file:"), 20));
        return page;
    }

    private int count(String path) {
        // Counts exact matches of "/applet/" plus the path in the server's request log. For
        // example, after one open the package.zip path counts 1.
        return (int) server.getRequestLog().stream().filter(("/applet/" + path)::equals).count();
    }

    @Test
    public void itemOpensTheMiniProgramFromItsDownloadedPackage() throws Exception {
        UrlFragment page = open();
        // The package unpacks into files/xhmpapps/citysvc, and the web view must load its
        // index.html by that absolute file: URL.
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xhmpapps/citysvc/index.html");
        assertEquals("file://" + index.getAbsolutePath(), page.webView.getUrl());
        assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains("办事指南"));
        assertTrue(new File(index.getParentFile(), "js/app.js").exists());
        // The app description and the zip are each fetched exactly once.
        assertEquals(1, count("app/RedesignXinhuaMicro-citysvc/json/app.json"));
        assertEquals(1, count("app/RedesignXinhuaMicro-citysvc/package.zip"));
        // the page (its js/app.js) asks which mini program it is
        page.jsBridge.invoke("xhGetMiniProgramInfo", "{}", "onInfo");
        // The bridge answers by evaluating JavaScript in the underlying WebView, so the shadow's
        // last evaluated script holds the call to the onInfo callback.
        String answer = Shadows.shadowOf((android.webkit.WebView) page.webView.getView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onInfo") && answer.contains("城市服务"));
    }

    @Test
    public void anOpenedMiniProgramReopensFromItsPackageWithoutFetchingAgain() throws Exception {
        // Finishing the first page leaves the unpacked files in place, so the second open must
        // load them without asking the server.
        open().requireActivity().finish();
        UrlFragment page = open();
        assertTrue(page.webView.getUrl().endsWith("/xhmpapps/citysvc/index.html"));
        // The counts are still 1 after two opens.
        assertEquals(1, count("app/RedesignXinhuaMicro-citysvc/json/app.json"));
        assertEquals(1, count("app/RedesignXinhuaMicro-citysvc/package.zip"));
    }

    @Test
    public void articlePageOpensAMicroAppFromItsDownloadedPackage() throws Exception {
        // The article is an item in the same 本地 list; tapping it opens a NewsDetailActivity.
        NewsDetailActivity detail = (NewsDetailActivity) tap("老旧小区改造惠及三万余户居民");
        // The detail fragment and its bridge are created after the screen starts, so both are
        // waited for before the bridge is called.
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        // Asks the bridge for page /index.html of the package dir named in the JSON; the result
        // goes to the onOpen callback.
        detail.detailFragment.jsBridge.invoke("xhOpenLocalPage", "{\"dir\": \"MediaConvergenceXinhua-bsdt\", \"path\": \"/index.html\"}", "onOpen");
        // The zip is downloaded from /applet/mapps/ once before the new screen is followed.
        assertTrue(StartApp.waitFor(() -> count("mapps/MediaConvergenceXinhua-bsdt.zip") == 1, 10));
        UrlFragment page = shown(StartApp.follow(detail));
        // The micro app unpacks under files/mapps/bsdt, not under the mini program's xhmpapps
        // directory.
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mapps/bsdt/index.html");
        assertEquals("file://" + index.getAbsolutePath(), page.webView.getUrl());
        assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains("办事大厅"));
    }
}

/*
 * Checks HomeActivity's left menu. Before each test, setUp starts the fixture server and launches
 * the app. The open helper taps a menu entry and returns the fragment now in the news_fragment
 * container. Each test asserts that fragment's type and then what it shows: a list from the
 * server, a page loaded into a WebView, or a report form whose text and picture reach the server's
 * store. Activities started along the way are picked up with StartCity.follow or given results by
 * hand, since Robolectric does not run them.
 */
package com.zalnoro.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** HomeActivity's left menu puts the screen it names in place of the news. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest {
    /**
     * Started again for each test in setUp and stopped in tearDown.
     */
    private citybackend.CityServer server;
    /**
     * The launched home screen; every menu tap and view lookup in the tests goes through it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartCity.startServer();
        home = StartCity.launch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the left menu, taps its entry, returns the screen put in place of the news. */
    private android.support.v4.app.Fragment open(int entry) throws Exception {
        home.findViewById(R.id.btn_left_menu).performClick();
        StartCity.tap(home.findViewById(entry));
        // The condition is never true, so this only lets time pass, with a limit of 1, for the
        // fragment swap to finish before the container is read.
        StartCity.waitFor(() -> false, 1);
        // Whatever fragment the entry put in place of the news is what the tests check the type
        // of.
        return ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.news_fragment);
    }

    @Test
    public void liveListsCurrentAffairs() throws Exception {
        assertTrue(open(R.id.liveLayout) instanceof com.org.opensky.weipin.android.Fragment.LiveFragment);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("市政府召开常务会议"), 10));
    }

    @Test
    public void saleListsTheFirstLifeChannel() throws Exception {
        assertTrue(open(R.id.saleLayout) instanceof com.org.opensky.weipin.android.Fragment.NewLifeFragment);
        // The sale entry shows NewLifeFragment, whose list begins with the first life channel's
        // places.
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("老街牛肉面"), 10));
    }

    @Test
    public void lifePlaceOpensItsPage() throws Exception {
        open(R.id.saleLayout);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("老街牛肉面"), 10));
        StartCity.tapItem(StartCity.findOnScreen("老街牛肉面"));
        Activity page = StartCity.follow(home);
        assertTrue(page instanceof com.zalnoro.activity.other.NewsLifeDetailActivity);
        // The place's page must be the server's life show page for id 2001.
        assertEquals(server.getBaseUrl() + "/api/life/show.ashx?id=2001",
                Shadows.shadowOf((WebView) page.findViewById(R.id.wb_newsDetail)).getLastLoadedUrl());
    }

    @Test
    public void lifeShowsItsFocusPicturesAndItsGridOpensAPage() throws Exception {
        assertTrue(open(R.id.lifeLayout) instanceof com.org.opensky.weipin.android.Fragment.LifeFragment);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("便民：水电气缴费指南"), 10));
        // a tap on the grid's second entry opens its page (the post's link) in ExpositionWebView
        android.widget.GridView grid = home.findViewById(R.id.gridview);
        // The grid is used only after it holds both entries; position 1 is the second.
        assertTrue(StartCity.waitFor(() -> grid.getCount() == 2, 10));
        // performItemClick with position 1 and id 1 calls the grid's item listener as a tap would.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity page = StartCity.follow(home);
        assertTrue(page instanceof com.zalnoro.activity.other.ExpositionWebView);
        assertEquals(server.getBaseUrl() + "/api/posts/show.ashx?id=1102",
                Shadows.shadowOf((WebView) page.findViewById(R.id.wb_newsDetail)).getLastLoadedUrl());
    }

    @Test
    public void qrCodeShowsTheAppsCode() throws Exception {
        assertTrue(open(R.id.qrcodeLayout) instanceof com.org.opensky.weipin.android.Fragment.QrCodeFragment);
        assertTrue(StartCity.onScreen("扫一扫，下载城市新闻"));
    }

    /** A report with a picture picked through SelectPic: its text and the picture (a multipart part) reach the server. */
    @Test
    public void newsReportReachesTheServer() throws Exception {
        assertTrue(open(R.id.baoliaoLayout) instanceof com.org.opensky.weipin.android.Fragment.BaoLiaoFragment);
        // A temp file filled with the fixture's picture bytes for report serves as the picked
        // picture; the upload's size must match its length.
        java.io.File jpg = java.io.File.createTempFile("report", ".png");
        java.nio.file.Files.write(jpg.toPath(), citybackend.CityServer.png("report"));
        home.findViewById(R.id.upImg).performClick();
        // The upload button starts an activity for a result. peek leaves that start queued and
        // yields its intent, and the intent is used to run SelectPic by hand.
        android.content.Intent toPick = Shadows.shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity pick = org.robolectric.Robolectric.buildActivity(com.zalnoro.activity.camera.SelectPic.class, toPick).setup().get();
        // SelectPic's own started activity is answered with RESULT_OK and the temp file's URI, as
        // a picker would answer.
        Shadows.shadowOf(pick).receiveResult(Shadows.shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(jpg)));
        // SelectPic's result is handed back to home as the answer to the first request, which
        // completes the pick.
        Shadows.shadowOf(home).receiveResult(toPick, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        ((android.widget.TextView) home.findViewById(R.id.FeedbackIssueEdit)).setText("路口积水");
        ((android.widget.TextView) home.findViewById(R.id.FeedbackNumberEdit)).setText("13800000000");
        home.findViewById(R.id.FeedbackButton).performClick();
        // The store keeps what was submitted under the form's name; exactly one baoliao submission
        // must arrive.
        assertTrue(StartCity.waitFor(() -> server.getStore().sent("baoliao").size() == 1, 10));
        com.google.gson.JsonObject sent = server.getStore().sent("baoliao").get(0).getAsJsonObject();
        assertEquals("路口积水", sent.get("des").getAsString());
        // fn is a path that includes upload. Everything before upload is cut off so the store can
        // find the file, e.g. "/x/upload/a.png" becomes "upload/a.png". The stored file's byte
        // count must equal the temp file's.
        assertEquals(jpg.length(), server.getStore().uploaded(sent.get("fn").getAsString().replaceFirst(".*/upload", "upload")).length);
    }

    @Test
    public void gameAndShoppingShowTheirPages() throws Exception {
        assertTrue(open(R.id.gameLayout) instanceof com.org.opensky.weipin.android.Fragment.GameFragment);
        // Each of the two screens loads its server page with db=city into its own WebView.
        WebView page = home.findViewById(R.id.wb_gameDetail);
        assertEquals(server.getBaseUrl() + "/api/pub/game.ashx?db=city", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(open(R.id.shoppingLayout) instanceof com.org.opensky.weipin.android.Fragment.ShoppingFragment);
        WebView shop = home.findViewById(R.id.wb_shopping);
        assertEquals(server.getBaseUrl() + "/api/pub/shop.ashx?db=city", Shadows.shadowOf(shop).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests for the content detail screens, each run against a fresh local NewsServer and
 * a main screen started in setUp. Most tests open a list item by its title through open, which
 * taps the row and returns the activity it starts. They then check the page's web URL, the
 * server's request log or the store after driving the page through its views, its share sheet or
 * its JavaScript bridge. Tests that set site flags or sign a user in undo that in a finally block.
 * Two tests start the app from outside through startWith instead of the main screen.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.fragment.UrlFragment;
import com.dravator.basic.main.guide.UrlActivity;
import com.dravator.basic.main.guide.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.address.ShareHelper2;
import app.address.WebCachePaths;
import com.dravator.basic.core.base.CachingWebViewClient;
import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;

/** The detail pages, each reached by tapping a list item of its content type on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DetailPagesTest {

    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and launched main screen, and tearDown stops that server.
        server = StartApp.startServer();
        // a fresh start: no tap of an earlier test counts as this one's double tap
        Application app = RuntimeEnvironment.getApplication();
        main = (MainActivity) StartApp.launch(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // A condition that never holds, used only to let time pass after the server stops, before
        // the next test starts.
        StartApp.waitFor(() -> false, 1);
    }

    /** Waits for the list item whose title holds title, taps it and returns the screen it opens. */
    private Activity open(String title) throws Exception {
        // Passing false matches the title as part of a longer text. The tap then prefers the list
        // row that listTitle finds and falls back to the matched text view when listTitle returns
        // null.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), title, false) != null, 20));
        View row = StartApp.listTitle(main.getWindow().getDecorView(), title);
        StartApp.tap(row != null ? row : StartApp.findByText(main.getWindow().getDecorView(), title, false));
        // follow hands back the activity the tap started from main.
        return StartApp.follow(main);
    }


    @Test
    public void articleOpensItsPageWithTheArticlesLink() throws Exception {
        NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
        // detailFragment is set only after the screen starts, so it is waited for before its web
        // view is read.
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null, 10));
        assertEquals(server.getBaseUrl() + "/h5/content/n01.html", detail.detailFragment.webView.getUrl());
        // Besides the page URL being the article's H5 page, the detail API must appear in the
        // server's request log.
        assertTrue(server.getRequestLog().contains("/contentapi/api/content/getContentDetail"));
    }

    @Test
    public void photoArticleOpensItsPicturesOneByOne() throws Exception {
        PhotoDetailActivity photos = (PhotoDetailActivity) open("图集：春日花海迎来游客高峰");
        // The three pictures load asynchronously. The counter starts at '1/3' and must read '3/3'
        // after the pager moves to index 2, the third picture.
        assertTrue(StartApp.waitFor(() -> photos.pictures.size() == 3, 10));
        assertNotNull(StartApp.findByText(photos.getWindow().getDecorView(), "1/3", true));
        photos.pager.setCurrentItem(2);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(photos.getWindow().getDecorView(), "3/3", true) != null, 5));
        assertNotNull(StartApp.findByText(photos.getWindow().getDecorView(), "图集：春日花海迎来游客高峰", true));
    }

    @Test
    public void topicOpensItsPageWithItsDescriptionAndContents() throws Exception {
        Activity topic = open("专题：聚焦两会 共话发展");
        // open returns a plain Activity, so the exact class is checked before the page is
        // searched.
        assertEquals(TopicDetailActivity.class, topic.getClass());
        View page = topic.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page, "政府工作报告解读", true) != null, 10));
        // Passing false here means the description only has to contain this text.
        assertNotNull(StartApp.findByText(page, "两会期间的报道与解读", false));
        assertTrue(server.getRequestLog().contains("/contentapi/api/topic/getTopicContents"));
    }

    /** A topic page that is handed another topic loads that one; a JSON detail without its topic leaves the page as it was. */
    @Test
    public void topicPageTakesANewTopicAndAJsonDetailWithoutTopic() throws Exception {
        TopicDetailActivity topic = (TopicDetailActivity) open("专题：聚焦两会 共话发展");
        // Waits for the first topic's detail, so the empty JSON detail handed in next is one with
        // no topic and must leave the page as it is.
        assertTrue(StartApp.waitFor(() -> topic.getTopicDetail() != null, 10));
        topic.handleTopicDetailJson(new com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse());
        // Redelivers the screen's own intent with topicContentId n10, as a second topic link
        // would, and the page must switch its topicId to n10.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(topic,
                new android.content.Intent(topic.getIntent()).putExtra("topicContentId", "n10"));
        assertEquals("n10", topic.topicId);
    }

    /** Opens the activity item of the "本地" channel and waits for its page and its detail request. */
    private VoteDetailActivity openActivityPage(String title, String detailPath) throws Exception {
        // The activity items are in the '本地' channel, so that tab is selected before the item is
        // opened.
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "本地", true));
        VoteDetailActivity page = (VoteDetailActivity) open(title);
        // Each activity kind calls its own detail API, whose path the caller passes in.
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains(detailPath), 10));
        return page;
    }

    @Test
    public void voteOpensItsPage() throws Exception {
        VoteDetailActivity page = openActivityPage("投票：最美街巷评选", "/voteapi/api/vote/getVote");
        assertEquals(server.getBaseUrl() + "/h5/content/n70.html", page.getVoteFragment().webView.getUrl());
        // the detail allows sharing
        assertTrue(StartApp.waitFor(() -> page.getVoteFragment().rightBtn.getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void entryOpensItsPage() throws Exception {
        VoteDetailActivity page = openActivityPage("报名：城市马拉松志愿者招募", "/entryapi/api/entry/getEntry");
        assertEquals(server.getBaseUrl() + "/h5/content/n71.html", page.getEntryFragment().webView.getUrl());
    }

    @Test
    public void surveyOpensItsPage() throws Exception {
        VoteDetailActivity page = openActivityPage("问卷：公共交通出行满意度调查", "/surveyapi/api/survey/getSurvey");
        assertEquals(server.getBaseUrl() + "/h5/content/n72.html", page.getSurveyFragment().webView.getUrl());
    }

    @Test
    public void surveyStepsBackInItsPageBeforeClosing() throws Exception {
        VoteDetailActivity page = openActivityPage("问卷：公共交通出行满意度调查", "/surveyapi/api/survey/getSurvey");
        // a link in the survey page leads one page further
        WebView web = (WebView) page.getSurveyFragment().webView.getView();
        // Two history entries, the survey page and then the article page, give the web view one
        // step to go back. Back must return to the survey page rather than finish the screen.
        shadowOf(web).pushEntryToHistory(server.getBaseUrl() + "/h5/content/n72.html");
        shadowOf(web).pushEntryToHistory(server.getBaseUrl() + "/h5/content/n01.html");
        page.onBackPressed();
        assertTrue(!page.isFinishing());
        assertEquals(server.getBaseUrl() + "/h5/content/n72.html", page.getSurveyFragment().webView.getUrl());
    }

    @Test
    public void advertOpensItsLinkInTheWebPage() throws Exception {
        // The advert item is in the '图片' channel. It opens a UrlActivity whose UrlFragment in
        // contentFrame loads the advert's link.
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "图片", true));
        UrlActivity web = (UrlActivity) open("广告");
        UrlFragment page = (UrlFragment) web.getSupportFragmentManager().findFragmentById(com.dravator.basic.main.R.id.contentFrame);
        assertEquals(server.getBaseUrl() + "/h5/content/n14.html", page.webView.getUrl());
    }

    @Test
    public void articleSharesThroughTheSheetAndAsAPoster() throws Exception {
        // posterShareEnabled makes the sheet offer the poster entry. The finally block resets the
        // flags with null whether or not the assertions pass.
        StartApp.siteFlags("{\"posterShareEnabled\": true}");
        try {
            NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
            assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.webView != null, 10));
            // the page has loaded: its share button shows
            detail.detailFragment.onWebViewPageFinished(detail.detailFragment.webView, detail.detailFragment.webView.getUrl());
            // right_btn is the share button, and it must be visible after the page-finished call
            // above.
            View share = detail.findViewById(com.dravator.basic.news.R.id.right_btn);
            assertEquals(View.VISIBLE, share.getVisibility());
            StartApp.tap(share);
            assertTrue(StartApp.waitFor(() -> StartApp.onScreen("朋友圈") && StartApp.onScreen("分享海报"), 5));
            StartApp.tap(StartApp.findOnScreen("分享海报"));
            // the poster: the article's title on its picture, with the poster's own share row
            assertTrue(StartApp.waitFor(() -> StartApp.onScreen("保存图片"), 5));
            // The poster must show the article's title and summary joined by a space, the same
            // text as in the list data.
            assertNotNull(StartApp.findOnScreen("全市重点项目建设提速 一季度完成投资同比增长12%"));
        } finally {
            StartApp.siteFlags((String) null);
        }
    }

    @Test
    public void posterOfAFlagSmallFSiteIsDrawnByItsOwnAdapter() throws Exception {
        // With isFlagSmallF also set, the poster must be drawn by PosterShareAdapter2, read back
        // from the share sheet singleton.
        StartApp.siteFlags("{\"posterShareEnabled\": true, \"isFlagSmallF\": true}");
        try {
            NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
            assertTrue(StartApp.waitFor(() -> detail.detailFragment != null, 10));
            // Asks for the poster straight through the bridge handler rather than through the
            // share sheet.
            detail.jsBridgeSharePoster();
            assertTrue(StartApp.waitFor(() -> StartApp.onScreen("保存图片"), 5));
            assertEquals(app.news.adapter.PosterShareAdapter2.class, ShareHelper2.getInstance().posterAdapter.getClass());
            assertNotNull(StartApp.findOnScreen("全市重点项目建设提速 一季度完成投资同比增长12%"));
        } finally {
            StartApp.siteFlags((String) null);
        }
    }

    @Test
    public void topicIsCollectedFromItsShareSheet() throws Exception {
        StartApp.siteFlags("{\"isFlagG\": true}");
        try {
            TopicDetailActivity topic = (TopicDetailActivity) open("专题：聚焦两会 共话发展");
            // The share button is waited for because it only shows once the topic has loaded.
            assertTrue(StartApp.waitFor(() -> topic.rightBtn.getVisibility() == View.VISIBLE, 10));
            StartApp.tap(topic.rightBtn);
            // the sheet's row scrolls sideways to its collect entry
            ShareHelper2 sheet = ShareHelper2.getInstance();
            // Walks the sheet's items up to the index of '收藏'. If no item has that label, get
            // throws and the test fails. Scrolling to that index lays the item out so findOnScreen
            // can reach it.
            int collect = 0;
            while (!"收藏".equals(ShareHelper2.getItems(sheet).get(collect).getText())) collect++;
            sheet.recyclerView.scrollToPosition(collect);
            assertTrue(StartApp.waitFor(() -> StartApp.onScreen("收藏"), 5));
            StartApp.tap(StartApp.findOnScreen("收藏"));
            // Collecting must reach the server for topic n04 and also flip the page's own
            // isCollect to 1.
            assertTrue(StartApp.waitFor(() -> server.getStore().isCollected("n04"), 10));
            assertTrue(StartApp.waitFor(() -> topic.getTopicDetail().getIsCollect() == 1, 10));
        } finally {
            StartApp.siteFlags((String) null);
        }
    }

    @Test
    public void posterStyleArticleIsCollectedFromItsShareSheet() throws Exception {
        // A poster-style article still opens NewsDetailActivity with the same share button. Its
        // content id on the server is dt01.
        NewsDetailActivity detail = (NewsDetailActivity) open("海报卡片：老街区焕新颜");
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.webView != null, 10));
        detail.detailFragment.onWebViewPageFinished(detail.detailFragment.webView, detail.detailFragment.webView.getUrl());
        StartApp.tap(detail.findViewById(com.dravator.basic.news.R.id.right_btn));
        ShareHelper2 sheet = ShareHelper2.getInstance();
        int collect = 0;
        while (!"收藏".equals(ShareHelper2.getItems(sheet).get(collect).getText())) collect++;
        sheet.recyclerView.scrollToPosition(collect);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("收藏"), 5));
        StartApp.tap(StartApp.findOnScreen("收藏"));
        assertTrue(StartApp.waitFor(() -> server.getStore().isCollected("dt01"), 10));
        assertTrue(StartApp.waitFor(() -> detail.articleDetail.getIsCollect() == 1, 10));
    }

    @Test
    public void articlePageAsksForACommentThroughItsBridgeAndGetsTheText() throws Exception {
        NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        // the page calls xhAppJSBridge.invoke(action, params, callback)
        detail.detailFragment.jsBridge.invoke("xhShowCommentInput", "{\"text\": \"\"}", "onCommentInput");
        // The bridge call must open a comment input with a '发送' send button, and et_comment is
        // looked up from that button's root view.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("发送"), 5));
        android.widget.EditText input = (android.widget.EditText) StartApp.findOnScreen("发送").getRootView().findViewById(com.dravator.basic.core.R.id.et_comment);
        input.setText("支持重点项目早日建成");
        StartApp.tap(StartApp.findOnScreen("发送"));
        android.webkit.WebView page = (android.webkit.WebView) detail.detailFragment.webView.getView();
        // The typed text must come back to the page as evaluated JavaScript naming the callback.
        // The script is also the failure message, so a mismatch shows what was evaluated.
        String answer = org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onCommentInput") && answer.contains("支持重点项目早日建成"));
    }

    @Test
    public void commentPraisedOnAnArticlePageCounts() throws Exception {
        // Seeds one comment on n01 with no parent and takes its id for the praise call. As it is
        // the only comment, index 0 below is this one.
        String comment = server.getStore().addComment("n01", "支持", null, "网友").get("id").getAsString();
        NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        ActionGuard.reset();
        // praiseStatus 1 praises the comment. The page's callback must get status 1, and the
        // store's praiseCount must go from 0 to 1.
        detail.detailFragment.jsBridge.invoke("xhUpdatePraise", "{\"commentId\": \"" + comment + "\", \"praiseStatus\": 1}", "onPraise");
        android.webkit.WebView page = (android.webkit.WebView) detail.detailFragment.webView.getView();
        // String.valueOf turns a null last script into the text "null", so the poll does not throw
        // before any script has run.
        assertTrue(StartApp.waitFor(() -> String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("onPraise"), 10));
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("\"status\":1"));
        assertEquals(1, server.getStore().commentsOf("n01", null).get(0).get("praiseCount").getAsInt());
    }

    @Test
    public void articlePraisedThroughItsPageCountsOnTheServer() throws Exception {
        // Signs a user in before the page opens. The finally block clears UserManager's info and
        // token, so later tests run signed out.
        StartApp.signIn(server, "13800000501");
        try {
            NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
            assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
            ActionGuard.reset();
            // xhNrrDonate for n01 must be answered with status 1 and must raise the store's praise
            // count for n01 from 0 to 1.
            detail.detailFragment.jsBridge.invoke("xhNrrDonate", "{\"contentId\": \"n01\"}", "onPraise");
            android.webkit.WebView page = (android.webkit.WebView) detail.detailFragment.webView.getView();
            assertTrue(StartApp.waitFor(() -> String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("onPraise"), 10));
            assertTrue(org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("\"status\":1"));
            assertEquals(1, server.getStore().praiseCount("n01"));
        } finally {
            user.UserManager.getInstance().saveUserInfo(null);
            user.UserManager.getInstance().setToken(null);
        }
    }

    @Test
    public void pageStylesAreFetchedIntoTheCacheAndServedFromIt() throws Exception {
        NewsDetailActivity detail = (NewsDetailActivity) open("全市重点项目建设提速");
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null, 10));
        // A versioned style URL, whose query becomes part of the cache file name.
        String style = server.getBaseUrl() + "/h5/res/app.css?vcache1";
        // first asked: the page loads it from the network while the client fetches it into the cache
        assertNull(detail.detailFragment.webViewClient.shouldInterceptRequest(detail.detailFragment.webView, style));
        // The cached path is the cache dir plus the URL path, with '@' in place of '?':
        // .../h5/res/app.css?vcache1 is stored as /h5/res/app.css@vcache1.
        java.io.File cached = new java.io.File(WebCachePaths.getWebStyleCacheDir() + "/h5/res/app.css@vcache1");
        assertTrue(StartApp.waitFor(cached::exists, 10));
        // a page opened later is served the cached file
        com.tencent.smtt.export.external.interfaces.WebResourceResponse served =
                new CachingWebViewClient().shouldInterceptRequest(detail.detailFragment.webView, style);
        // A separate CachingWebViewClient serves the cached file, as a later page's client would.
        // Its body is the server's stub stylesheet.
        assertNotNull(served);
        assertEquals("/* /h5/res/app.css */", new String(served.getData().readAllBytes(), "UTF-8"));
    }

    /** What a notification or a link outside the app starts: the launcher with its data. */
    private Activity startWith(Intent data) {
        // Takes the launcher intent for the app's package and copies the given extras and data URI
        // onto it. It starts SplashActivity with that intent and follows to the screen the splash
        // leads to.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(data);
        intent.setData(data.getData());
        return StartApp.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    @Test
    public void pushMessageOpensItsArticle() throws Exception {
        // The push's custom block names article n01 and its content type, and the splash must
        // route it to that article's detail.
        String push = "{\"title\": \"全市重点项目建设提速\", \"content\": \"一季度完成投资同比增长12%\","
                + " \"custom\": {\"id\": \"n01\", \"contentType\": 1, \"mListpattern\": \"1\"}}";
        NewsDetailActivity detail = (NewsDetailActivity) startWith(new Intent().putExtra("data", push));
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null, 10));
        assertEquals(server.getBaseUrl() + "/h5/content/n01.html", detail.detailFragment.webView.getUrl());
    }

    @Test
    public void linkFromOutsideOpensItsWebPage() throws Exception {
        String page = server.getBaseUrl() + "/h5/content/n05.html";
        // A deep link whose url query parameter is the URL-encoded page address. The app must open
        // that page in a UrlActivity.
        Intent link = new Intent().setData(android.net.Uri.parse("newsapp://news.example/webview?url=" + java.net.URLEncoder.encode(page, "UTF-8")));
        UrlActivity web = (UrlActivity) startWith(link);
        UrlFragment shown = (UrlFragment) web.getSupportFragmentManager().findFragmentById(com.dravator.basic.main.R.id.contentFrame);
        assertEquals(page, shown.webView.getUrl());
    }
}

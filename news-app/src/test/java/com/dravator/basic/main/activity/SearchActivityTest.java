/*
 * Checks the search screens against the local server. openSearch launches the app, waits for a
 * view whose content description holds "search", taps it and follows to the screen it opens. Site
 * flags given to siteSettings choose which search screen and which kinds of result appear, and
 * tearDown clears them before stopping the server. Most tests type into searchEdit and fire the
 * search action, then wait for server titles. Others drive the voice icon, a follow button or a
 * routed fragment, and the server's request log and store back the checks that cannot be seen on
 * screen.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.MainBeiHaiFragment;
import com.dravator.basic.main.fragment.UrlFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.NewsServer;
import start.StartApp;

/** The search screen, opened from the main screen's title bar, searching the server's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchActivityTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        siteSettings(null);
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    private static void siteSettings(String json) throws Exception {
        // Passing null clears the flags.
        StartApp.siteFlags(json);
    }

    /** The search screen the title bar's search tool opens. */
    private Activity openSearch() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        ArrayList<View> tools = new ArrayList<>();
        assertTrue(StartApp.waitFor(() -> {
            // Each poll searches the whole window by content description until at least one tool
            // is found; the first match is the one tapped.
            main.getWindow().getDecorView().findViewsWithText(tools, "search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !tools.isEmpty();
        }, 20));
        StartApp.tap(tools.get(0));
        return StartApp.follow(main);
    }

    @Test
    public void aQueryFindsTheItemAndAnotherFindsNone() throws Exception {
        // isVodSearchEnabled adds programme results to the news results.
        siteSettings("{\"isVodSearchEnabled\": true}");
        SearchActivity search = (SearchActivity) openSearch();
        search.searchEdit.setText("重点项目");
        // Firing IME_ACTION_SEARCH on the box acts as pressing the keyboard's search key.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("全市重点项目建设提速 一季度完成投资同比增长12%"), 20));
        // the site searches programmes too: the ones found head the list
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("重点项目巡礼（第一集）"), 10));
        search.searchEdit.setText("无此内容");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows the empty-results text.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("没有找到相关内容"), 20));
        // Searches go to the server's search v2 path.
        assertTrue(server.getRequestLog().contains("/contentapi/api/content/search/v2"));
    }

    @Test
    public void theVoiceButtonsPhraseIsSearched() throws Exception {
        SearchActivity search = (SearchActivity) openSearch();
        // Tapping the icon starts the platform recogniser, which Robolectric shadows, so a
        // recogniser instance appears.
        StartApp.tap(search.speechIcon);
        // the platform recogniser hears a phrase
        assertTrue(StartApp.waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null, 5));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("重点项目")));
        // The results are delivered through the shadow; the phrase must be put in the box and
        // searched.
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertEquals("重点项目", search.searchEdit.getText().toString());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(search.getWindow().getDecorView(), "全市重点项目建设提速 一季度完成投资同比增长12%", true) != null, 20));
    }

    @Test
    public void aQueryOfAMediaNameShowsTheAccountFound() throws Exception {
        siteSettings("{\"isMediaSearchEnabled\": true}");
        SearchActivity search = (SearchActivity) openSearch();
        search.searchEdit.setText("城市短视频");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // no title holds it: the media account (of the items' mediaBean) whose name holds it heads the results
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(search.findViewById(R.id.fl_body_search), "城市短视频", true) != null, 20));
    }

    @Test
    public void aSignedInFollowFromTheFirstResultsCardShowsOnIt() throws Exception {
        // Media search and isFlagU are both on, and a user is signed in, so the follow button can
        // act.
        siteSettings("{\"isMediaSearchEnabled\": true, \"isFlagU\": true}");
        StartApp.signIn(server, "13800000001");
        SearchActivity search = (SearchActivity) openSearch();
        search.searchEdit.setText("城市观察员");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the media account found heads the list, the item of its mediaBean is the first row under it
        assertTrue(StartApp.waitFor(() -> StartApp.listTitle(search.getWindow().getDecorView(), "媒体号：城市观察员") != null, 20));
        View row = StartApp.listTitle(search.getWindow().getDecorView(), "媒体号：城市观察员");
        // Climbs from the title to its list row, so the follow button found is the one in the same
        // row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View follow = row.findViewById(com.dravator.basic.core.R.id.follow_btn);
        StartApp.tap(follow);
        // Within 10, the server's store must record the follow of account lam1 and the button must
        // read 已关注.
        assertTrue(StartApp.waitFor(() -> server.getStore().isFollowed("lam1") && "已关注".equals(((android.widget.TextView) follow).getText().toString()), 10));
    }

    @Test
    public void theProgrammeResultsPageByItsRouteFindsTheProgrammes() throws Exception {
        // opened by nothing in this source (the larger program hosts it): its route's fragment, shown on the main screen
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) StartApp.launch(RuntimeEnvironment.getApplication());
        // ARouter resolves the route to a fragment instance and passes the query as the search_key
        // argument.
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/main/SearchProgramFragment").withString("search_key", "重点项目").navigation();
        // commitNow attaches the fragment at once over the main screen's content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("重点项目巡礼（第一集）"), 15));
    }

    @Test
    public void theAnQingSearchShowsItsHotSearchPageAndFinds() throws Exception {
        siteSettings("{\"isAnQing\": true}");
        SearchAnQingActivity search = (SearchAnQingActivity) openSearch();
        // the hot-search page: the site's micro app, downloaded from the server
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mapps/anqingSearch/index.html");
        // The hot-search frame must hold a UrlFragment whose web view loads
        // files/mapps/anqingSearch/index.html.
        assertTrue(StartApp.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.fl_hot_search) instanceof UrlFragment
                && ("file://" + index.getAbsolutePath()).equals(((UrlFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_hot_search)).webView.getUrl()), 20));
        assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains("热门搜索"));
        // typed by a finger: in touch mode the box it leaves gives the focus to no other (View.clearFocus)
        Object root = search.getWindow().getDecorView().getParent();
        // ensureTouchMode is a private method of the window's root, the object above the decor
        // view, so it is reached by reflection to put the window in touch mode.
        java.lang.reflect.Method touch = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
        touch.setAccessible(true);
        touch.invoke(root, true);
        search.searchEdit.setText("助老食堂");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("长者关爱服务进社区 助老食堂开到家门口"), 20));
        // Six more searches, 搜索2 through 搜索7, follow the first, making seven in all.
        for (int i = 2; i <= 7; i++) {
            // the box is tapped again for each search: its history (the five newest) shows
            search.searchEdit.clearFocus();
            search.searchEdit.requestFocus();
            search.searchEdit.setText("搜索" + i);
            search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // All seven queries are stored under HISTOTY_ plus the screen's toolType, more than the
        // five newest that show.
        assertEquals(7, SPUtils.getList(search, "HISTOTY_" + search.toolType).size());
    }

    @Test
    public void theBeiHaiHomesSearchOpensTheHuiZhouSearchAndFinds() throws Exception {
        siteSettings("{\"isBeiHai\": true}");
        // With isBeiHai set, home page 0 becomes a MainBeiHaiFragment, whose search icon is waited
        // for.
        MainActivity main = (MainActivity) StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.waitFor(() -> main.mainPagerAdapter.getFragment(0) instanceof MainBeiHaiFragment
                && ((MainBeiHaiFragment) main.mainPagerAdapter.getFragment(0)).searchIcon != null, 20));
        StartApp.tap(((MainBeiHaiFragment) main.mainPagerAdapter.getFragment(0)).searchIcon);
        // The BeiHai home's search icon opens SearchHuiZhouActivity.
        SearchHuiZhouActivity search = (SearchHuiZhouActivity) StartApp.follow(main);
        search.searchEdit.setText("重点项目");
        // This screen searches through its button rather than the keyboard action.
        StartApp.tap(search.searchButton);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(search.getWindow().getDecorView(), "全市重点项目建设提速 一季度完成投资同比增长12%", true) != null, 20));
        // After a search, the button's text turns to 取消.
        assertTrue(StartApp.waitFor(() -> "取消".equals(search.searchButton.getText().toString()), 5));
    }
}

/*
 * Signs a user in on a fresh test server, launches the main screen, then opens the cottage-binding
 * screen through its route. The first entry of the seeded cottage list is passed as that screen's
 * parcelable data. The test filters the list to one match, picks it, confirms the dialog, then
 * checks both the id the screen hands back and the cottage the server stored for the user.
 */
package app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dravator.basic.dao.model.response.user.RankModilarData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.activity.BindingCottageActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.address.RouteNavigator;
import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** Binding a cottage: the street module handed to the screen by its route, a cottage picked and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class BindingCottageTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        // The sign-in happens here, before the test launches the main screen.
        StartApp.signIn(server, "13800008101");
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void aCottagePickedAndConfirmedIsBoundAtTheServer() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        // Gson turns the first entry of the seed's cottages list into a RankModilarData, which is
        // put in the bundle under KEY_DATA.
        bundle.putParcelable("KEY_DATA", new Gson().fromJson(
                server.getStore().seed("cottages").getAsJsonArray("list").get(0), RankModilarData.class));
        RouteNavigator.openPathWithBundle("/me/activity/BindingCottageActivity", bundle);
        // follow(main) yields the activity the route opened; the cast fails if any other screen
        // came up.
        BindingCottageActivity page = (BindingCottageActivity) StartApp.follow(main);
        page.viewBinding.etSearch.setText("翠湖");
        // Typing the search text must narrow the adapter to exactly one row.
        assertEquals(1, page.viewBinding.listView.getAdapter().getCount());
        page.viewBinding.listView.performItemClick(null, 0, 0);
        // The confirmation is the most recent dialog, the one the item click raised.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StartApp.tap(StartApp.findByText(dialog.getWindow().getDecorView(), "确定", true));
        assertTrue(StartApp.waitFor(page::isFinishing, 10));
        // The finished screen's result intent carries the picked cottage's id under KEY_ID.
        assertEquals("80102", Shadows.shadowOf(page).getResultIntent().getStringExtra("KEY_ID"));
        String userId = UserManager.getInstance().getUserId();
        // Server-side check: the user's boundCottage in the store now has the picked cottage's
        // title.
        assertEquals("翠湖小区", server.getStore().user(userId).getAsJsonObject("boundCottage").get("title").getAsString());
    }
}

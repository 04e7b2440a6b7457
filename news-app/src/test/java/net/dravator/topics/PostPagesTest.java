/*
 * Drives the older community screens against a NewsServer started without site config and with a
 * signed-in phone. Most tests launch the app, then open a page by its ARouter route or by tapping.
 * The started page is reached either through StartApp.follow or, for routes started from the
 * application, by building the activity from the application shadow's next intent. The publish
 * tests fill ReleaseActivity's binding, find its dialog fragments by the tag CommonDialogFragment
 * plus the layout id, and pass picker and page results back by hand with receiveResult. Server
 * effects are checked through the store's topics: posts by plate and topic, share count, edits and
 * deletion.
 */
package net.dravator.topics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.luck.picture.lib.PictureSelectorActivity;
import com.google.gson.JsonObject;

import net.dravator.topics.activity.MoreTopicActivity;
import net.dravator.topics.activity.MyReleaseActivity;
import net.dravator.topics.activity.PlateDetailActivity;
import net.dravator.topics.activity.PostDetailActivity;
import net.dravator.topics.activity.ReleaseActivity;
import net.dravator.topics.activity.TopicSecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The community's pages of the older generation: publishing (ReleaseActivity with its plate and topic pickers), a post from a news list (PostDetailActivity), its topic's page (TopicSecondActivity), the bbs tab of a site without isFlagG (InteractionTopicFragment) and its topic list (MoreTopicActivity), a plate's page by its route (PlateDetailActivity), my posts by their route (MyReleaseActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostPagesTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        // No site config, so the community tab here is the one for a site without isFlagG.
        server = StartApp.startServer(null, "13800009061");
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void aPostWithAPictureIsPublishedInThePlateAndTopicChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(app);
        // navigation() without a context starts the page from the application, so the intent is
        // taken from the application's shadow.
        ARouter.getInstance().build("/topics/ReleaseActivity").navigation();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // tvBbs opens the plate picker, where the plate is chosen by its name 城事; tvTopic then
        // opens the topic picker, where #老街改造# is chosen.
        StartApp.tap(release.binding.tvBbs);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("城事"), 10));
        StartApp.tap(StartApp.findOnScreen("城事"));
        StartApp.tap(release.binding.tvTopic);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("#老街改造#"), 10));
        StartApp.tap(StartApp.findOnScreen("#老街改造#"));
        release.binding.etTitle.setText("rp 老街新铺面");
        release.binding.etDesc.setText("老街改造后的新铺面开张了。");
        // the add button, then "picture" in the media sheet; the system picker hands back a file
        StartApp.tap(release.binding.recyclerView.getChildAt(0).findViewById(R.id.iv_image));
        // The sheet's fragment tag is CommonDialogFragment followed by its layout id; the sheet
        // appears only after the tap, hence the wait.
        assertTrue(StartApp.waitFor(() -> release.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment" + R.layout.sc_dialog_layout_choose_media) != null, 5));
        StartApp.tap(release.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment" + R.layout.sc_dialog_layout_choose_media).getView().findViewById(R.id.line_two));
        // Started for result, so the same intent later carries the picker's answer back to
        // release.
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, picker.intent).setup().get();
        File picture = new File(app.getCacheDir(), "rp-shop.png");
        Files.write(picture.toPath(), "picture".getBytes("UTF-8"));
        // The selector's own next activity is the system picker, which is answered with the file's
        // Uri.
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(StartApp.waitFor(selector::isFinishing, 10));
        // The selector's result code and data go back to release under the intent that started the
        // selector.
        shadowOf(release).receiveResult(picker.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        StartApp.tap(release.binding.tvSubmit);
        assertTrue(StartApp.waitFor(release::isFinishing, 10));
        // Plate rpcs and topic rpt1 are the ones picked by name above; the first post the store
        // returns for them must carry the typed title and exactly one file, the picture.
        JsonObject post = server.getStore().topics().posts(null, "rpcs", "rpt1", null, false).get(0);
        assertTrue(post.get("title").getAsString().equals("rp 老街新铺面") && post.getAsJsonArray("files").size() == 1);
    }

    @Test
    public void thePlatePickerOffersARetryWhenThePlatesDoNotLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(app);
        ARouter.getInstance().build("/topics/ReleaseActivity").navigation();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The server is stopped before the tap, so the plates request fails and the picker shows
        // its retry text.
        server.stop();
        StartApp.tap(release.binding.tvBbs);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("网络不给力，点击屏幕重试"), 10));
    }

    @Test
    public void thePublishPageTurnedWithItsMediaSheetOpenStaysUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(app);
        ARouter.getInstance().build("/topics/ReleaseActivity").navigation();
        // The controller is kept because recreate needs it.
        org.robolectric.android.controller.ActivityController<ReleaseActivity> page = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ReleaseActivity release = page.get();
        // The first child of the picture list is the add button.
        StartApp.tap(release.binding.recyclerView.getChildAt(0).findViewById(R.id.iv_image));
        assertTrue(StartApp.waitFor(() -> release.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment" + R.layout.sc_dialog_layout_choose_media) != null, 5));
        // the screen turns: the page is made again with the sheet it had open
        ReleaseActivity turned = page.recreate().get();
        // Recreated: the page must be a new instance, not finishing, with its picture list
        // rebuilt.
        assertTrue(turned != release && !turned.isFinishing() && turned.binding.recyclerView.getChildCount() > 0);
    }

    @Test
    public void backOnThePublishPageAsksBeforeItCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(app);
        ARouter.getInstance().build("/topics/ReleaseActivity").navigation();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With a title typed, back opens the exit dialog and the page stays up.
        release.binding.etTitle.setText("rp 草稿");
        release.onBackPressed();
        assertTrue(StartApp.waitFor(() -> release.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment" + R.layout.sc_dialog_layout_exit) != null, 5));
        assertFalse(release.isFinishing());
        // tv_right in the exit dialog confirms, and the page finishes at once, so no wait is
        // needed.
        StartApp.tap(release.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment" + R.layout.sc_dialog_layout_exit).getView().findViewById(R.id.tv_right));
        assertTrue(release.isFinishing());
    }

    @Test
    public void aPostItemOfTheNewsListOpensThePostWithItsComments() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        // The post item shows in the launched app's news list with this title; the main screen
        // gets the longer limit.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("rp 社区帖：老街早市又热闹起来了"), 20));
        StartApp.tap(StartApp.findOnScreen("rp 社区帖：老街早市又热闹起来了"));
        Activity detail = StartApp.follow(main);
        assertTrue(detail instanceof PostDetailActivity);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("老街改造后早市重新开张，豆浆油条摊前排起了队。") && StartApp.onScreen("明早去尝尝那家豆浆。"), 10));
        // a comment's more menu: the screen turned with it open goes on, the menu closed
        View row = StartApp.findOnScreen("明早去尝尝那家豆浆。");
        while (row.findViewById(R.id.sc_iv_more) == null) row = (View) row.getParent();
        // The row is the first ancestor of the comment text that holds sc_iv_more; clicking that
        // view opens the menu with 复制.
        row.findViewById(R.id.sc_iv_more).performClick();
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("复制"), 5));
        // StartApp.CONTROLLERS maps each started activity to its controller; recreate gives a new
        // instance, and the menu must be gone.
        Activity turned = StartApp.CONTROLLERS.get(detail).recreate().get();
        assertTrue(StartApp.waitFor(() -> !StartApp.onScreen("复制"), 5) && !turned.isFinishing());
        // The controller is filed under the new instance so that later StartApp lookups by
        // activity find it.
        StartApp.CONTROLLERS.put(turned, StartApp.CONTROLLERS.remove(detail));
        detail = turned;
        // shared from the title bar's right button: the count goes to the server as the share starts
        StartApp.tap(((android.view.ViewGroup) ((PostDetailActivity) detail).getMTitleBar()).getChildAt(2));
        // The share sheet opens; after 朋友圈 is tapped, the store's shareCount for rpost1 must
        // become 1.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("朋友圈"), 5));
        StartApp.tap(StartApp.findOnScreen("朋友圈"));
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().post("rpost1").get("shareCount").getAsInt() == 1, 10));
    }

    @Test
    public void aPostsTopicOpensTheTopicsPostsAndItsPublishButton() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("rp 社区帖：老街早市又热闹起来了"), 20));
        StartApp.tap(StartApp.findOnScreen("rp 社区帖：老街早市又热闹起来了"));
        Activity detail = StartApp.follow(main);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("#老街改造#"), 10));
        StartApp.tap(StartApp.findOnScreen("#老街改造#"));
        // The topic page is started from the post page, so follow(detail) returns it.
        TopicSecondActivity topic = (TopicSecondActivity) StartApp.follow(detail);
        // tvTitle must show 老街改造的进展与建议。 and the topic's list must hold the post.
        assertTrue(StartApp.waitFor(() -> topic.binding.tvTitle.getText().toString().equals("老街改造的进展与建议。") && StartApp.findByText(topic.binding.ljFragmentTopic, "老街早市又热闹起来了", false) != null, 10));
        StartApp.tap(topic.binding.ivPublish);
        Activity release = StartApp.follow(topic);
        // The publish page must receive the topic and its plate as TOPIC_ID rpt1 and PLATE_CODE
        // rpcs.
        assertTrue(release instanceof ReleaseActivity && "rpt1".equals(release.getIntent().getStringExtra("TOPIC_ID")) && "rpcs".equals(release.getIntent().getStringExtra("PLATE_CODE")));
    }

    @Test
    public void theCommunityTabOfASiteWithoutFlagGShowsAPlatesTopicsAndPostsPublishesThereAndOpensATopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("#城市生活#") && StartApp.onScreen("湖边步道今天开放了"), 10));
        View page = StartApp.findOnScreen("湖边步道今天开放了");
        while (page.findViewById(R.id.iv_publish) == null) page = (View) page.getParent(); // the tab page's own button
        StartApp.tap(page.findViewById(R.id.iv_publish));
        Activity release = StartApp.follow(main);
        // Publishing from this tab page passes plate code shenbian.
        assertTrue(release instanceof ReleaseActivity && "shenbian".equals(release.getIntent().getStringExtra("PLATE_CODE")));
        // The topic tag on the same tab page opens TopicSecondActivity.
        StartApp.tap(StartApp.findByText(page, "#城市生活#", true));
        assertTrue(StartApp.follow(main) instanceof TopicSecondActivity);
    }

    @Test
    public void theMoreLinkAboveTheBbsTabsTopicsListsThePlatesTopicsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        View page = main.getWindow().getDecorView(); // this start's window: its 更多, not another tab's or window's
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page, "#城市生活#", true) != null && StartApp.findByText(page, "热门话题", true) != null, 10));
        // The hot topics header is the parent of its label, and its recommend_more link opens the
        // full list.
        View header = (View) StartApp.findByText(page, "热门话题", true).getParent();
        StartApp.tap(header.findViewById(net.dravator.topics.R.id.recommend_more));
        Activity more = StartApp.follow(main);
        View root = more.getWindow().getDecorView();
        // The list page must be MoreTopicActivity titled 热门话题; it lists #周末去哪儿#, which opens its
        // topic page.
        assertTrue(more instanceof MoreTopicActivity && StartApp.findByText(root, "热门话题", true) != null);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "#周末去哪儿#", true) != null, 10));
        StartApp.tap(StartApp.findByText(root, "#周末去哪儿#", true));
        assertTrue(StartApp.follow(more) instanceof TopicSecondActivity);
    }

    @Test
    public void myPostsByTheirRouteListTheUsersOwnPostsAndOpenOneAsOnesOwn() throws Exception {
        // Saved straight into the store for the signed-in user before launch; the page must list
        // it as 已审核.
        server.getStore().topics().save(UserManager.getInstance().getUserId(), java.util.Map.of("plateCode", "rpcs", "title", "mr 老街的新路灯", "content", "路灯装好了。"));
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/topics/MyReleaseActivity").navigation(main);
        Activity mine = StartApp.follow(main);
        View root = mine.getWindow().getDecorView();
        assertTrue(mine instanceof MyReleaseActivity && StartApp.waitFor(() -> StartApp.findByText(root, "mr 老街的新路灯", true) != null && StartApp.findByText(root, "已审核", true) != null, 10));
        assertTrue(StartApp.findByText(root, "老街早市又热闹起来了", true) == null); // another user's post
        StartApp.tap(StartApp.findByText(root, "mr 老街的新路灯", true));
        Activity detail = StartApp.follow(mine);
        // Opened from the user's own list, the post page receives KEY_MY_PUBLISH as true.
        assertTrue(detail instanceof PostDetailActivity && detail.getIntent().getBooleanExtra("KEY_MY_PUBLISH", false));
    }

    @Test
    public void myRejectedPostIsEditedAndDeletedFromItsPage() throws Exception {
        backend.TopicStore topics = server.getStore().topics();
        // save returns the stored post as JSON, and its id is kept for the audit and the later
        // checks.
        String id = topics.save(UserManager.getInstance().getUserId(), java.util.Map.of("plateCode", "rpcs", "title", "ed 路灯", "content", "路灯装好了。")).get("id").getAsString();
        // Audited with a reason before launch; the post page then offers edit and delete, both
        // tapped below.
        topics.audit(id, 3, "图文不符");
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/topics/MyReleaseActivity").navigation(main);
        Activity mine = StartApp.follow(main);
        View root = mine.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "ed 路灯", true) != null, 10));
        StartApp.tap(StartApp.findByText(root, "ed 路灯", true));
        Activity detail = StartApp.follow(mine);
        StartApp.tap(detail.findViewById(R.id.group_lj_tv_edit));
        // Edit opens ReleaseActivity from the post page.
        ReleaseActivity release = (ReleaseActivity) StartApp.follow(detail);
        release.binding.etDesc.setText("路灯今晚亮了。");
        StartApp.tap(release.binding.tvSubmit);
        assertTrue(StartApp.waitFor(release::isFinishing, 10));
        // The edit page's result goes back to the post page by hand, under the edit page's intent
        // and without data.
        shadowOf(detail).receiveResult(release.getIntent(), shadowOf(release).getResultCode(), null);
        // the page itself reloaded (the edit page's window still holds the text)
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(detail.getWindow().getDecorView(), "路灯今晚亮了。", true) != null, 10) && topics.post(id).get("content").getAsString().equals("路灯今晚亮了。"));
        StartApp.tap(detail.findViewById(R.id.group_lj_tv_delete));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("确定删除这条帖子吗？"), 5));
        // Confirming deletes the post: the post page finishes and the store no longer has the
        // post.
        StartApp.tap(StartApp.findOnScreen("确定"));
        assertTrue(StartApp.waitFor(detail::isFinishing, 10) && topics.post(id) == null);
        // The post page's result is handed to the list, which must then drop the row.
        shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "ed 路灯", true) == null, 5));
    }

    @Test
    public void aPlatesPageByItsRouteShowsThatPlatesTopicsAndPosts() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        // as a channel of CommunityChannelPagerAdapter opens it
        ARouter.getInstance().build("/topics/PlateDetailActivity").withString("TOPIC_TITLE", "城事").withString("PLATE_CODE", "rpcs").withInt("PAGE_STYLE", 0).navigation();
        Activity plate = StartApp.follow(main);
        View root = plate.getWindow().getDecorView();
        // The plate page must show the TOPIC_TITLE passed to it, 城事.
        assertTrue(plate instanceof PlateDetailActivity && StartApp.findByText(root, "城事", true) != null);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "#老街改造#", true) != null && StartApp.findByText(root, "老街早市又热闹起来了", false) != null, 10));
        // The page lists plate rpcs's posts only, so 湖边步道今天开放了 must not be among them.
        assertTrue(StartApp.findByText(root, "湖边步道今天开放了", false) == null);
    }
}

/*
 * Tests the article page's media bridge actions through the fragment's jsBridge, against a local
 * news server. setUp opens one article and waits for its bridge. Each test then invokes an action
 * with a callback name, plays the pickers' parts by hand through Robolectric's started-activity
 * queue, and reads the answer with answer(). answer() parses the JSON object that the bridge last
 * evaluated in the page's WebView. Uploads are checked by comparing the server store's bytes with
 * the file's bytes.
 */
package com.dravator.basic.core.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.news.detail.NewsDetailActivity;
import com.dravator.luck.picture.lib.PictureSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;

/** The media actions of an article page's bridge: pictures and files chosen, uploads to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MediaBridgeTest {

    private NewsServer server;
    private NewsDetailActivity detail;

    /**
     * Each test starts from a new server and article, so state from earlier uploads is not shared.
     */
    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartApp.launch(app);
        detail = (NewsDetailActivity) StartApp.openListItem(main, "全市重点项目建设提速");
        // Waits for both the fragment and its bridge, since every test invokes through the bridge
        // first.
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
    }


    @After
    public void tearDown() throws Exception {
        server.stop();
        // The condition is never true, so the call only lets the stopped server settle.
        StartApp.waitFor(() -> false, 1);
    }

    /** What the page's callback got, once it is called. */
    private JSONObject answer(String callback) throws Exception {
        // Only the last evaluated script can be seen. A script evaluated after the callback would
        // hide it, and the wait would then time out.
        WebView page = (WebView) detail.detailFragment.webView.getView();
        // The callback name is matched with its quotes, so onChoose does not match a longer name
        // such as onChooseX.
        assertTrue(StartApp.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"" + callback + "\""), 20));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Slices the object passed to the callback. For example, from ...{f({"a":1});}})() it
        // keeps {"a":1}: three characters past "{f(", up to the closing suffix.
        return new JSONObject(js.substring(js.indexOf("{f(") + 3, js.lastIndexOf(");}})()")));
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Writes into the app's cache dir, and a second write to the same name replaces the file.
        // Picker results point here through file URIs.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void pictureChosenOnAPageIsUploadedAndThePageGetsItsAddress() throws Exception {
        byte[] bytes = "a picture from the album".getBytes("UTF-8");
        File picture = file("album.png", bytes);
        // Type 2 with count 1 asks for one picture.
        detail.detailFragment.jsBridge.invoke("xhChooseImage", "{\"type\": 2, \"count\": 1}", "onChoose");
        // the picture selector hands on to the system picker, which gives back the picture
        Intent picker = shadowOf(detail).getNextStartedActivity();
        // The bridge starts the picture selector first; the system picker comes only from inside
        // the selector.
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // setup() takes the selector through create to resume, which starts the system picker that
        // the next line answers.
        Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(StartApp.waitFor(selector::isFinishing, 10));
        // The selector's result is passed to the article under the selector's intent, as the
        // framework would return it.
        shadowOf(detail).receiveResult(picker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        JSONObject chosen = answer("onChoose").getJSONArray("list").getJSONObject(0);
        // The page gets the picture as a PNG data URL of the file's bytes, chosen by the .png
        // name.
        assertEquals("data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_CLOSE), chosen.getString("imageSrc"));
        // the page uploads it
        detail.detailFragment.jsBridge.invoke("xhUploadFile", new JSONObject().put("url", "https://app.example/inquiryapi/upload/fileUpload")
                .put("name", "file").put("files", new org.json.JSONArray().put(chosen.getString("image"))).toString(), "onUpload");
        String url = answer("onUpload").getJSONObject("obj").getString("filePath");
        // The store is keyed by path, so the base URL is cut off the returned address.
        assertArrayEquals(bytes, server.getStore().uploaded(url.substring(server.getBaseUrl().length())));
    }

    @Test
    public void largeFileGoesUpInChunksThatTheServerJoins() throws Exception {
        // 2 MiB + 100 bytes is 2,097,252 bytes. The first MiB stays 0 and the rest is 7, so a join
        // in the wrong order would fail the comparison.
        byte[] bytes = new byte[1024 * 1024 * 2 + 100];
        Arrays.fill(bytes, 1024 * 1024, bytes.length, (byte) 7);
        File video = file("clip.mp4", bytes);
        detail.detailFragment.jsBridge.invoke("xhMultipartUploadFile", "{\"files\": [\"" + video.getPath() + "\"]}", "onChunks");
        String url = answer("onChunks").getJSONObject("obj").getString("filePath");
        assertArrayEquals(bytes, server.getStore().uploaded(url.substring(server.getBaseUrl().length())));
        // a chunk the server refuses: the page is answered, and the join is not asked for
        Arrays.fill(bytes, (byte) 8);
        File other = file("clip2.mp4", bytes);
        detail.detailFragment.jsBridge.invoke("xhMultipartUploadFile", "{\"files\": [\"" + other.getPath()
                + "\"], \"chunkUrl\": \"https://app.example/inquiryapi/upload/noChunkUpload\"}", "onRefused");
        // The refused upload is answered with an empty object.
        assertEquals(0, answer("onRefused").length());
        // Exactly one join request is logged, from the first upload. So none was sent for the
        // refused one.
        assertEquals(1, server.getRequestLog().stream().filter(path -> path.contains("uploadCallback")).count());
    }

    @Test
    public void fileChosenOnAPageComesBackAsData() throws Exception {
        File document = file("notice.pdf", "%PDF-1.4 notice".getBytes("UTF-8"));
        // An empty params object still opens the system chooser.
        detail.detailFragment.jsBridge.invoke("xhChooseFile", "{}", "onFile");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser's result goes straight to the article, since no extra screen sits in
        // between.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        JSONObject file = answer("onFile").getJSONArray("list").getJSONObject(0);
        assertEquals("notice.pdf", file.getString("fileName"));
        // The MIME type comes from the .pdf name, and the data is the file's bytes Base64-encoded
        // without line wraps.
        assertEquals("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4 notice".getBytes("UTF-8"), Base64.NO_WRAP), file.getString("data"));
    }
}

/*
 * Checks the service tab built from the server's app template. After launch the tab is opened, a
 * service group and one of its services must show, and tapping the service must start a page. That
 * page's web_bean extra must carry the service's page address on the test server. The address is
 * built from the running server's base URL, so whatever port the server took does not matter.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dravator.basic.dao.model.others.WebBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** The service tab (tool type serve): the server's service groups, a service opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServiceTabTest {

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
    public void theServiceTabListsTheGroupsAndAServiceOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before launch so the main screen builds its tabs, the service tab among them,
        // from the server's template.
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        // The tab bar is drawn from the template, so its title may arrive late and is waited for.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "服务", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "服务", true));
        // Both the group title and a service inside it must be visible before the service is
        // tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("生活缴费") && StartApp.onScreen("水费缴纳"), 10));
        StartApp.tap(StartApp.findOnScreen("水费缴纳"));
        Activity page = StartApp.follow(main);
        // The started page receives a parcelable WebBean under the key web_bean.
        WebBean web = page.getIntent().getExtras().getParcelable("web_bean");
        assertEquals(server.getBaseUrl() + "/h5/svs3.html", web.getUrl());
    }
}

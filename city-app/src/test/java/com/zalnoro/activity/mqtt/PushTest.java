/*
 * Tests the push path from broker to opened page. A fixture server and a push broker are started,
 * and the broker's URI is handed to MQTTService through a system property. The service start
 * recorded at launch is then built and run by hand. Once the service has subscribed to city_news,
 * a JSON message published there must become a notification whose content intent leads to the
 * page. tearDown stops both servers and clears the property.
 */
package com.zalnoro.activity.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The push service HomeActivity starts: a message from the broker becomes a notification that opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    private citybackend.CityServer server;
    /**
     * Broker the service connects to; each test starts it and tearDown stops it.
     */
    private citybackend.PushBroker broker;

    @After
    public void tearDown() {
        server.stop();
        broker.stop();
        System.clearProperty(MQTTService.BROKER_PROPERTY);
    }

    @Test
    public void pushMessageOpensItsPage() throws Exception {
        server = StartCity.startServer();
        // Port 0 lets the system pick a free port; getUri then gives the address actually in use.
        broker = citybackend.PushBroker.start(0);
        // Set before the app is launched and the service built, so the service sees this broker's
        // URI.
        System.setProperty(MQTTService.BROKER_PROPERTY, broker.getUri());
        Application app = RuntimeEnvironment.getApplication();
        StartCity.launch(app);
        // The first service the launch starts is taken as MQTTService; Robolectric only records
        // it, so it is built and started from that intent.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        MQTTService service = Robolectric.buildService(MQTTService.class, started).create().startCommand(0, 1).get();
        // A message published before the subscription exists would not be delivered to it, so the
        // test waits for a subscriber on city_news first.
        assertTrue(StartCity.waitFor(() -> broker.hasSubscriber("city_news"), 10));
        String page = server.getBaseUrl() + "/api/posts/show.ashx?id=1001";
        // msg_title becomes the notification's ticker, and msg_url is the page the notification
        // opens.
        broker.publish("city_news", "{\"msg_url\":\"" + page + "\",\"msg_title\":\"暴雨预警\",\"msg_subTitle\":\"今晚有大雨\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartCity.waitFor(() -> Shadows.shadowOf(manager).size() == 1, 10));
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("暴雨预警", String.valueOf(shown.tickerText));
        // The notification's PendingIntent is unwrapped into the intent it would start, which then
        // starts PushLinkActivity.
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        Activity link = Robolectric.buildActivity(PushLinkActivity.class, open).setup().get();
        assertEquals(page, Shadows.shadowOf((WebView) link.findViewById(R.id.webView_bbs)).getLastLoadedUrl());
        // The service is ended here before tearDown stops the broker.
        service.onDestroy();
    }

    @Test
    public void secondPushOpensItsOwnPage() throws Exception {
        server = StartCity.startServer();
        broker = citybackend.PushBroker.start(0);
        System.setProperty(MQTTService.BROKER_PROPERTY, broker.getUri());
        Application app = RuntimeEnvironment.getApplication();
        StartCity.launch(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        MQTTService service = Robolectric.buildService(MQTTService.class, started).create().startCommand(0, 1).get();
        assertTrue(StartCity.waitFor(() -> broker.hasSubscriber("city_news"), 10));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        broker.publish("city_news", "{\"msg_url\":\"" + server.getBaseUrl() + "/api/posts/show.ashx?id=1001\",\"msg_title\":\"暴雨预警\",\"msg_subTitle\":\"今晚有大雨\"}");
        // The first message must have produced its notification before the second is sent.
        assertTrue(StartCity.waitFor(() -> Shadows.shadowOf(manager).size() == 1, 10));
        String page = server.getBaseUrl() + "/api/posts/show.ashx?id=1002";
        broker.publish("city_news", "{\"msg_url\":\"" + page + "\",\"msg_title\":\"地铁通车\",\"msg_subTitle\":\"二号线年底通车\"}");
        // Waits until the first notification in the list carries the second title, which shows the
        // second message was handled.
        assertTrue(StartCity.waitFor(() -> "地铁通车".equals(String.valueOf(Shadows.shadowOf(manager).getAllNotifications().get(0).tickerText)), 10));
        Intent open = Shadows.shadowOf(Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The content intent's url extra must be the second page, not the first one.
        assertEquals(page, open.getStringExtra("url"));
        service.onDestroy();
    }
}

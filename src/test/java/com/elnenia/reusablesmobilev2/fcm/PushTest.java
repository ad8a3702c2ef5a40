package com.elnenia.reusablesmobilev2.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.DashboardActivity;
import com.elnenia.reusablesmobilev2.functional.MessageListActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Push messages and token refreshes, handed to the app's services as Firebase hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    private static void push(String name, String date, String text) {
        // The host has no media to play: every sound counts as playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .addData("name", name).addData("date", date).addData("message", text).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPushMessageShowsOnTheDashboardAndInTheMessageList() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        ImageView icon = dashboard.findViewById(R.id.imgMessage);
        assertEquals(View.GONE, icon.getVisibility());

        push("Dispatch", "12/01/2026", "Door 2 is free");
        push("Yard", "12/02/2026", "Trailer 7 arrived");
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.interface_alert_messagewaiting, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Notification notification = shadowOf((NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(DashboardActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        AppDriver.click(icon);
        Activity messages = AppDriver.follow(dashboard);
        assertTrue(messages instanceof MessageListActivity);
        ListView list = messages.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("From: Yard", text(newest, R.id.txtName));
        assertEquals("Trailer 7 arrived", text(newest, R.id.txtMessage));

        // Back on the dashboard the messages are no longer new.
        ImageView seen = AppDriver.launch(DashboardActivity.class, new Intent()).findViewById(R.id.imgMessage);
        assertEquals(R.drawable.interface_alert_messagewaiting_disabled, shadowOf(seen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRefreshedTokenReachesTheServersDeviceRecord() throws Exception {
        AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        AppDriver.waitUntil(() -> AppDriver.devices(backend, "hardwareId").contains("token-2"));

        // The older service reads the token from Firebase's instance id, where Firebase keeps it.
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaSy-reusables-test-key-0123456789abc").setProjectId("reusables-test").setGcmSenderId("1234567890").build());
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|1234567890|*",
                "{\"token\":\"token-3\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        AppDriver.waitUntil(() -> AppDriver.devices(backend, "hardwareId").contains("token-3"));
    }
}

/*
 * Calls MyFirebaseMessagingService directly, after confirming the manifest registers it for
 * Firebase's messaging event. It then reads back the notification posted under id 1410, where null
 * means nothing was posted with that id. Covers text messages, data-only messages and update
 * messages gated by version.
 */
package com.melvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import d11.prediction.app.D11Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /** The service as the manifest registers it for Firebase's messaging event, given one message. */
    static Notification deliver(String body) {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        // Robolectric creates the service, and the message goes straight to onMessageReceived, so
        // no Firebase connection is involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("/topics/all", body));
        // The shadow keeps the last notification posted under each id, so a later post with id
        // 1410 replaces an earlier one.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1410);
    }

    @Test
    public void messageBecomesANotificationOpeningTheApp() {
        Notification notification = deliver("New prediction: India vs Pakistan");

        assertEquals("New prediction: India vs Pakistan", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(D11Activity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        // With a null body, nothing is posted.
        assertNull(deliver(null));
    }

    @Test
    public void updateMessageNotifiesOnlyOfANewerVersion() {
        // A store app handles the market scheme.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Gives the market URI a handler on the shadow package manager before any update message
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=d11.prediction.app")), store);

        // The manifest's versionName is 1.5.
        assertNull(deliver("Update App - 1.5"));
        // Equal, older and non-numeric versions post nothing. These checks come before any update
        // is posted, since a stored notification under id 1410 would make them fail.
        assertNull(deliver("Update App - 1.2"));
        assertNull(deliver("Update App - soon"));
        // 1.10 counts as newer than 1.5, so versions compare part by part as numbers, not as text.
        assertNotNull(deliver("Update App - 1.10"));

        // This replaces the 1.10 notification under the same id. Its intent opens the store page
        // with ACTION_VIEW.
        Notification notification = deliver("Update App - 1.6");
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("market://details?id=d11.prediction.app", opens.getDataString());
    }
}

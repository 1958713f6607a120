/*
 * Robolectric checks of MyFirebaseMessagingService: each check hands it a built RemoteMessage,
 * then reads the first posted notification and the Intent its tap would send. A message is posted
 * only when its isShow flag is "show" and any locate value matches the device's country. With a
 * url it opens that link; without one it opens SplashActivity.
 */
package com.cylatia.kimetsulive.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cylatia.kimetsulive.wallpaper.fcm.MyFirebaseMessagingService;
import com.cylatia.kimetsulive.wallpaper.ui.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification only when it is meant to show here. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The extra data comes as alternating keys and values after the fixed title and message;
     * receive("isShow", "show") adds one pair. The result is null when no notification was posted.
     */
    private static Intent receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm").addData("title", "New wallpapers").addData("message", "Five new videos");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This looks at every notification posted so far in the check, not only the one for this
        // message.
        if (shadowOf(manager).getAllNotifications().isEmpty()) {
            return null;
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void shownMessageOpensTheSplash() {
        // A shown message without a url opens SplashActivity.
        assertEquals(SplashActivity.class.getName(), receive("isShow", "show").getComponent().getClassName());
    }

    @Test
    public void messageWithUrlOpensIt() {
        // With a url the tap opens it with ACTION_VIEW; locate "US" matches the default test
        // locale's country.
        Intent intent = receive("isShow", "show", "url", "https://example.com/news", "locate", "US");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void messageNotFlaggedOrForAnotherCountryIsNotShown() {
        // The second call's empty check holds only because the first one posted nothing, since
        // receive reads all notifications so far.
        assertTrue(receive("isShow", "hide") == null);
        assertTrue(receive("isShow", "show", "locate", "fr") == null);
    }
}

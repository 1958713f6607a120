/*
 * Turns an incoming Firebase data message into a custom-layout notification. It reads the data
 * map, creating the notification channel on API 26 and later, and chooses what a tap opens. It can
 * block while Glide fetches an optional image, then fills a RemoteViews layout. The notification
 * is posted only when the isShow key equals "show" and the locate key is empty or matches the
 * country from CountryCodeUtil. Any exception along the way is logged and the message produces
 * nothing.
 */
package com.cylatia.kimetsulive.wallpaper.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.ui.activity.SplashActivity;
import com.cylatia.kimetsulive.wallpaper.util.CountryCodeUtil;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set in the constructor from the runtime class, so a subclass would log under its own simple
     * name.
     */
    private final String TAG;
    /**
     * The same id is used to create the channel and to build the notification; if they differed,
     * the notification would target a channel that was never created.
     */
    private final String NOTI_CHANNEL_ID = "fcm_channel_id";

    public MyFirebaseMessagingService() {
        this.TAG = getClass().getSimpleName();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogDebug.i(this.TAG, "onMessageReceived " + remoteMessage.toString());
        try {
            // A message whose data map has no entries is ignored entirely.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                // Title and message are read without a containsKey check and may be null; the
                // optional keys below start as empty strings so the later length() and equals
                // calls always have a value to work on.
                String title = data.get("title");
                String body = data.get("message");
                String album = "";
                if (data.containsKey("album")) {
                    album = data.get("album");
                }
                String isShow = "";
                if (data.containsKey("isShow")) {
                    isShow = data.get("isShow");
                }
                String url = "";
                if (data.containsKey("url")) {
                    url = data.get("url");
                }
                String imageUrl = "";
                if (data.containsKey("image")) {
                    imageUrl = data.get("image");
                }
                String sale = "";
                if (data.containsKey("sale")) {
                    sale = data.get("sale");
                }
                String locate = "";
                if (data.containsKey("locate")) {
                    locate = data.get("locate");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This runs for every message; the platform keeps one channel per id, so
                    // repeated calls do not add channels.
                    NotificationChannel mChannel = new NotificationChannel(this.NOTI_CHANNEL_ID, "fcm-channel", NotificationManager.IMPORTANCE_HIGH);
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
                }
                int MIN = 0;
                int MAX = 60000;
                // nextInt(60000) + 0 gives an id from 0 to 59999. Separate messages usually get
                // different ids and so appear side by side, but two that draw the same id make the
                // later one replace the earlier.
                int id = new Random().nextInt(MAX - MIN) + MIN;
                Intent intent;
                // With an empty url a tap opens SplashActivity; otherwise it fires ACTION_VIEW on
                // the parsed URI, so a web address opens in whatever app handles it.
                if (url.length() == 0) {
                    intent = new Intent(this, SplashActivity.class);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                }
                // Request code 0 is shared, so intents that compare equal reuse one PendingIntent.
                // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later require.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.NOTI_CHANNEL_ID);

                LogDebug.i(this.TAG, "image_url: " + imageUrl);

                Bitmap bitmap = null;
                if (imageUrl.length() > 0) {
                    RequestOptions options = new RequestOptions().override(720, 600);
                    try {
                        // submit().get() blocks this thread until the image is downloaded and
                        // decoded; override(720, 600) bounds the decoded size so the bitmap stays
                        // small enough for RemoteViews.
                        bitmap = Glide.with(this).asBitmap().load(imageUrl).apply(options).submit().get();
                    } catch (Exception e) {
                        // An image that fails to load leaves the notification without one.
                        LogDebug.e(this.TAG, e.getMessage());
                    }
                }

                RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small_layout);
                // Hiding the image view when there is no bitmap lets the text fill the layout
                // instead of leaving an empty slot.
                if (bitmap != null) {
                    notificationLayout.setViewVisibility(R.id.image, View.VISIBLE);
                    notificationLayout.setImageViewBitmap(R.id.image, bitmap);
                } else {
                    notificationLayout.setViewVisibility(R.id.image, View.GONE);
                }
                notificationLayout.setTextViewText(R.id.notification_title, title);
                notificationLayout.setTextViewText(R.id.notification_content, body);

                // DecoratedCustomViewStyle wraps the custom layout in the system header with the
                // small icon and app name.
                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(notificationLayout)
                        .setSound(sound)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true).build();

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                LogDebug.i(this.TAG, "getUserCountry: " + CountryCodeUtil.getUserCountry(this));
                // Only show when flagged, and only in the targeted country if one is given
                if ("show".equals(isShow) && (locate.length() == 0 || locate.equalsIgnoreCase(CountryCodeUtil.getUserCountry(this)))) {
                    // For example, isShow "show" with an empty locate posts; locate "US" on a
                    // device reporting "us" also posts because the match ignores case; a missing
                    // isShow stays "" and nothing is posted.
                    mNotificationManager.notify(id, builder.build());
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the notification is skipped.
            LogDebug.e(this.TAG, e.getMessage());
        }
    }
}

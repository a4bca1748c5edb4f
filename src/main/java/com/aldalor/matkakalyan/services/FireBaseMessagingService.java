/*
 * Turns Firebase Cloud Messaging data pushes into system notifications. onMessageReceived reads
 * the "title", "message" and "time" entries of a non-empty data map and hands them to
 * showNotification. That method picks the screen to open from the stored login flag, wraps it in a
 * PendingIntent and posts under one fixed id, so each new push replaces the last. On Android O and
 * later it also fills a custom expanded layout and registers the channel before notifying, while
 * older versions get a plain notification. Token refreshes are only logged.
 */
package com.aldalor.matkakalyan.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.aldalor.matkakalyan.activity.LogInActivity;
import com.aldalor.matkakalyan.activity.MainActivity;
import com.aldalor.matkakalyan.utils.Constant;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import java.util.Map;

import matka.kalyan.R;

public class FireBaseMessagingService extends FirebaseMessagingService {

    private static String TAG = FireBaseMessagingService.class.getSimpleName();
    /**
     * Both branches of showNotification notify with this id, so at most one notification from this
     * service is visible at a time.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Used both for the builder and for the channel created in showNotification, and the two must
     * match or the notification has no channel on Android O and later.
     */
    public static String NOTIFICATION_CHANNEL_ID = "com.itw.firebasepushnotificationdemo";

    @Override
    public void onNewToken(String s) {
        // The new token is neither stored nor sent anywhere here.
        Log.e(TAG, "Refreshed token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Pushes that carry only a notification payload and no data skip this block, so this code
        // builds no notification for them.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            Map<String, String> notification = remoteMessage.getData();
            Log.e(TAG, "notificationxxxx: " + notification.toString());
            Log.e(TAG, "Message Notification title: " + notification.get("title"));
            Log.e(TAG, "Message Notification message: " + notification.get("message"));

            // Missing keys come back as null and are passed on as null text.
            String title = notification.get("title");
            String message = notification.get("message");
            String time = notification.get("time");

            showNotification(getBaseContext(), title, message,time);

        }
    }


    private void showNotification(Context context, String title, String message,String time) {

        Intent intent;

        // The flag defaults to false, so a user with no stored value is sent to LogInActivity.
        if (SharedPreferenceUtility.getInstance().get(Constant.isLognin, false)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, LogInActivity.class);
        }

        // A new data URI and action on each call make every Intent distinct, so
        // PendingIntent.getActivity with request code 0 creates a fresh PendingIntent instead of
        // reusing a matching earlier one.
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        intent.setAction("actionstring" + System.currentTimeMillis());
        // If the target activity is already in the task, the activities above it are cleared and
        // the existing instance receives the intent instead of a new one being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            RemoteViews notificationViews = new RemoteViews(context.getPackageName(), R.layout.activity_custom_notification);

            notificationViews.setTextViewText(R.id.title, title);
            notificationViews.setTextViewText(R.id.text, message);
            notificationViews.setTextViewText(R.id.time, time);

            // Unlike the older-device branch, auto-cancel is off here, so tapping does not dismiss
            // the notification.
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(getNotificationIcon())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.kalyan_logo))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pi)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title).build();

            // Set after build, so this custom layout takes the place of the expanded view produced
            // by BigTextStyle.
            notification.bigContentView = notificationViews;

            NotificationManager notifMgr = (NotificationManager) context
                    .getSystemService(NOTIFICATION_SERVICE);

            // The channel is named after the current title, or the app's name when the push has
            // none; creating an existing channel id again leaves its settings as first created.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    TextUtils.isEmpty(title) ? getApplicationInfo().loadLabel(getPackageManager()) : title,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // The channel must exist before notify, or Android O and later will not show the
            // notification.
            notifMgr.createNotificationChannel(notificationChannel);
            notifMgr.notify(NOTIFICATION_ID, notification);

        } else {
            // No channel id is given, which versions before O do not need.
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setContentIntent(pi)
                    .setSound(RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title).build();

            NotificationManager notifMgr = (NotificationManager) context
                    .getSystemService(NOTIFICATION_SERVICE);
            // The same fixed id, so older devices also keep only the latest notification.
            notifMgr.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * The flag is fixed to true, so this always returns R.drawable.kalyan_logo.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = true;
        return useWhiteIcon ? R.drawable.kalyan_logo : R.mipmap.ic_launcher;
    }

    private int getNotificationLargeIcon() {
        boolean useWhiteIcon = true;
        return useWhiteIcon ? R.drawable.kalyan_logo : R.mipmap.ic_launcher;
    }

}

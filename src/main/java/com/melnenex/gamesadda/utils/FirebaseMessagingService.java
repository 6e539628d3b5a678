/*
 * Turns incoming data messages into notifications. The "large" field picks the kind. "1" downloads
 * the bitmap at "image" and shows a big-picture notification, "0" shows a plain one, and "2" shows
 * an update notification with a store-page action, but only when "versionCode" exceeds 13. Each
 * branch creates the same notification channel on API 26 and later. Tapping opens Authentication,
 * or Splash for "2". An empty data map or any other "large" value shows nothing.
 */
package com.melnenex.gamesadda.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melnenex.gamesadda.R;
import com.melnenex.gamesadda.activities.Authentication;
import com.melnenex.gamesadda.activities.Splash;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data payload is read, so a message without data fields posts nothing here.
        if (message.getData().size() > 0) {
            String title = message.getData().get("title");
            String msg = message.getData().get("message");
            String type = message.getData().get("large");

            if (type.equalsIgnoreCase("1")) {
                String imageUrl = message.getData().get("image");
                Bitmap bitmap = null;

                // A failed download is only logged; bitmap stays null and the notification is
                // still posted. A blocking request is allowed here because Firebase delivers
                // onMessageReceived off the main thread.
                try {
                    URL url = new URL(imageUrl);
                    // The Performance Monitoring wrapper records this request while behaving as
                    // the plain connection.
                    HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    con.setDoInput(true);
                    con.connect();
                    InputStream input = con.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NotificationManager manager;
                NotificationCompat.Builder builder;
                // All three branches share this channel ID. Creating a channel that already exists
                // only updates its name and description, so repeating it on each message is
                // harmless.
                String id = "gamesadda";

                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                Intent intent = new Intent(this, Authentication.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // A PendingIntent with the same intent and request code 0 is reused. FLAG_ONE_SHOT
                // lets it fire only once.
                PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Notification channels exist only from API 26; on older devices the builder's
                // channel ID is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(id, "gamesadda_all", NotificationManager.IMPORTANCE_MAX);
                    mChannel.setDescription("Games Adda - App by Example Studio");
                    mChannel.setName("Games Adda");
                    Objects.requireNonNull(manager).createNotificationChannel(mChannel);
                }

                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.setBigContentTitle(title);

                // The bitmap may be null here after a failed download.
                style.bigPicture(bitmap);

                // Here and in the branches below, the two versions differ only in setPriority(5),
                // which is set from API 24 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    builder = new NotificationCompat.Builder(this, id);
                    builder.setSmallIcon(R.mipmap.logo);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                    builder.setContentTitle(title);
                    builder.setStyle(style);
                    builder.setContentText(msg);
                    builder.setAutoCancel(true);
                    builder.setSound(alarmSound);
                    builder.setContentIntent(pi);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    builder.setPriority(5);
                    builder.setOnlyAlertOnce(true);
                    builder.setChannelId(id);

                    int notificationColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.notification);
                    builder.setColor(notificationColor);
                } else {
                    builder = new NotificationCompat.Builder(this, id);
                    builder.setSmallIcon(R.mipmap.logo);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                    builder.setContentTitle(title);
                    builder.setStyle(style);
                    builder.setContentText(msg);
                    builder.setAutoCancel(true);
                    builder.setSound(alarmSound);
                    builder.setContentIntent(pi);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    builder.setOnlyAlertOnce(true);
                    builder.setChannelId(id);

                    int notificationColor = ContextCompat.getColor(getApplicationContext(),
                            R.color.notification);
                    builder.setColor(notificationColor);
                }
                if (manager != null) {
                    // The fixed ID 0 means a new notification from the "1" or "0" branch replaces
                    // the one shown before it.
                    manager.notify(0, builder.build());
                }
            } else if (type.equalsIgnoreCase("0")) {
                NotificationManager manager;
                NotificationCompat.Builder builder;
                String id = "gamesadda";

                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                Intent intent = new Intent(this, Authentication.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(id, "gamesadda_all", NotificationManager.IMPORTANCE_MAX);
                    mChannel.setDescription("Games Adda - App by Example Studio");
                    mChannel.setName("Games Adda");
                    Objects.requireNonNull(manager).createNotificationChannel(mChannel);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder = new NotificationCompat.Builder(this, id);
                    builder.setSmallIcon(R.mipmap.logo);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                    builder.setContentTitle(title);
                    builder.setContentText(msg);
                    builder.setAutoCancel(true);
                    builder.setSound(alarmSound);
                    builder.setContentIntent(pi);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    builder.setPriority(5);
                    builder.setOnlyAlertOnce(true);
                    builder.setChannelId(id);
                    builder.setColor(Color.parseColor("#3F5996"));
                } else {
                    builder = new NotificationCompat.Builder(this, id);
                    builder.setSmallIcon(R.mipmap.logo);
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                    builder.setContentTitle(title);
                    builder.setContentText(msg);
                    builder.setAutoCancel(true);
                    builder.setSound(alarmSound);
                    builder.setContentIntent(pi);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    builder.setOnlyAlertOnce(true);
                    builder.setChannelId(id);
                    builder.setColor(Color.parseColor("#3F5996"));
                }
                if (manager != null) {
                    // Shares ID 0 with the big-picture branch, so either kind replaces the other.
                    manager.notify(0, builder.build());
                }
            } else if (type.equalsIgnoreCase("2")) {
                // A missing versionCode throws NullPointerException, and a non-numeric one throws
                // NumberFormatException, before any notification is built.
                if (13 < Integer.parseInt(Objects.requireNonNull(message.getData().get("versionCode")))) {
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    // The market URI opens this package's page in a store app, if one is
                    // installed.
                    in.setData(Uri.parse("market://details?id=com.melnenex.gamesadda"));
                    // This PendingIntent and the tap intent below both use request code 0, but
                    // their intents differ, so they stay separate PendingIntents.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, in, PendingIntent.FLAG_ONE_SHOT);
                    NotificationManager manager;
                    NotificationCompat.Builder builder;
                    String id = "gamesadda";

                    manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    Intent intent = new Intent(this, Splash.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);

                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel(id, "gamesadda_all", NotificationManager.IMPORTANCE_MAX);
                        mChannel.setDescription("Games Adda - App by Example Studio");
                        mChannel.setName("Games Adda");
                        Objects.requireNonNull(manager).createNotificationChannel(mChannel);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder = new NotificationCompat.Builder(this, id);
                        builder.setSmallIcon(R.mipmap.logo);
                        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                        // BigTextStyle lets the full message show when the notification is
                        // expanded.
                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.bigText(msg);
                        builder.setStyle(style);
                        builder.setContentTitle(title);
                        builder.setContentText(msg);
                        // Adds an "Update" button that fires the store-page intent built above.
                        builder.addAction(R.drawable.add_icon, "Update", pendingIntent);
                        builder.setAutoCancel(true);
                        builder.setSound(alarmSound);
                        builder.setContentIntent(pi);
                        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                        builder.setPriority(5);
                        builder.setOnlyAlertOnce(true);
                        builder.setChannelId(id);
                        builder.setColor(Color.parseColor("#3F5996"));
                    } else {
                        builder = new NotificationCompat.Builder(this, id);
                        builder.setSmallIcon(R.mipmap.logo);
                        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.bigText(msg);
                        builder.setStyle(style);
                        builder.setContentTitle(title);
                        builder.setContentText(msg);
                        builder.addAction(R.drawable.add_icon, "Update", pendingIntent);
                        builder.setAutoCancel(true);
                        builder.setSound(alarmSound);
                        builder.setContentIntent(pi);
                        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                        builder.setOnlyAlertOnce(true);
                        builder.setChannelId(id);
                        builder.setColor(Color.parseColor("#3F5996"));
                    }
                    if (manager != null) {
                        // The cast keeps the low 32 bits of the millisecond clock; for example
                        // 4294967301 becomes 5. Each update notification gets a new ID, so it
                        // stacks instead of replacing older ones.
                        int notificationId = (int) System.currentTimeMillis();
                        SharedPreferences.Editor editor = getSharedPreferences("sharedpref", MODE_PRIVATE).edit();
                        // The ID is saved under "notif_id" before the notification is posted.
                        editor.putInt("notif_id", notificationId);
                        editor.apply();
                        manager.notify(notificationId, builder.build());
                    }
                }
            }
        }
    }
}

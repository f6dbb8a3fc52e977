/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A push's "data" entry is parsed
 * from JSON into a Notification and offered to the shared NotificationQueue first. If an in-app
 * consumer claims it, the device only vibrates and plays the default sound. Otherwise a system
 * notification is posted that opens HomeActivity with the notification as an extra. Each callback
 * injects the fields from the App's component before using them, and token refreshes are sent to
 * the server for the logged-in user.
 */
package com.valvira.tennispalpro.firebase;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParseException;
import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.UserManager;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class TennisPalMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";
    /**
     * Intent extra key under which the parsed Notification is handed to HomeActivity, for both
     * call and general notifications.
     */
    public static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";

    @Inject
    NotificationQueue queue;

    @Inject
    IApiClient api;

    @Inject
    UserManager userManager;
    /**
     * Called when the messaging token is updated; sends the new token to the server
     * if a user is logged in.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Injection has to come first, because queue, api and userManager stay null until the
        // component fills them.
        getApp().getAppComponent().inject(this);
        // The new token is the parameter.
        String token = s;
        Log.d(TAG, "Firebase Token: " + (token != null ? "received" : "null"));

        // Nothing is sent without a logged-in user or a token.
        if (userManager != null && token != null && userManager.isLoggedIn()) {
            // The empty onNext discards the server's reply, so only the call's effect on the
            // server matters; user id and auth token come from the current user details.
            api.updateDeviceToken(
                        userManager.getUserDetails().getId(),
                        userManager.getUserDetails().getAuthToken(),
                        token, "tpc").observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(null, null, null) {
                @Override
                public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {

                }

            });
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        getApp().getAppComponent().inject(this);
        try {
            // A missing "data" entry makes Gson return null, which ends handling below. Malformed
            // JSON throws a JsonParseException subclass, caught at the end.
            Notification notification = Factory.gson().fromJson(remoteMessage.getData().get("data"), Notification.class);
            if (notification == null) {
                return;
            }
            System.out.println("notif type " +notification.getType());
            // True means a registered consumer already handled the push inside the app, so only a
            // vibration and sound alert the user instead of a system notification.
            if (queue.broadcast(notification)) {
                playNotificationSound(notification);
            } else {
                sendNotification(notification);
            }
        } catch (JsonParseException exception) {
            // Only parse failures are caught here, and such a push is dropped after its trace is
            // printed.
            exception.printStackTrace();
        }
    }
    public void playNotificationSound(Notification notification) {
        try {
            // Any exception here, such as a missing vibrator or a null ringtone, is caught and
            // printed, so an alert failure never escapes the callback.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 400 milliseconds
            v.vibrate(400);
            Uri notification1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification1);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected App getApp() {
        // Assumes the application object is App, whose component does the injection; any other
        // Application type makes this cast throw.
        return (App)getApplicationContext();
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(Notification notification) {

        if (notification==null) {
            return;
        }
        System.out.println("notif type " +notification.getType());
        // Only the "videoChat" type gets the call-style notification, with its own channel and
        // sound choice; every other type takes the general branch below.
        if (notification.getType().equals("videoChat")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(KEY_NOTIFICATION, notification);


            // Video chat PendingIntents use the payload id as request code, so each call keeps its
            // own; noAnswer and other types use 2 and 3. FLAG_ONE_SHOT lets each fire only once;
            // FLAG_UPDATE_CURRENT gives it the latest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.valueOf(notification.getId()).intValue() /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri;
            // In the foreground the normal notification sound is used. In the background the
            // bundled incoming_call raw resource is used, addressed by an android.resource URI
            // built from the package name and resource id.
            if (isAppInForeground(getApplicationContext())) {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                defaultSoundUri= Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.incoming_call);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getAlert())
                    .setAutoCancel(true)
                    .setPriority(android.app.Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{0, 400})
                    .setLights(Color.GREEN, 1000, 500)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            // Lollipop and later get the v21 drawable tinted with the app's green; older versions
            // fall back to the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_v21);
                notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.tennispal_bright_green));
            }
            else
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // These attributes take effect only through the channel below, where they tag the
            // channel sound with alarm usage.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O the channel's importance and sound govern the alert, and the
            // builder's priority, sound and vibration no longer apply. Creating a channel whose id
            // already exists only updates its name and description, so the sound stored when the
            // channel was first created stays in use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getApplicationContext().getString(R.string.video_call_notification_channel_id);
                NotificationChannel channel = new NotificationChannel(channelId,
                        "TennisPal Coach Video Call",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription("TennisPal Coach Video Call");
                channel.setSound(defaultSoundUri, audioAttributes);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channelId);
            }

            // The payload id doubles as the notification id, so a later push with the same id
            // replaces the earlier one while different calls appear side by side.
            notificationManager.notify(Integer.valueOf(notification.getId()).intValue(), notificationBuilder.build());
        } else {
            Intent intent;
            PendingIntent pendingIntent;
            // noAnswer and the other types build identical intents; they differ only in request
            // code and in the notification id chosen at the end.
            if (notification.getType().equals("noAnswer")) {
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(KEY_NOTIFICATION, notification);
                pendingIntent = PendingIntent.getActivity(this, 2, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(KEY_NOTIFICATION, notification);
                pendingIntent = PendingIntent.getActivity(this, 3, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // This branch always uses the default notification sound, whether or not the app is in
            // the foreground.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getAlert())
                    .setAutoCancel(true)
                    .setPriority(android.app.Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{0, 400})
                    .setLights(Color.GREEN, 1000, 500)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_v21);
                notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.tennispal_bright_green));
            }
            else
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Non-call notifications share the default channel, separate from the video call
                // channel, so the system keeps separate settings for the two.
                String channelId = getApplicationContext().getString(R.string.default_notification_channel_id);
                NotificationChannel channel = new NotificationChannel(channelId,
                        "TennisPal Coach",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription("TennisPal Coach Notification");
                channel.setSound(defaultSoundUri, audioAttributes);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channelId);
            }

            // noAnswer notifications are keyed by payload id and stay separate. Every other type
            // uses id 0, so each new one replaces the one before.
            if (notification.getType().equals("noAnswer")) {
                notificationManager.notify(Integer.valueOf(notification.getId()).intValue(), notificationBuilder.build());
            } else {
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    /**
     * Foreground means this package's process has foreground importance. The process name is
     * compared with the package name; no process list means background.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, so a separately named process
            // of this app does not count as foreground.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

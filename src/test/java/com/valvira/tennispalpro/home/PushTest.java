/*
 * Hands push payloads to TennisPalMessagingService directly and follows where each one ends up.
 * With HomeActivity resumed, a chat shows a snackbar and a call starts the answer screen. After
 * pause(), each becomes a notification whose content intent, replayed into a new HomeActivity,
 * opens the matching screen. home() returns a resumed activity, so pausing its controller is how a
 * test switches from the on-screen path to the notification path. A new token is then handed to
 * the service, and the backend is polled until it is stored for user 2.
 */
package com.valvira.tennispalpro.home;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsTabs;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.firebase.TennisPalMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.valvira.tennispalpro.home.HomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages (TennisPalMessagingService) go to the screen that claims them (HomeActivity,
 * the home shell's snackbar and routing) or become a system notification that opens the right screen; a
 * new token goes to the server. Firebase's delivery itself is outside: the test hands the service
 * the message FCM would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A new instance per test supplies the backend and signIn.
     */
    @Rule
    public TestSupport support = new TestSupport();

    public static void receive(String id, String type, String title, String alert) {
        Bundle b = new Bundle();
        // The whole payload is one data entry of JSON; values are spliced in as they are, so they
        // must contain no quote or backslash.
        b.putString("data", "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"alert\":\"" + alert + "\"}");
        // A freshly created service instance handles each message, called directly as Firebase
        // would call it.
        Robolectric.buildService(TennisPalMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
    }

    static ActivityController<HomeActivity> home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity to resumed, the state in which pushes are claimed on screen.
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messagesReachTheScreenOrTheNotificationsAndTokensTheServer() {
        support.signIn("2");
        ActivityController<HomeActivity> c = home();
        HomeActivity a = c.get();
        receive("12", "chat", "New message", "Sam: see you at 5");
        // The snackbar's text view is polled for, since the message is posted back to the main
        // thread.
        TextView snack = TestSupport.waitFor(() -> a.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("New Chat Message!", snack.getText().toString());
        // No notification is posted while home claims the message.
        assertEquals(0, notifications().size());
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shown(a, NewChatsFragment.class);

        c.pause();
        receive("31", "studentRequest", "Student request", "Leo Brandt wants you as a coach");
        // getNotification takes a notification id; the request is posted under id 0.
        Notification n = notifications().getNotification(0);
        assertEquals("Student request|Leo Brandt wants you as a coach|default_channel",
                shadowOf(n).getContentTitle() + "|" + shadowOf(n).getContentText() + "|" + n.getChannelId());
        // getSavedIntent returns the intent wrapped in the PendingIntent, so building HomeActivity
        // with it imitates tapping the notification.
        ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        shown(opened.get(), FragmentStudentsTabs.class);
        opened.pause();
        // A later chat push's notification opens the chats, not the earlier request.
        receive("32", "chat", "New message", "Sam: see you at 5");
        // The chat is posted under the same id 0, which replaces the request; that is why this
        // intent now opens the chats.
        Intent open = shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent();
        shown(Robolectric.buildActivity(HomeActivity.class, open).setup().get(), NewChatsFragment.class);

        Robolectric.buildService(TennisPalMessagingService.class).create().get().onNewToken("fcm-token-dana-2");
        // The token upload is asynchronous, so the test polls user 2's stored deviceToken.
        TestSupport.waitFor(() -> support.backend.store().user("2").get("deviceToken").equals("fcm-token-dana-2"));
    }

    /** A video call opens the answer screen at once when home is on screen; otherwise its notification (own channel and id) does. */
    @Test
    public void videoCallOpensTheAnswerScreen() {
        support.signIn("2");
        ActivityController<HomeActivity> c = home();
        receive("7", "videoChat", "Video call", "Sam Carter is calling you");
        Intent answer = TestSupport.nextActivity(c.get());
        assertEquals(VideoChatAcceptRejectActivity.class.getName(), answer.getComponent().getClassName());
        // The call's payload id is 7, and no notification exists under it while home is on screen.
        assertNull(notifications().getNotification(7));

        c.pause();
        receive("8", "videoChat", "Video call", "Priya Nair is calling you");
        // In the background, the call is posted under its payload id 8, on its own channel.
        Notification n = notifications().getNotification(8);
        assertEquals("video_call_channel", n.getChannelId());
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        Intent second = TestSupport.nextActivity(opened);
        assertEquals(VideoChatAcceptRejectActivity.class.getName(), second.getComponent().getClassName());
        // The opened home passes the call text on to the answer screen as KEY_NOTIF_TEXT.
        assertEquals("Priya Nair is calling you", second.getStringExtra(VideoChatAcceptRejectActivity.KEY_NOTIF_TEXT));
    }
}

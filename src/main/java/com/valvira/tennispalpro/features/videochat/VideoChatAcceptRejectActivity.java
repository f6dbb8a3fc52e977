/*
 * Shows an incoming video call with a ringtone, the caller message and accept and reject buttons.
 * onCreate reads the call text, id and notification from the launch intent, then starts the ring
 * and a 30-second timer. Accept opens VideoChatActivity as receiver, while reject or timeout
 * report a rejection through IApiClient; each path stops the ring and finishes. While resumed, the
 * screen is registered with NotificationQueue. A noAnswer notification passed to
 * notificationReceived, including one carried in an intent under "KEY_NOTIFICATION", closes it.
 * Pausing unregisters and finishes the screen, and onDestroy releases the player and cancels the
 * timer.
 */
package com.valvira.tennispalpro.features.videochat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.firebase.INotificationConsumer;
import com.valvira.tennispalpro.firebase.NotificationQueue;

import javax.inject.Inject;

public class VideoChatAcceptRejectActivity extends BaseUserActivity implements INotificationConsumer {

    TextView callingMessage;
    CountDownTimer countDownTimer;
    FloatingActionButton acceptCall;
    FloatingActionButton rejectCall;
    /**
     * Extra keys shared by newIntent and onCreate; onCreate reads the values only when all three
     * are present.
     */
    public static final String KEY_NOTIF_TEXT = "key_notif_text";
    public static final String KEY_NOTIF_ID = "key_notif_id";
    public static final String KEY_NOTIF = "key_notif";

    /**
     * These stay null when any of the three extras is missing, and the call id sent on accept or
     * reject is then null.
     */
    String notificationText;
    String notificationId;
    Notification notification;
    MediaPlayer mPlayer;

    @Inject
    IApiClient iApiClient;

    @Inject
    NotificationQueue queue;

    public static Intent newIntent(Activity activity, Notification notification, String notifText, String notifId) {
        Intent intent = new Intent(activity, VideoChatAcceptRejectActivity.class);
        intent.putExtra(KEY_NOTIF_TEXT, notifText);
        intent.putExtra(KEY_NOTIF_ID, notifId);
        intent.putExtra(KEY_NOTIF, notification);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification under the separate "KEY_NOTIFICATION" key is handled before injection,
        // which works because notificationReceived uses no injected field. A noAnswer type marks
        // the activity as finishing, yet the rest of onCreate still runs.
        if (hasNotificationEvent(getIntent())) {
            notificationReceived((Notification) this.getIntent().getParcelableExtra("KEY_NOTIFICATION"), true);
        }
        getUserComponent().inject(this);
        if (getIntent().hasExtra(KEY_NOTIF_TEXT) && getIntent().hasExtra(KEY_NOTIF_ID) && getIntent().hasExtra(KEY_NOTIF)) {
            notificationText = getIntent().getStringExtra(KEY_NOTIF_TEXT);
            notificationId = getIntent().getStringExtra(KEY_NOTIF_ID);
            notification = getIntent().getParcelableExtra(KEY_NOTIF);
        }
        setContentView(R.layout.activity_accept_reject_video_call);

        callingMessage = (TextView) findViewById(R.id.callingMessage);
        acceptCall = (FloatingActionButton) findViewById(R.id.acceptCall);
        rejectCall = (FloatingActionButton) findViewById(R.id.rejectCall);

        callingMessage.setText(notificationText);
        // Accept stops the ring and timer first; without the cancel, the timer's onFinish would
        // later send a rejection for a call that was taken.
        acceptCall.setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Opens VideoChatActivity with a null first argument, the call id and the role
            // "receiver".
            startActivity(VideoChatActivity.newIntent(VideoChatAcceptRejectActivity.this, null, notificationId, "receiver"));
            finish();
        });

        rejectCall.setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The rejection is sent and not awaited: onNext ignores the response, errors go to
            // ErrorHandlingSubscriber, and finish runs at once.
            iApiClient.callRejected(notificationId).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, VideoChatAcceptRejectActivity.this, null) {
                @Override
                public void onNext(RewriteResponse response) {

                }
            });
            finish();

        });

        // The ring starts after the buttons are wired and plays until a button, the timer or
        // onDestroy stops it.
        mPlayer = MediaPlayer.create(VideoChatAcceptRejectActivity.this, R.raw.incoming_call);
        mPlayer.start();

        // Unanswered calls are rejected automatically after 30 seconds
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mPlayer.stop();
                mPlayer.release();
                iApiClient.callRejected(notificationId).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, VideoChatAcceptRejectActivity.this, null) {
                    @Override
                    public void onNext(RewriteResponse response) {

                    }
                });
                finish();
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        if(mPlayer != null)
            mPlayer.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground unregisters from the queue and finishes the prompt, so it never
        // waits in the background; the ring and timer are then stopped in onDestroy.
        queue.unRegister(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on each resume and is undone in onPause, so the queue holds this
        // screen only while it is in the foreground.
        queue.register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification delivered to an already running instance is handled the same way onCreate
        // handles it.
        if (hasNotificationEvent(intent)) {
            notificationReceived((Notification) intent.getParcelableExtra("KEY_NOTIFICATION"), true);
        }
    }

    private boolean hasNotificationEvent(Intent intent) {
        // Checks only the "KEY_NOTIFICATION" extra, which is distinct from the KEY_NOTIF key used
        // by newIntent.
        return intent.getParcelableExtra("KEY_NOTIFICATION") != null;
    }

    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {

    }

    @Override
    public boolean notificationReceived(Notification notification, boolean showAppNotification) {
        // Any type other than noAnswer is ignored, and the method returns true in every case.
        if (notification.getType().equals("noAnswer")) {
            finish();
        }
        return true;
    }

    @Override
    public int priority() {
        // Fixed value 3 reported to callers through INotificationConsumer.
        return 3;
    }

}

package com.valvira.tennispalpro.features.videochat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.VideoChatTokenResponse;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.firebase.INotificationConsumer;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A video call, placed ("caller", id = the user called) or answered ("receiver", id = the call's
 * notification id). It asks the server for the call's room and tokens unless they are handed in,
 * shows who is in the call and its state, and ends on hang-up (telling the server) or on a
 * "noAnswer" notification. The media itself needs a device; this screen shows the state only.
 */
public class VideoChatActivity extends BaseUserActivity implements INotificationConsumer {

    public static final String KEY_TOKEN_RESPONSE = "key_token_response";
    public static final String KEY_ID = "key_id";
    public static final String KEY_ROLE = "key_role";
    public static final String ROLE_CALLER = "caller";
    public static final String ROLE_RECEIVER = "receiver";

    TextView callName;
    TextView callState;
    FloatingActionButton hangUpCall;

    VideoChatTokenResponse tokenResponse;
    Subscription tokenSubscription;
    String id;
    String role;

    @Inject
    UserDetails user;

    @Inject
    IApiClient iApiClient;

    @Inject
    NotificationQueue queue;

    public static Intent newIntent(Activity activity, VideoChatTokenResponse tokenResponse, String id, String role) {
        Intent intent = new Intent(activity, VideoChatActivity.class);
        intent.putExtra(KEY_TOKEN_RESPONSE, tokenResponse);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_ROLE, role);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUserComponent().inject(this);
        tokenResponse = getIntent().getParcelableExtra(KEY_TOKEN_RESPONSE);
        id = getIntent().getStringExtra(KEY_ID);
        role = getIntent().getStringExtra(KEY_ROLE);
        setContentView(R.layout.activity_video_chat);

        callName = (TextView) findViewById(R.id.videoChatName);
        callState = (TextView) findViewById(R.id.videoChatState);
        hangUpCall = (FloatingActionButton) findViewById(R.id.hangUpCall);

        hangUpCall.setOnClickListener(v -> hangUp());

        if (tokenResponse != null) {
            showCall();
        } else {
            callName.setText(ROLE_CALLER.equals(role) ? getString(R.string.video_chat_calling_user, id)
                    : getString(R.string.video_chat_incoming));
            callState.setText(R.string.video_chat_state_connecting);
            loadToken();
        }
    }

    private void loadToken() {
        tokenSubscription = iApiClient.videoChatToken(user.getId(), user.getAuthToken(), id, role)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<VideoChatTokenResponse>>(this, this, this) {
                    @Override
                    public void onNext(RewriteResponse<VideoChatTokenResponse> response) {
                        if (response.isSuccessful()) {
                            tokenResponse = response.getDetails();
                            showCall();
                        } else {
                            callState.setText(R.string.video_chat_state_failed);
                            AlertDialogUtil.showAlertDialogNoTitle(VideoChatActivity.this, response.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callState.setText(R.string.video_chat_state_failed);
                    }
                });
    }

    /**
     * The caller waits for the other side, which answers or rejects; a rejection or timeout comes
     * back as "noAnswer". The receiver is in the call once the room is known.
     */
    private void showCall() {
        if (ROLE_CALLER.equals(role)) {
            callName.setText(getString(R.string.video_chat_calling_user, tokenResponse.getReceiverid()));
            callState.setText(R.string.video_chat_state_ringing);
        } else {
            callName.setText(getString(R.string.video_chat_call_with_user, tokenResponse.getCallerid()));
            callState.setText(R.string.video_chat_state_connected);
        }
    }

    /**
     * Tells the server the call is over through the call's id (the receiver's notification id), then
     * closes. Before the room is known the caller has no call id to send.
     */
    private void hangUp() {
        String callId = (tokenResponse != null) ? tokenResponse.getId() : (ROLE_RECEIVER.equals(role) ? id : null);
        if (callId != null) {
            iApiClient.callRejected(callId).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, VideoChatActivity.this, null) {
                @Override
                public void onNext(RewriteResponse response) {

                }
            });
        }
        endCall(R.string.video_chat_state_ended);
    }

    private void endCall(@StringRes int state) {
        callState.setText(state);
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queue.register(this);
    }

    @Override
    protected void onPause() {
        queue.unRegister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (tokenSubscription != null) {
            tokenSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {

    }

    /**
     * Arrives on the messaging service's thread. Only "noAnswer" is claimed; other types go on to
     * the system notification.
     */
    @Override
    public boolean notificationReceived(Notification notification, boolean broadcast) {
        if (Notification.TYPE_NO_ANSWER.equals(notification.getType())) {
            runOnUiThread(() -> endCall(R.string.video_chat_state_no_answer));
            return true;
        }
        return false;
    }

    @Override
    public int priority() {
        return 3;
    }
}

package com.valvira.tennispalpro.features.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseActivity;

/**
 * Shown when the dispatcher fails or a server answers -900 or -999. It shows the message and
 * keeps the user here. The flag is true when the service is unavailable (the dispatcher fails, or
 * a server answers -999) and false when this version must be updated (-900).
 */
public class DispatcherAlertActivity extends BaseActivity {
    static final String KEY_UNAVAILABLE = "unavailable";
    static final String KEY_MESSAGE = "message";

    /**
     * Callers start this from the application context, so the intent carries NEW_TASK itself.
     */
    public static Intent newIntent(Context context, boolean unavailable) {
        Intent intent = new Intent(context, DispatcherAlertActivity.class);
        intent.putExtra(KEY_UNAVAILABLE, unavailable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent newIntent(Context context, boolean unavailable, String message) {
        Intent intent = newIntent(context, unavailable);
        intent.putExtra(KEY_MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher_alert);
        boolean unavailable = getIntent().getBooleanExtra(KEY_UNAVAILABLE, true);
        String message = getIntent().getStringExtra(KEY_MESSAGE);

        TextView title = findViewById(R.id.dispatcherAlertTitle);
        TextView text = findViewById(R.id.dispatcherAlertMessage);
        title.setText(unavailable ? R.string.dispatcher_alert_down_title : R.string.dispatcher_alert_update_title);
        if (TextUtils.isEmpty(message)) {
            text.setText(unavailable ? R.string.dispatcher_alert_down_message : R.string.dispatcher_alert_update_message);
        } else {
            text.setText(message);
        }
    }

    /**
     * Back leaves the app in the background instead of returning to a screen that cannot work.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}

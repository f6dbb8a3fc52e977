package com.valvira.tennispalpro.util;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.valvira.tennispalpro.R;

public class AlertDialogUtil {

    /**
     * Shows the message under the app's name with a single OK button that closes the dialog.
     * A null message (an error the server left empty) shows a generic one instead. A null
     * context (a fragment already detached when its answer came) shows nothing.
     */
    public static void showAlertDialog(Context context, String message) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(orDefault(context, message))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showAlertDialog(Context context, @StringRes int messageRes) {
        if (context == null) return;
        showAlertDialog(context, context.getString(messageRes));
    }

    /**
     * Same as showAlertDialog, without a title.
     */
    public static void showAlertDialogNoTitle(Context context, String message) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(orDefault(context, message))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private static String orDefault(Context context, String message) {
        return message == null ? context.getString(R.string.alert_dialog_no_message) : message;
    }
}

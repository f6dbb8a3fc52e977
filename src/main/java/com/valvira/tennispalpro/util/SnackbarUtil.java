package com.valvira.tennispalpro.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.valvira.tennispalpro.R;

/**
 * Every variant routes through the seven-argument showSnackbar, where -1 means no action or the
 * default color.
 */
public class SnackbarUtil {

  public static void showSnackbarShort(@NonNull Activity activity, @StringRes int messageResource) {
    showSnackbar(activity, activity.getString(messageResource), Snackbar.LENGTH_SHORT, null, -1, -1, -1);
  }

  public static void showSnackbarShort(@NonNull Activity activity, @NonNull String message) {
    showSnackbar(activity, message, Snackbar.LENGTH_SHORT, null, -1, -1, -1);
  }

  public static void showSnackbarLong(@NonNull Activity activity, @StringRes int messageResource) {
    showSnackbar(activity, activity.getString(messageResource), Snackbar.LENGTH_LONG, null, -1, -1, -1);
  }

  public static void showSnackbarLong(@NonNull Activity activity, @NonNull String message) {
    showSnackbar(activity, message, Snackbar.LENGTH_LONG, null, -1, -1, -1);
  }

  public static void showSnackbarIndefinite(@NonNull Activity activity, @StringRes int messageResource) {
    showSnackbar(activity, activity.getString(messageResource), Snackbar.LENGTH_INDEFINITE, null, -1, -1, -1);
  }

  public static void showSnackbarIndefinite(@NonNull Activity activity, @NonNull String message) {
    showSnackbar(activity, message, Snackbar.LENGTH_INDEFINITE, null, -1, -1, -1);
  }

  public static void showSnackbar(@NonNull Activity activity, @StringRes int messageResource, int duration) {
    showSnackbar(activity, activity.getString(messageResource), duration, null, -1, -1, -1);
  }

  /**
   *
   * @param activity shown in its main_content view, or its content view if there is none
   * @param actionOnClick Leave null if you don't want an extra action on your snackbar
   * @param action string resource of the action button, -1 for none
   * @param background color resource of the background, -1 for the default
   * @param text color resource of the text, -1 for the default
   */
  public static void showSnackbar(
      @NonNull Activity activity,
      @NonNull String message,
      int duration,
      @Nullable View.OnClickListener actionOnClick,
      @StringRes int action,
      @ColorRes int background,
      @ColorRes int text) {
    // main_content is preferred; android.R.id.content exists in every activity window, so it
    // serves as the fallback.
    View view = activity.findViewById(R.id.main_content);
    if (view == null)
      view = activity.findViewById(android.R.id.content);

    Snackbar snackbar = Snackbar.make(view, message, duration);
    // An action needs both a listener and a string resource; either one alone is ignored.
    if (actionOnClick != null && action != -1) {
      snackbar.setAction(action, actionOnClick);
    }

    // -1 selects the app's snackbar colors, and any other value is used as a color resource id.
    int backgroundResource = R.color.snackbar_background;
    if (background != -1) {
      backgroundResource = background;
    }

    int textResource = R.color.snackbar_text;
    if (text != -1) {
      textResource = text;
    }

    // get snackbar view
    View snackBarView = snackbar.getView();

    // change snackbar background
    int bgColor = ContextCompat.getColor(activity, backgroundResource);
    snackBarView.setBackgroundColor(bgColor);

    // set action text color
    snackbar.setActionTextColor(ContextCompat.getColor(activity, textResource));

    // change snackbar text color
    int textColor = ContextCompat.getColor(activity, textResource);
    // The message and action text share one color resource. The cast assumes the view with id
    // snackbar_text is a TextView.
    TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
    snackbarTextView.setTextColor(textColor);

    // show snackbar
    snackbar.show();
  }
}

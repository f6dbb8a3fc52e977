/*
 * Shows and hides the soft keyboard for an edit text, and reports keyboard visibility by watching
 * a root view's height on each layout pass. One static listener is shared: each add call detaches
 * the previous listener before installing a new one, and remove detaches and clears it. Visibility
 * is inferred from size changes: a shrinking root means shown, a growing root means hidden.
 */
package com.valvira.tennispalpro.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class KeyboardUtil {

  @Nullable
  private static ViewTreeObserver.OnGlobalLayoutListener ON_GLOBAL_LAYOUT_LISTENER;

  public static void hideKeyboard(@Nullable Context context, @Nullable EditText focusedEditText) {
    hideKeyboard(context, focusedEditText, false);
  }

  public static void hideKeyboard(@Nullable Context context, @Nullable EditText focusedEditText, boolean hideCursor) {
    // Nothing happens unless both the context and the edit text are non-null.
    if (context != null & focusedEditText != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
      if (hideCursor) {
        focusedEditText.setCursorVisible(false);
      }
    }
  }

  public static void showKeyboard(@Nullable Context context, @Nullable EditText focusedEditText) {
    if (context != null & focusedEditText != null) {
      // Focus is requested first so the input method has a focused view to show the keyboard for.
      focusedEditText.requestFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(focusedEditText, InputMethodManager.SHOW_IMPLICIT);
      focusedEditText.setCursorVisible(true);
    }
  }

  public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean keyboardVisible);
  }

  public static void addKeyboardVisibilityListener(@Nullable final View rootView, @Nullable final KeyboardVisibilityListener keyboardVisibilityListener) {
    if (rootView != null && keyboardVisibilityListener != null) {
      // The detach goes through the root view passed now, so it only takes effect if that is the
      // same view given to the earlier add call.
      if (ON_GLOBAL_LAYOUT_LISTENER != null) {
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(ON_GLOBAL_LAYOUT_LISTENER);
      }
      ON_GLOBAL_LAYOUT_LISTENER = new ViewTreeObserver.OnGlobalLayoutListener() {
        // root view height at the last layout pass
        private int previousHeight;
        @Override
        public void onGlobalLayout() {
          int currentHeight = rootView.getHeight();
          // Zero marks the first pass, which only records the height and fires no event.
          if (previousHeight != 0) {
            // compare current height to previous height
            if (previousHeight > currentHeight) {
              keyboardVisibilityListener.onKeyboardVisibilityChanged(true);
            } else if (previousHeight < currentHeight) {
              keyboardVisibilityListener.onKeyboardVisibilityChanged(false);
            }
          }
          this.previousHeight = currentHeight;
        }
      };
      rootView.getViewTreeObserver().addOnGlobalLayoutListener(ON_GLOBAL_LAYOUT_LISTENER);
    }
  }

  /**
   * Detaches the listener from the latest add call and clears the field.
   */
  public static void removeKeyboardVisibilityListener(@Nullable View rootView) {
    // With a null view, the field stays set and nothing is detached.
    if (rootView != null && ON_GLOBAL_LAYOUT_LISTENER != null) {
      rootView.getViewTreeObserver().removeGlobalOnLayoutListener(ON_GLOBAL_LAYOUT_LISTENER);
      ON_GLOBAL_LAYOUT_LISTENER = null;
    }
  }

}

/*
 * Scroll and visibility helpers for views inside a scroll view, plus reading text and styling
 * swipe-refresh layouts. setScrollViewFocusBehavior hooks focus changes to centerViewInScrollView,
 * so a focused field scrolls to the middle. Views that are not edit texts become focus targets
 * that hand the focus on as a click.
 */
package com.valvira.tennispalpro.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvira.tennispalpro.R;

public class ViewUtil {

  public static boolean isChildViewCompletelyVisibleInParentView(@NonNull View childView, @NonNull View parentView) {
    Rect scrollBounds = new Rect();
    // The drawing rect is the parent's visible area in scrolled coordinates, and getY is the
    // child's position within its parent, so the two compare directly when the child sits directly
    // in the parent.
    parentView.getDrawingRect(scrollBounds);

    float top = childView.getY();
    float bottom = top + childView.getHeight();

    // The comparisons are strict, so a child whose top lies exactly on the visible top counts as
    // not fully visible.
    return scrollBounds.top < top && scrollBounds.bottom > bottom;
  }

  public static void centerViewInScrollView(final @NonNull View view, final @NonNull ScrollView scrollView) {
    // The target scroll position puts the view's center at the scroll view's center. A view with
    // bottom 1200 and height 200 in a 600-tall scroll view gives 1200 - 100 - 300 = 800.
    scrollView.smoothScrollTo(0, view.getBottom() - (view.getHeight() / 2) - (scrollView.getHeight() / 2));
  }

  @NonNull
  public static String getStrFromView(@NonNull TextView textView){
    // A null text gives an empty string; otherwise the text is trimmed.
    if (textView.getText() == null) {
      return "";
    }

    return textView.getText().toString().trim();
  }

  /**
   * Centers each view in the scroll view when it gains focus; views other than edit texts
   * are made focusable, then give up focus and are clicked instead
   */
  public static void setScrollViewFocusBehavior(final @NonNull ScrollView scrollView, @NonNull View... view) {
    for (final View v : view) {
      final boolean isEditText = v instanceof EditText;
      if (!isEditText) {
        // Views other than edit texts must be focusable, including in touch mode, to receive the
        // focus callback at all.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
      }
      v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          if (hasFocus) {
            if (!isEditText) {
              // The view gives up focus and loses focusability, so this branch runs at most once
              // per view after setup.
              view.setFocusable(false);
              view.setFocusableInTouchMode(false);
              view.clearFocus();
            }
            // Centering happens for every view; only the focus handling differs between edit texts
            // and other views.
            centerViewInScrollView(view, scrollView);
            if (!isEditText) {
              // The click stands in for the focus the view just gave up.
              view.performClick();
            }
          }
        }
      });
    }
  }

  public static void styleSwipRefreshLayout(@NonNull SwipeRefreshLayout swipeRefreshLayout) {
    // Colors come from app color resources: one for the spinner background and three that the
    // progress indicator cycles through.
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swiperefresh_progress_bg_color);
    swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_1, R.color.swiperefresh_color_2, R.color.swiperefresh_color_3);
  }

}

/*
 * Shows one modal spinner while any load is outstanding, using a counter that load callbacks raise
 * and lower. The dialog is shown only while the activity is resumed, and onResume brings it in
 * line with the counter. Errors appear as an alert that shows only the description.
 */
package com.valvira.tennispalpro.features.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorListener;
import com.valvira.tennispalpro.api.LoadingListener;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("checkstyle:all")
public abstract class BaseLoadingActivity extends BaseActivity
        implements LoadingListener, ErrorListener {

    /**
     * Outstanding loads. Example: two starts give 2 and one dialog. One finish leaves 1 and the
     * dialog stays. The second finish gives 0 and hides it.
     */
    AtomicInteger loaderCount = new AtomicInteger(0);
    ProgressDialog mProgressDialog;
    /**
     * Starts that arrive while paused only raise the counter. The dialog for them appears in
     * onResume.
     */
    private boolean isResumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        if (loaderCount.get() > 0) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onLoadingStarted() {
        // The null check keeps overlapping loads from stacking a second dialog on top of the
        // first.
        if (loaderCount.incrementAndGet() > 0) {
            if (isResumed && mProgressDialog == null) {
                showProgressDialog();
            }
        }
    }

    @Override
    public void onLoadingFinished() {
        int count = loaderCount.decrementAndGet();
        // An unmatched finish would take the counter to -1. Clamping it back to 0 keeps the next
        // start showing the dialog.
        if (count <= 0) {
            loaderCount.set(0);
            hideProgressDialog();
        }
    }

    /**
     * Hides progress dialog
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field is cleared even when the dialog was not showing, so the next show builds a
        // fresh dialog.
        mProgressDialog = null;
    }

    /**
     * Shows progress dialog
     */
    protected void showProgressDialog() {
        // At most one dialog exists at a time.
        if (mProgressDialog != null) return;

        mProgressDialog = new ProgressDialog(this, R.style.progress_bar_style);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        // The two-argument Resources.getDrawable taking a theme exists only from API 21, so older
        // devices keep the style's default spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressDialog.setIndeterminateDrawable(
                    getResources().getDrawable(R.drawable.progressdialog_animation, null));
        }

        mProgressDialog.show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Loads counted by the previous instance never report to this one, so the count starts
        // from zero.
        loaderCount = new AtomicInteger(0);
    }

    @Override
    public void showError(String title, String description) {
        // The title argument is ignored.
        AlertDialogUtil.showAlertDialog(this, description);
    }
}

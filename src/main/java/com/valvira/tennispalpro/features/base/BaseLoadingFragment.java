package com.valvira.tennispalpro.features.base;

import android.app.ProgressDialog;
import android.os.Build;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorListener;
import com.valvira.tennispalpro.api.LoadingListener;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fragment counterpart of BaseLoadingActivity: the same loader count, and its own progress
 * dialog on the host activity while the count is above zero and the fragment is resumed.
 */
public abstract class BaseLoadingFragment extends BaseFragment
        implements LoadingListener, ErrorListener {

    AtomicInteger loaderCount = new AtomicInteger(0);
    ProgressDialog mProgressDialog;
    private boolean resumed = false;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Loads that started or finished while paused are reconciled here.
        if (loaderCount.get() > 0) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog belongs to the activity's window; it must not outlive the fragment.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onLoadingStarted() {
        if (loaderCount.incrementAndGet() > 0) {
            if (resumed && mProgressDialog == null) {
                showProgressDialog();
            }
        }
    }

    @Override
    public void onLoadingFinished() {
        int count = loaderCount.decrementAndGet();
        // Extra finish calls can push the count below zero; it is reset to 0.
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
        mProgressDialog = null;
    }

    /**
     * Shows progress dialog. Does nothing while the fragment has no activity.
     */
    protected void showProgressDialog() {
        if (mProgressDialog != null || getActivity() == null) return;

        mProgressDialog = new ProgressDialog(getActivity(), R.style.progress_bar_style);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressDialog.setIndeterminateDrawable(
                    getResources().getDrawable(R.drawable.progressdialog_animation, null));
        }

        mProgressDialog.show();
    }

    @Override
    public void showError(String title, String description) {
        if (getActivity() != null) {
            AlertDialogUtil.showAlertDialog(getActivity(), description);
        }
    }
}

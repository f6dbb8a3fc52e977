/*
 * Keeps a coach whose verification is pending on this screen until approval. Each time the screen
 * resumes, it asks the API for the current user's details. It opens the home screen once the coach
 * verification status reads approved, and otherwise shows the pending-approval layout.
 * Dependencies are injected in onCreate before onResume uses them, and onPause cancels any request
 * still in flight.
 */
package com.valvira.tennispalpro.features.pendingcoachverifyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PendingCoachVerifyActivity extends BaseUserActivity {

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, PendingCoachVerifyActivity.class);
    }
    @Inject
    UserManager userManager;
    @Inject
    IApiClient iApiClient;
    private Subscription subscription;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onResume, because apiCall dereferences userManager and
        // iApiClient.
        getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asking again on every resume lets the screen move on as soon as approval has happened
        // while the user was away.
        apiCall();
    }

    @Override
    public void onPause() {
        // A request cut off here never reports its end, so its count is taken off the loader.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            onLoadingFinished();
        }
        super.onPause();
    }

    private void apiCall() {
        // Id and token come from the stored user details, and the subscription is kept so onPause
        // can cancel it. Results are observed on the main thread because onNext sets views and
        // starts activities.
        subscription = iApiClient.requestForUserData(userManager.getUserDetails().getId(), userManager.getUserDetails().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(this, this, this) {
                    @Override
                    public void onNext(RewriteResponse<UserDetails> response) {
                        if (response.isSuccessful()) {
                            // The comparison ignores case, so "Approved" or "APPROVED" both lead
                            // home; any other status keeps the user on this screen.
                            if (response.getDetails().getCoachverificationstatus().toLowerCase().equals("approved")) {
                                startActivity(HomeActivity.newIntent(PendingCoachVerifyActivity.this));
                            } else {
                                // No layout is set in onCreate, so the pending page appears only
                                // after a successful response whose status is not approved.
                                setContentView(R.layout.activity_signup_login_pending_page);
                            }
                        } else {
                            // A response marked unsuccessful shows a generic alert and leaves the
                            // screen as it was.
                            AlertDialogUtil.showAlertDialogNoTitle(
                                    PendingCoachVerifyActivity.this,
                                    "Oops, an error has occurred. Please try again. Sorry for the inconvenience.");
                        }
                    }
                });
    }

    /**
     * Requests to push a fragment are ignored by this screen.
     */
    @Override
    public void pushFragment(Fragment newFragment, boolean addToBackstack) {

    }
}

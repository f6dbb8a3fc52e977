/*
 * Chooses the first screen from the dispatcher's reply and, only when that reply is usable, from
 * the sign-in state kept by UserManager. onCreate injects its fields from the app component, then
 * subscribes to the dispatcher observable. It observes on the main thread, so startActivity and
 * finish run there. Each path through onNext and onError starts one activity and then finishes
 * this one, so the splash is not left under the next screen.
 */
package com.valvira.tennispalpro;

import android.os.Bundle;

import com.valvira.tennispalpro.api.LoadingSubscriber;
import com.valvira.tennispalpro.api.repos.DispatcherRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseActivity;
import com.valvira.tennispalpro.features.dispatcher.DispatcherAlertActivity;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.onboarding.OnboardingActivity;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.modules.UserManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The launcher. Asks the dispatcher for the server's addresses, then opens onboarding for a
 * signed-out user, home for a signed-in one (the pending screen for a coach not yet approved), or
 * the dispatcher alert when the dispatcher fails or its environment is not active.
 */
public class SplashActivity extends BaseActivity {

    @Inject
    UserManager userManager;
    @Inject
    DispatcherRepo ds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Has to come before the ds call below: until injection runs, ds and userManager are null.
        getAppComponent().inject(this);

        ds.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<DispatcherResponse>(null) {
                    @Override
                    public void onNext(DispatcherResponse response) {
                        if (!response.successful()) {
                            startActivity(DispatcherAlertActivity.newIntent(SplashActivity.this, true));
                        } else if (!response.getEnvironmentInfo().isActive()) {
                            startActivity(DispatcherAlertActivity.newIntent(SplashActivity.this, true,
                                    response.getEnvironmentInfo().getMessage()));
                        } else if (!userManager.isLoggedIn()) {
                            startActivity(OnboardingActivity.newIntent(SplashActivity.this));
                        } else {
                            UserDetails user = userManager.getUserDetails();
                            // Any status other than "approved", ignoring case, sends a coach to
                            // the pending screen. "Approved" goes home, while "pending" or a null
                            // status does not (equalsIgnoreCase returns false for null).
                            // Non-coaches skip the check.
                            if (user.isCoach() && !"approved".equalsIgnoreCase(user.getCoachverificationstatus())) {
                                startActivity(PendingCoachVerifyActivity.newIntent(SplashActivity.this));
                            } else {
                                startActivity(HomeActivity.newIntent(SplashActivity.this));
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error from the observable leads to the same alert as an unsuccessful
                        // reply, with no message.
                        startActivity(DispatcherAlertActivity.newIntent(SplashActivity.this, true));
                        finish();
                    }
                });
    }
}

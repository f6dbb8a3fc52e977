/*
 * Runs the approval-code step of coach sign-in for a user whose details arrive in the fragment
 * arguments. On creation it turns off the action bar's home and up controls, sends
 * coachRequestForCoachAcct, and on success saves a "reachedApprovalPage" flag and the returned
 * details as Gson JSON in the "myPref" preferences. The pin field keeps the latest completed code
 * in enteredCode. Submit sends that code through coachConfirmCoachInvite on a path picked by the
 * host activity's method type and modifier, and an "approved" status logs the user in and moves to
 * HomeActivity. The help link repeats the account request and shows an in-layout dialog that its
 * okay button hides, and onDestroy cancels any pending confirm call.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.gson.Gson;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DisplayUtil;

import java.util.Objects;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EnterApprovalFragment extends BaseUserFragment {
    /**
     * Bundle key written by newInstance and read in onCreate; its value is the same string as
     * EnterPhoneFragment's key constant.
     */
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
    /**
     * Assigned in onCreate before the first request is sent, so both response callbacks find it
     * set.
     */
    public SharedPreferences preferences;
    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;
    /**
     * The view fields stay null until onViewCreated binds them, and only this pin field is
     * null-checked before use.
     */
    PinEntryEditText coachSignupEnterapprovalCode;
    TextView coachSignupEnterapprovalHelp;
    Button coachSignupEnterapprovalSubmit;
    FrameLayout coachSignupEnterapprovalDialog;
    Button coachSignupEnterapprovalDialogOkay;
    UserDetails passedUserDetails;
    /**
     * Null until the pin field reports a completed entry; submit sends whatever value is held at
     * the moment of the click.
     */
    String enteredCode;
    /**
     * Only the confirm calls are stored here, and each submit overwrites the field, so onDestroy
     * can cancel only the most recent one.
     */
    Subscription confirmInviteSubscription;

    /**
     * Packs the user details as a Parcelable under the key, and onCreate reads them back from
     * there.
     */
    public static EnterApprovalFragment newInstance(final UserDetails pUserDetails) {
        final Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USERDETAILS, pUserDetails);
        final EnterApprovalFragment fragment = new EnterApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Private preferences file that the two request callbacks write their flag and JSON into.
        preferences = getApp().getSharedPreferences("myPref", Context.MODE_PRIVATE);

        // The cast requires SigninSignupActivity as host, and requireNonNull throws if the
        // fragment has no activity; turning off home, up and the home button leaves no action-bar
        // way back from this step.
        if (Objects.requireNonNull((SigninSignupActivity) getActivity()).getSupportActionBar() != null) {
            Objects.requireNonNull(((SigninSignupActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            Objects.requireNonNull(((SigninSignupActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(false);
            Objects.requireNonNull(((SigninSignupActivity) getActivity()).getSupportActionBar()).setHomeButtonEnabled(false);
        }

        // Injection must come before the request below, which reads iApiClient.
        getAppComponent().inject(this);
        // If the arguments lack the key, passedUserDetails stays null and the next line reads its
        // id from that null reference.
        if (getArguments() != null && getArguments().containsKey(KEY_PASSED_USERDETAILS)) {
            passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
        }

        // Sent with an empty third argument and a subscriber built with null arguments; the
        // subscription is not stored, so onDestroy does not cancel it.
        iApiClient.coachRequestForCoachAcct(passedUserDetails.getId(), passedUserDetails.getAuthToken(), "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(null, null, null) {
                    @Override
                    public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                        if (userDetailsRewriteResponse.isSuccessful()) {

                            // commit() writes synchronously; the flag goes through its own editor
                            // before the JSON is written through a second one.
                            preferences.edit().putBoolean("reachedApprovalPage", true).commit();

                            SharedPreferences.Editor editor = preferences.edit();
                            Gson gson = new Gson();

                            // Serialises the details returned by the server, not
                            // passedUserDetails, so the stored JSON reflects the server's view of
                            // the account.
                            String json = gson.toJson(userDetailsRewriteResponse.getDetails());
                            editor.putString("passedUserDetailsToApprovedPage", json);
                            editor.commit();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_coach_signup_enterapproval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        coachSignupEnterapprovalCode = view.findViewById(R.id.coachSignupEnterapprovalCode);
        coachSignupEnterapprovalHelp = view.findViewById(R.id.coachSignupEnterapprovalHelp);
        coachSignupEnterapprovalSubmit = view.findViewById(R.id.coachSignupEnterapprovalSubmit);
        coachSignupEnterapprovalDialog = view.findViewById(R.id.coachSignupEnterapprovalDialog);
        coachSignupEnterapprovalDialogOkay = view.findViewById(R.id.coachSignupEnterapprovalDialogOkay);

        if (coachSignupEnterapprovalCode != null) {
            // Fires only once every pin box is filled, so a partly typed code never replaces
            // enteredCode.
            coachSignupEnterapprovalCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    enteredCode = str.toString();
                }
            });
        }

        // Sends the same request as onCreate again and rewrites the same two preference entries on
        // success.
        coachSignupEnterapprovalHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iApiClient.coachRequestForCoachAcct(passedUserDetails.getId(), passedUserDetails.getAuthToken(), "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(null, null, null) {
                            @Override
                            public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                if (userDetailsRewriteResponse.isSuccessful()) {

                                    preferences.edit().putBoolean("reachedApprovalPage", true).commit();

                                    SharedPreferences.Editor editor = preferences.edit();
                                    Gson gson = new Gson();

                                    String json = gson.toJson(userDetailsRewriteResponse.getDetails());
                                    editor.putString("passedUserDetailsToApprovedPage", json);
                                    editor.commit();
                                }
                            }
                        });
                // Shown right after the request is sent, without waiting for its result, so the
                // dialog appears even if the request fails.
                coachSignupEnterapprovalDialog.setVisibility(View.VISIBLE);
            }
        });

        coachSignupEnterapprovalSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SigninSignupActivity) getActivity()).hideKeyboard();

                // Only the combinations phone/p1, facebook/fb2 and facebook/fb1 send anything, and
                // any other type or modifier makes the click do nothing beyond hiding the
                // keyboard.
                if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("phone")) {
                    //Phone SMS Login
                    if (((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("p1")) {
                        // Unlike the fire-and-forget calls, this subscriber gets the fragment and
                        // activity, which are passed to ErrorHandlingSubscriber.
                        confirmInviteSubscription = iApiClient.coachConfirmCoachInvite(passedUserDetails.getId(), passedUserDetails.getAuthToken(), enteredCode)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterApprovalFragment.this, getActivity(), EnterApprovalFragment.this) {
                                    @Override
                                    public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                        if (userDetailsRewriteResponse.isSuccessful()) {

                                            // A successful response whose status is anything other
                                            // than "approved" leaves the user on this screen with
                                            // no message.
                                            if (userDetailsRewriteResponse.getDetails().getCoachverificationstatus().equals("approved")) {

                                                // Reports device details, and its result is ignored,
                                                // so it needs no main-thread observer. The display
                                                // part is height then width, so a 2340-pixel-high,
                                                // 1080-pixel-wide screen gives "Display size:
                                                // 2340x1080".
                                                iApiClient.phoneInformation(
                                                        userDetailsRewriteResponse.getDetails().getId(),
                                                        userDetailsRewriteResponse.getDetails().getAuthToken(),
                                                        Build.VERSION.RELEASE,
                                                        Build.MANUFACTURER + " " + Build.MODEL,
                                                        "OS Version : " + Build.VERSION.RELEASE +
                                                        ", App Version : 2.1.7" +
                                                        ", SDK Version : " + Build.VERSION.SDK_INT +
                                                        ", BRAND : " + Build.BRAND +
                                                        ", ID : " + Build.ID +
                                                        ", MANUFACTURER : " + Build.MANUFACTURER +
                                                        ", MODEL : " + Build.MODEL +
                                                        ", SERIAL : " + Build.SERIAL +
                                                        ", Display size: " + DisplayUtil.getScreenHeight(getContext())
                                                        + "x" + DisplayUtil.getScreenWidth(getContext())
                                                ).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, null, null) {
                                                    // Left empty because the device report has no effect
                                                    // on the sign-in flow.
                                                    @Override
                                                    public void onNext(RewriteResponse rewriteResponse) {
                                                    }
                                                });

                                                //approved, login
                                                userManager.login(userDetailsRewriteResponse.getDetails());
                                                // Login runs first so HomeActivity starts with the
                                                // session in place, and finish() removes the sign-in
                                                // activity so Back does not return to it.
                                                startActivity(HomeActivity.newIntent(getActivity()));
                                                getActivity().finish();
                                            }

                                        } else {
                                            // An unsuccessful response shows the server's error
                                            // text in an alert.
                                            AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                        }
                                    }
                                });
                    }
                } else if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("facebook")) {
                    //facebook login
                    if (((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("fb2")) {
                        // The fb2 path confirms the code and logs in like p1 but sends no device
                        // report.
                        confirmInviteSubscription = iApiClient.coachConfirmCoachInvite(passedUserDetails.getId(), passedUserDetails.getAuthToken(), enteredCode)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterApprovalFragment.this, getActivity(), EnterApprovalFragment.this) {
                                    @Override
                                    public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                        if (userDetailsRewriteResponse.isSuccessful()) {

                                            if (userDetailsRewriteResponse.getDetails().getCoachverificationstatus().equals("approved")) {
                                                //approved, login
                                                userManager.login(userDetailsRewriteResponse.getDetails());
                                                startActivity(HomeActivity.newIntent(getActivity()));
                                                getActivity().finish();
                                            }

                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                        }
                                    }
                                });
                    } else if (((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("fb1")) {
                        // The fb1 path matches the phone/p1 path step for step, device report
                        // included.
                        confirmInviteSubscription = iApiClient.coachConfirmCoachInvite(passedUserDetails.getId(), passedUserDetails.getAuthToken(), enteredCode)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterApprovalFragment.this, getActivity(), EnterApprovalFragment.this) {
                                    @Override
                                    public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                        if (userDetailsRewriteResponse.isSuccessful()) {

                                            if (userDetailsRewriteResponse.getDetails().getCoachverificationstatus().equals("approved")) {

                                                iApiClient.phoneInformation(
                                                        userDetailsRewriteResponse.getDetails().getId(),
                                                        userDetailsRewriteResponse.getDetails().getAuthToken(),
                                                        Build.VERSION.RELEASE,
                                                        Build.MANUFACTURER + " " + Build.MODEL,
                                                        "OS Version : " + Build.VERSION.RELEASE +
                                                        ", App Version : 2.1.7" +
                                                        ", SDK Version : " + Build.VERSION.SDK_INT +
                                                        ", BRAND : " + Build.BRAND +
                                                        ", ID : " + Build.ID +
                                                        ", MANUFACTURER : " + Build.MANUFACTURER +
                                                        ", MODEL : " + Build.MODEL +
                                                        ", SERIAL : " + Build.SERIAL +
                                                        ", Display size: " + DisplayUtil.getScreenHeight(getContext())
                                                        + "x" + DisplayUtil.getScreenWidth(getContext())
                                                ).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, null, null) {
                                                    // Empty for the same reason as the p1 device report:
                                                    // its outcome is not used.
                                                    @Override
                                                    public void onNext(RewriteResponse rewriteResponse) {
                                                    }
                                                });

                                                //approved, login
                                                userManager.login(userDetailsRewriteResponse.getDetails());
                                                startActivity(HomeActivity.newIntent(getActivity()));
                                                getActivity().finish();
                                            }

                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // GONE hides the dialog and also frees its layout space.
        coachSignupEnterapprovalDialogOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coachSignupEnterapprovalDialog.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null before the first submit; unsubscribing stops a late response from running callbacks
        // that start activities from a destroyed fragment.
        if (confirmInviteSubscription != null && !confirmInviteSubscription.isUnsubscribed()) {
            confirmInviteSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

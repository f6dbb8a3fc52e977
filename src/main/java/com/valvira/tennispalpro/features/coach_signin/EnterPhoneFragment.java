/*
 * Collects a phone number for coach sign-in, joining the typed digits with the country picker's
 * code. Next validates the number and then, based on the host activity's method type and modifier,
 * either starts an SMS sign-up as "Coach" (phone/p1) or verifies the number for the user passed in
 * (facebook/fb2). Both paths push ConfirmPhoneFragment with the number, the country code and the
 * returned details on success, or show the server's error. A debuggable build with one fixed
 * number skips validation, signs up as "Player" and goes straight home. The help link opens email
 * recovery and is hidden for facebook/fb2.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class EnterPhoneFragment extends BaseUserFragment {
    /**
     * Same string as EnterApprovalFragment's key, so details are stored under the same name in
     * both fragments' arguments.
     */
    static final String KEY_PASSED_USERDETails = "passed_userdetails";
    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;
    /**
     * Null when the fragment comes from the no-argument factory; only the facebook/fb2 branch
     * reads it.
     */
    UserDetails passedUserDetails;

    CountryCodePicker coachSignupEnterPhoneCountryPicker;
    EditText coachSignupEnterPhoneNumber;
    TextView coachSignupEnterPhoneHelp;
    Button coachSignupEnterPhoneNext;


    /**
     * Sets an empty bundle so that getArguments() is non-null in onCreate, which calls containsKey
     * without a null check.
     */
    public static EnterPhoneFragment newInstance() {
        final Bundle args = new Bundle();

        final EnterPhoneFragment fragment = new EnterPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EnterPhoneFragment newInstance(final UserDetails pUserDetails) {
        final Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USERDETails, pUserDetails);
        final EnterPhoneFragment fragment = new EnterPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        // Relies on both factories having called setArguments.
        if (getArguments().containsKey(KEY_PASSED_USERDETails)) {
            passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETails);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_signup_enterphone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        coachSignupEnterPhoneCountryPicker = view.findViewById(R.id.coachSignupEnterPhoneCountryPicker);
        coachSignupEnterPhoneNumber = view.findViewById(R.id.coachSignupEnterPhoneNumber);
        coachSignupEnterPhoneHelp = view.findViewById(R.id.coachSignupEnterPhoneHelp);
        coachSignupEnterPhoneNext = view.findViewById(R.id.coachSignupEnterPhoneNext);

        // For facebook/fb2 the email-recovery help link is hidden, so only the other paths can
        // reach RecoverEmailEnterEmailFragment.
        if(((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("facebook")
                && ((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("fb2")){
            coachSignupEnterPhoneHelp.setVisibility(View.GONE);
        }

        // Binding the field lets getFullNumber and isValidFullNumber read the typed digits joined
        // with the selected country code.
        coachSignupEnterPhoneCountryPicker.registerCarrierNumberEditText(coachSignupEnterPhoneNumber);
        coachSignupEnterPhoneHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(RecoverEmailEnterEmailFragment.newInstance());
            }
        });

        coachSignupEnterPhoneNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SigninSignupActivity) getActivity()).hideKeyboard();

                //test number: signs up as a player and logs in directly
                if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && coachSignupEnterPhoneNumber.getText().toString().equals("5555552422")) {
                    // This branch skips validator() and the confirm screen, and an unsuccessful
                    // response is not shown to the user.
                    iApiClient.coachSmsSignup(coachSignupEnterPhoneCountryPicker.getFullNumber(), coachSignupEnterPhoneCountryPicker.getSelectedCountryCode(), "Player")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterPhoneFragment.this, getActivity(), EnterPhoneFragment.this) {
                                @Override
                                public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                    if (userDetailsRewriteResponse.isSuccessful()) {

                                        //approved, login
                                        userManager.login(userDetailsRewriteResponse.getDetails());
                                        startActivity(HomeActivity.newIntent(getActivity()));
                                        getActivity().finish();
                                    }
                                }
                            });
                } else {
                    // On failure validator() has already put the message on the number field, so
                    // nothing is sent.
                    if (validator()) {
                        if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("phone")) {
                            //Phone SMS Login
                            if (((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("p1")) {

                                // Sends the role "Coach", unlike the debuggable branch above,
                                // which sends "Player".
                                iApiClient.coachSmsSignup(coachSignupEnterPhoneCountryPicker.getFullNumber(), coachSignupEnterPhoneCountryPicker.getSelectedCountryCode(), "Coach")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterPhoneFragment.this, getActivity(), EnterPhoneFragment.this) {
                                            @Override
                                            public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                                if (userDetailsRewriteResponse.isSuccessful()) {
                                                    // The number and country code are read from the
                                                    // picker again when the response arrives, so they
                                                    // reflect the field at that moment.
                                                    pushFragment(ConfirmPhoneFragment.newInstance(coachSignupEnterPhoneCountryPicker.getFullNumber(), coachSignupEnterPhoneCountryPicker.getSelectedCountryCode(), userDetailsRewriteResponse.getDetails()));
                                                } else {
                                                    AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                                }
                                            }
                                        });
                            }
                        } else if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("facebook")) {
                            //facebook login
                            if (((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier().equals("fb2")) {
                                // Needs the id and auth token of the passed details, so the
                                // fragment must have been created with the UserDetails factory for
                                // this path.
                                iApiClient.coachFbVerifyPhone(
                                        passedUserDetails.getId(),
                                        passedUserDetails.getAuthToken(),
                                        coachSignupEnterPhoneCountryPicker.getFullNumber(),
                                        coachSignupEnterPhoneCountryPicker.getSelectedCountryCode())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(EnterPhoneFragment.this, getActivity(), EnterPhoneFragment.this) {
                                            @Override
                                            public void onNext(final RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                                if (userDetailsRewriteResponse.isSuccessful()) {
                                                        // Receives the details returned by the verify call,
                                                        // not passedUserDetails.
                                                        pushFragment(ConfirmPhoneFragment
                                                                .newInstance(coachSignupEnterPhoneCountryPicker.getFullNumber(),
                                                                        coachSignupEnterPhoneCountryPicker.getSelectedCountryCode(),
                                                                        userDetailsRewriteResponse.getDetails()));
                                                } else {
                                                    AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks in order and stops at the first failure: a blank field gives "Can Not Be Empty", and
     * a number that the picker rejects as a full number, such as too few digits for the selected
     * country, gives "Invalid Phone Number".
     */
    public boolean validator() {
        if (TextUtils.isEmpty(coachSignupEnterPhoneNumber.getText().toString())) {
            coachSignupEnterPhoneNumber.setError("Can Not Be Empty");
            return false;
        } else if (!coachSignupEnterPhoneCountryPicker.isValidFullNumber()) {
            coachSignupEnterPhoneNumber.setError("Invalid Phone Number");
            return false;
        } else {
            return true;
        }
    }
}

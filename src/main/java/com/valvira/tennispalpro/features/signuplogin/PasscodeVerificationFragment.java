/*
 * Lets a user who has a verification code set a new six-digit passcode. The phone number, country
 * code and a success message arrive as fragment arguments. The verify button first checks the
 * three text fields on the device, and only then sends the code, the new passcode and the device
 * token to the server. On a successful reply it sends a separate device-information report whose
 * result is ignored. It then either logs a coach in and opens the pending coach screen, closing
 * the host activity, or sends any other user back to the login form.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.OnClick;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DeviceUtil;
import com.valvira.tennispalpro.util.DisplayUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class PasscodeVerificationFragment extends BaseUserFragment {

    public SharedPreferences preferences;

    /**
     * These are found by id in onViewCreated, not by the view binding, so they stay null until the
     * view exists.
     */
    EditText edtVerificationCode;
    EditText edtPasscode;
    EditText edtRepeatPasscode;

    public static final String KEY_PASSED_PHONE_NUMBER = "passed_phone_number";
    public static final String KEY_PASSED_SUCCESS_MESSAGE = "passed_success_message";
    public static final String KEY_PASSED_COUNTRYCODE = "passed_countrycode";
    /**
     * Empty strings are the defaults when an argument key is absent. newInstance() with no
     * arguments leaves all three empty, so verify would then send an empty phone number and
     * country code.
     */
    String passedPhoneNumber = "";
    String passedSuccessMessage = "";
    String passedCountrycode = "";

    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;

    /**
     * Creates the fragment with an empty argument bundle, so onCreate keeps the empty-string
     * defaults.
     */
    public static PasscodeVerificationFragment newInstance() {
        Bundle args = new Bundle();
        PasscodeVerificationFragment fragment = new PasscodeVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the three values under the KEY_PASSED_* keys that onCreate reads back. onCreate only
     * tests containsKey, so a null value passed here comes back as null rather than the empty
     * default.
     */
    public static PasscodeVerificationFragment newInstance(String passedPhoneNumber, String successMessage, String passedCountrycode) {
        Bundle args = new Bundle();
        args.putString(KEY_PASSED_PHONE_NUMBER, passedPhoneNumber);
        args.putString(KEY_PASSED_SUCCESS_MESSAGE, successMessage);
        args.putString(KEY_PASSED_COUNTRYCODE, passedCountrycode);
        PasscodeVerificationFragment fragment = new PasscodeVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);

        // Injection must run before any click so that iApiClient and userManager are set. The cast
        // below assumes the host is a SignupLoginActivity and throws ClassCastException otherwise.
        getAppComponent().inject(this);
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

        if(getArguments() != null) {
            if(getArguments().containsKey(KEY_PASSED_PHONE_NUMBER)) {
                passedPhoneNumber = getArguments().getString(KEY_PASSED_PHONE_NUMBER);
            }
            if(getArguments().containsKey(KEY_PASSED_SUCCESS_MESSAGE)) {
                passedSuccessMessage = getArguments().getString(KEY_PASSED_SUCCESS_MESSAGE);
            }
            if(getArguments().containsKey(KEY_PASSED_COUNTRYCODE)) {
                passedCountrycode = getArguments().getString(KEY_PASSED_COUNTRYCODE);
            }
        }
    }

    /**
     * SignupFragment hides the shared toolbar, so this fragment shows it again on every resume,
     * including when the user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_login_passcode_verification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These ids must exist in the inflated layout; otherwise the fields are null and validator
        // fails on the first click.
        edtVerificationCode = (EditText) view.findViewById(R.id.edtVerificationCode);
        edtPasscode = (EditText) view.findViewById(R.id.edtPasscode);
        edtRepeatPasscode = (EditText) view.findViewById(R.id.edtReenterPasscode);
    }

    /**
     * The server call is made only when validator passes. Its result is observed on the main
     * thread so that onNext can show dialogs, push fragments and start activities.
     */
    @OnClick(R.id.btnVerify)
    void verify() {
        if (validator()) {
            iApiClient.smsUpdatePin(passedPhoneNumber, passedCountrycode, edtVerificationCode.getText().toString(), edtPasscode.getText().toString(), DeviceUtil.getDeviceToken(getContext())).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(this, getActivity(), this) {
                @Override
                public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                    // A failed server answer still arrives in onNext, and its error text is shown
                    // in the else branch.
                    if (userDetailsRewriteResponse.isSuccessful()) {
                        // Report the device details to the server
                        iApiClient.phoneInformation(userDetailsRewriteResponse.getDetails().getId()
                                , userDetailsRewriteResponse.getDetails().getAuthToken()
                                , Build.VERSION.RELEASE
                                , Build.MANUFACTURER + " " + Build.MODEL
                                , "OS Version : " + Build.VERSION.RELEASE + ", App Version : 2.1.7, SDK Version : " + Build.VERSION.SDK_INT + ", BRAND : " + Build.BRAND + ", ID : " + Build.ID + ", MANUFACTURER : " + Build.MANUFACTURER + ", MODEL : " + Build.MODEL + ", SERIAL : " + Build.SERIAL + ", Display size: " + DisplayUtil.getScreenHeight(getContext()) + "x" + DisplayUtil.getScreenWidth(getContext())
                        ).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                            // The report's reply is discarded. Nothing in this empty onNext
                            // touches the UI, which is why the result is not moved to the main
                            // thread.
                            @Override
                            public void onNext(RewriteResponse rewriteResponse) {
                            }
                        });

                        // A coach is logged in locally, and finishing the activity keeps back
                        // navigation from returning to sign-up. A non-coach is not logged in here
                        // and must sign in with the new passcode on the login form.
                        if (userDetailsRewriteResponse.getDetails().isCoach()) {
                            userManager.login(userDetailsRewriteResponse.getDetails());
                            startActivity(PendingCoachVerifyActivity.newIntent(getActivity()));
                            getActivity().finish();
                        } else {
                            pushFragment(LoginFragment.newInstance());
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), "Thank You! Please Sign In.");
                        }
                    } else {
                        AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                    }
                }
            });
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so only one field shows an error
     * per click, except a mismatch, which marks both. Example: a code of "12345" fails the first
     * check with length 5. Code "123456" with passcode "111111" and repeat "111112" passes all
     * three length checks and fails the last one.
     */
    public boolean validator() {
        if (edtVerificationCode.getText().toString().length() != 6) {
            edtVerificationCode.setError("Must Be 6 Digits");
            return false;
        } else if (!(edtPasscode.getText().toString().length() == 6)) {
            edtPasscode.setError("Must Be 6 Digits");
            return false;
        } else if (!(edtRepeatPasscode.getText().toString().length() == 6)) {
            edtRepeatPasscode.setError("Must Be 6 Digits");
            return false;
        } else if (edtPasscode.getText().toString().length() == edtRepeatPasscode.getText().toString().length() && edtPasscode.getText().toString().length() == 6 && !edtPasscode.getText().toString().equals(edtRepeatPasscode.getText().toString())) {
            edtPasscode.setError("Passcodes Do Not Match");
            edtRepeatPasscode.setError("Passcodes Do Not Match");
            return false;
        }
        return true;
    }
}

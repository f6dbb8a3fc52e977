/*
 * Collects a name, an optional coach ID, a phone number and a zip code, and registers the account
 * by SMS. onViewCreated finds the fields and ties the country code picker to the phone field so it
 * can build and check the full number. The signup button calls next, which runs validator and then
 * sends smsSignup through the injected IApiClient. Success moves on to
 * PasscodeVerificationFragment with the same number; failure shows the server's error in a dialog.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DeviceUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class SignupPhoneFormFragment extends BaseUserFragment {
    /**
     * Arguments key for the account type that is sent with the signup request.
     */
    public static final String KEY_PASSED_ACCOUNT_TYPE = "passed_account_type";

    EditText edtFirstName;

    EditText edtLastName;

    EditText edtCoachID;

    EditText edtPhone;

    EditText edtZipcode;

    CountryCodePicker ccp;

    @Inject
    IApiClient iApiClient;

    /**
     * Account type sent when the arguments lack KEY_PASSED_ACCOUNT_TYPE, as with the no-argument
     * newInstance.
     */
    String passedAccountType = "Coach";

    public static SignupPhoneFormFragment newInstance(){
        Bundle args = new Bundle();
        SignupPhoneFormFragment fragment = new SignupPhoneFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores accountType in the arguments, where onCreate reads it into passedAccountType.
     */
    public static SignupPhoneFormFragment newInstance(String accountType){
        Bundle args = new Bundle();
        args.putString(KEY_PASSED_ACCOUNT_TYPE, accountType);
        SignupPhoneFormFragment fragment = new SignupPhoneFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that iApiClient is set before next can run.
        getAppComponent().inject(this);
        ((SignupLoginActivity)getActivity()).toolbar.setVisibility(View.VISIBLE);
        if(getArguments()!=null && getArguments().containsKey(KEY_PASSED_ACCOUNT_TYPE)){
            passedAccountType = getArguments().getString(KEY_PASSED_ACCOUNT_TYPE);
        }
    }

    /**
     * Shows the toolbar each time the fragment returns to the foreground, not only when it is
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SignupLoginActivity)getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_signup_login_phone_signup_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtFirstName = view.findViewById(R.id.edtTextFirstName);
        edtLastName = view.findViewById(R.id.edtTextLastName);
        edtCoachID = view.findViewById(R.id.edtCoachID);
        edtPhone = view.findViewById(R.id.edtPhoneNumber);
        edtZipcode = view.findViewById(R.id.edtZipCode);
        ccp = view.findViewById(R.id.ccp);
        // Registering the phone field lets the picker read its digits, which getFullNumber and
        // isValidFullNumber depend on.
        ccp.registerCarrierNumberEditText(edtPhone);
    }

    /**
     * Runs only when validator() passes. Arguments: full number, country code, zipcode, account
     * type, device token, first name, last name and the optional coach ID.
     */
    @OnClick(R.id.btnSignUp) void next(){
        // The coach ID is sent as typed, so an empty field goes out as an empty string.
        if(validator()){
            iApiClient.smsSignup(ccp.getFullNumber(),ccp.getSelectedCountryCode(),edtZipcode.getText().toString(),passedAccountType
                    ,DeviceUtil.getDeviceToken(getContext()),edtFirstName.getText().toString(),edtLastName.getText().toString(),edtCoachID.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(this,getActivity(),this) {
                        // Runs on the main thread because of observeOn, so it can push a fragment
                        // or show a dialog directly.
                        @Override public void onNext(RewriteResponse<UserDetails> response) {
                            if(response.isSuccessful()){
                                // The verification screen receives the full number, the message to
                                // display and the selected country code.
                                SignupPhoneFormFragment.this.pushFragment(PasscodeVerificationFragment.newInstance(ccp.getFullNumber(),"Thank you for joining TennisPAL Coach. Please log in.",ccp.getSelectedCountryCode()));
                            }else{
                                AlertDialogUtil.showAlertDialog(SignupPhoneFormFragment.this.getActivity(),response.getError());
                            }
                        }
                    });
        }
    }

    /**
     * Checks first name, last name, phone and zip code in that order. It stops at the first
     * failure and puts the error on that field only; the coach ID is never checked. A phone number
     * that is present but rejected by the picker, such as one too short for the chosen country,
     * gets the invalid-number message rather than the empty one.
     */
    public boolean validator(){
        if(TextUtils.isEmpty(edtFirstName.getText().toString())){
            edtFirstName.setError("Can Not Be Empty");
            return false;
        }
        if(TextUtils.isEmpty(edtLastName.getText().toString())){
            edtLastName.setError("Can Not Be Empty");
            return false;
        }
        if(TextUtils.isEmpty(edtPhone.getText().toString())){
            edtPhone.setError("Can Not Be Empty");
            return false;
        }else if(!ccp.isValidFullNumber()){
            edtPhone.setError("Invalid Phone Number");
            return false;
        }
        if(TextUtils.isEmpty(edtZipcode.getText().toString())){
            edtZipcode.setError("Can Not Be Empty");
            return false;
        }
        return true;
    }

}

/*
 * Lets a user who forgot their passcode ask for an SMS by entering a phone number. onViewCreated
 * links the phone field to a country picker, and verifyNumber checks the number when the send
 * button is pressed. Only a number that passes those checks reaches iApiClient.smsForgotPin. The
 * reply leads to one of three outcomes: success moves on to PasscodeVerificationFragment, a "no
 * record" error offers sign-up, and any other error is shown before the screen closes. Injection
 * in onCreate must come before any click, since verifyNumber reads iApiClient.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class ForgotPasscodeVerification extends BaseUserFragment {

    /**
     * Both views are looked up in onViewCreated and stay null until then, and verifyNumber reads
     * both.
     */
    EditText edtTextPhone;
    CountryCodePicker ccp;

    /**
     * Assigned directly by the members injector during getAppComponent().inject, so it cannot be
     * private.
     */
    @Inject
    IApiClient iApiClient;

    public static ForgotPasscodeVerification newInstance(){
        Bundle args = new Bundle();
        ForgotPasscodeVerification fragment = new ForgotPasscodeVerification();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires SignupLoginActivity as the host, and any other host throws
        // ClassCastException.
        getAppComponent().inject(this);
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // LoginFragment hides this same toolbar, so showing it here restores it each time this
        // screen returns to the foreground, not only when it is created.
        super.onResume();
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_login_forgot_passcode,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtTextPhone = view.findViewById(R.id.edtTextPhone);
        ccp = view.findViewById(R.id.ccp);
        // Links the picker to the phone field, so isValidFullNumber and getFullNumber read the
        // number typed there.
        ccp.registerCarrierNumberEditText(edtTextPhone);
    }

    @OnClick(R.id.btnSendVerificationCode)
    void verifyNumber(){
        // Checks run in order and only the first failure is shown: an empty field first, then a
        // number the picker rejects for the selected country.
        if (TextUtils.isEmpty(edtTextPhone.getText().toString())){
            edtTextPhone.setError("Can Not Be Empty");
        } else if (!ccp.isValidFullNumber()){
            edtTextPhone.setError("Invalid Phone Number");
        } else {
            iApiClient.smsForgotPin(ccp.getFullNumber(),ccp.getSelectedCountryCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(ForgotPasscodeVerification.this,getActivity(),ForgotPasscodeVerification.this) {
                        @Override
                        public void onNext(RewriteResponse response) {
                            if (response.isSuccessful()){
                                pushFragment(PasscodeVerificationFragment.newInstance(ccp.getFullNumber(),"Passcode successfully reset. Please log in.",ccp.getSelectedCountryCode()));
                            } else if (response.getError().toLowerCase().contains("no record")){
                                new AlertDialog.Builder(ForgotPasscodeVerification.this.getContext())
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle("Phone number does not exist!")
                                        .setMessage(response.getError())
                                        .setPositiveButton(getString(R.string.sign_up), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                pushFragment(SignupFragment.newInstance());
                                            }
                                        })
                                        .setNegativeButton("Try again", new DialogInterface.OnClickListener() {
                                            // The handler is empty, so this button only closes the
                                            // dialog and the user stays here to edit the number.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();
                            } else {
                                // The alert opens on the activity, and onBackPressed then leaves
                                // this screen at once.
                                AlertDialogUtil.showAlertDialog(getActivity(),response.getError());
                                getActivity().onBackPressed();
                            }
                        }
                    });
        }

    }
}

/*
 * Last step of email recovery. It reads a phone number through a country picker, validates it, and
 * sends the user id, the emailed code, the full number and the country code to the server. The
 * user details and code arrive as fragment arguments from the previous step and are read back in
 * onCreate, so they survive recreation. On success it moves to ConfirmPhoneFragment with the same
 * number and country code plus the returned details; on a failed response it shows the server's
 * error.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Last email recovery step. It sends the new phone number with the emailed code; the server sets
 * the number and texts a code to it, which ConfirmPhoneFragment checks to sign the user in.
 */
public class RecoverEmailEnterPhoneFragment extends BaseUserFragment {
    /**
     * Argument keys: newInstance writes under them and onCreate reads the same names back, so the
     * two must stay in step.
     */
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
    static final String KEY_PASSED_CODE = "passed_code";
    @Inject
    IApiClient iApiClient;
    UserDetails passedUserDetails;
    String passedCode;
    CountryCodePicker coachRecoveremailEnterphoneCountryPicker;
    EditText coachRecoveremailEnterphoneNumber;
    Button coachRecoveremailEnterphoneNext;

    /**
     * passedUserDetails is expected to be non-null, because the Next handler calls getId on it
     * directly.
     */
    public static RecoverEmailEnterPhoneFragment newInstance(UserDetails passedUserDetails, String passedCode) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USERDETAILS, passedUserDetails);
        args.putString(KEY_PASSED_CODE, passedCode);

        RecoverEmailEnterPhoneFragment fragment = new RecoverEmailEnterPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        // Without arguments both fields stay null; newInstance always sets them.
        if (getArguments() != null) {
            passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
            passedCode = getArguments().getString(KEY_PASSED_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_recoveremail_enterphone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        coachRecoveremailEnterphoneCountryPicker = view.findViewById(R.id.coachRecoveremailEnterphoneCountryPicker);
        coachRecoveremailEnterphoneNumber = view.findViewById(R.id.coachRecoveremailEnterphoneNumber);
        coachRecoveremailEnterphoneNext = view.findViewById(R.id.coachRecoveremailEnterphoneNext);
        // Registering the number field lets the picker combine it with the chosen country.
        // getFullNumber and isValidFullNumber below depend on this.
        coachRecoveremailEnterphoneCountryPicker.registerCarrierNumberEditText(coachRecoveremailEnterphoneNumber);

        coachRecoveremailEnterphoneNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SigninSignupActivity) getActivity()).hideKeyboard();
                if (validator()) {
                    // Both values are captured before the request, so ConfirmPhoneFragment gets
                    // exactly what the server was sent. getFullNumber joins the country code and
                    // local digits without a plus: code 44 with 7700900123 gives 447700900123.
                    final String phone = coachRecoveremailEnterphoneCountryPicker.getFullNumber();
                    final String countryCode = coachRecoveremailEnterphoneCountryPicker.getSelectedCountryCode();
                    iApiClient.coachEmailRecoveryUpdatePhone(passedUserDetails.getId(), passedCode, phone, countryCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(RecoverEmailEnterPhoneFragment.this, getActivity(), RecoverEmailEnterPhoneFragment.this) {
                                @Override
                                public void onNext(RewriteResponse<UserDetails> result) {
                                    // Success passes on the server's returned details rather than
                                    // passedUserDetails.
                                    if (result.isSuccessful()) {
                                        pushFragment(ConfirmPhoneFragment.newInstance(phone, countryCode, result.getDetails()));
                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), result.getError());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Emptiness is checked first, so an empty field gets its own message. Otherwise the picker's
     * validation decides whether the number is valid for the selected country. Both errors appear
     * on the number field, not on the picker.
     */
    public boolean validator() {
        if (TextUtils.isEmpty(coachRecoveremailEnterphoneNumber.getText().toString())) {
            coachRecoveremailEnterphoneNumber.setError("Can Not Be Empty");
            return false;
        } else if (!coachRecoveremailEnterphoneCountryPicker.isValidFullNumber()) {
            coachRecoveremailEnterphoneNumber.setError("Invalid Phone Number");
            return false;
        }
        return true;
    }
}

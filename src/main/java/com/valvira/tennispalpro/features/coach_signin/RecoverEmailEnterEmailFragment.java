/*
 * Takes an email address and checks that it is non-empty and well formed. On Next it sends the
 * address to the server's email-recovery call. The response reaches the main thread through
 * ErrorHandlingSubscriber, which gets this fragment as its loading and error listener. On success,
 * the returned user details and the typed address go to RecoverEmailConfirmEmailFragment;
 * otherwise the server's error text is shown in an alert.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Email recovery start. It asks the server to email a 6-digit code to the given address, then
 * moves on to entering that code.
 */
public class RecoverEmailEnterEmailFragment extends BaseUserFragment {
    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;
    EditText coachRecoveremailEnteremailEmail;
    Button coachRecoveremailEnteremailNext;

    public static RecoverEmailEnterEmailFragment newInstance() {
        Bundle args = new Bundle();
        RecoverEmailEnterEmailFragment fragment = new RecoverEmailEnterEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before any view exists, so iApiClient is set before Next can
        // be tapped.
        getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_recoveremail_enteremail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        coachRecoveremailEnteremailEmail = view.findViewById(R.id.coachRecoveremailEnteremailEmail);
        coachRecoveremailEnteremailNext = view.findViewById(R.id.coachRecoveremailEnteremailNext);

        coachRecoveremailEnteremailNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SigninSignupActivity) getActivity()).hideKeyboard();
                // Nothing is sent when validation fails; validator has already put the error on
                // the field.
                if (validator()) {
                    // The address is captured once, so the success branch passes on exactly what
                    // was sent, even if the field changes while the request runs.
                    final String email = coachRecoveremailEnteremailEmail.getText().toString();
                    // The result is moved to the main thread because onNext touches views and
                    // pushes fragments.
                    iApiClient.coachEmailRecovery(email)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(RecoverEmailEnterEmailFragment.this, getActivity(), RecoverEmailEnterEmailFragment.this) {
                                @Override
                                public void onNext(RewriteResponse<UserDetails> result) {
                                    // A response can arrive normally and still report failure;
                                    // isSuccessful separates the two cases, and getError supplies
                                    // the message for the alert.
                                    if (result.isSuccessful()) {
                                        // The next step gets the server's user details together
                                        // with the address the code was sent to.
                                        pushFragment(RecoverEmailConfirmEmailFragment.newInstance(result.getDetails(), email));
                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), result.getError());
                                    }
                                }
                            });
                }
            }
        });
    }

    public boolean validator() {
        if (TextUtils.isEmpty(coachRecoveremailEnteremailEmail.getText().toString())) {
            coachRecoveremailEnteremailEmail.setError("Can Not Be Empty");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(coachRecoveremailEnteremailEmail.getText().toString()).matches()) {
            coachRecoveremailEnteremailEmail.setError("Invalid Email");
            return false;
        }
        return true;
    }
}

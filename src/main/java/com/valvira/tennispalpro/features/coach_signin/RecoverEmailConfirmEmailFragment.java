/*
 * Shows the email confirmation step of account recovery. It tells the user a 6-digit code was sent
 * to the passed email, takes the code from a pin entry view, and passes it with the passed user
 * details to RecoverEmailEnterPhoneFragment. The code is not checked against the server here; only
 * its length and the absence of spaces are checked. A help overlay offers a resend through
 * coachEmailRecovery, a contact option and cancel, and each of these hides the overlay. The
 * arguments set in newInstance are read in onCreate, before onViewCreated uses them.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.ToastUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class RecoverEmailConfirmEmailFragment extends BaseUserFragment {
    /**
     * Argument keys shared by newInstance and onCreate; changing only one side leaves the fields
     * null.
     */
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
    static final String KEY_PASSED_EMAIL = "passed_email";
    TextView coachSignupConfirmpemailText;
    PinEntryEditText coachSignupConfirmemailCode;
    TextView coachSignupConfirmpemailHelp;
    Button coachSignupConfirmemailNext;
    FrameLayout coachSignupConfirmpemailHelpDialog;
    Button coachSignupConfirmemailHelpDialogResend;
    Button coachSignupConfirmemailHelpDialogContactUs;
    Button coachSignupConfirmemailHelpDialogCancel;

    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;
    String passedEmail;
    UserDetails passedUserDetails;

    /**
     * Starts empty, so pressing Next before any code is entered fails the length check instead of
     * dereferencing null.
     */
    String enteredCode = "";

    /**
     * Puts the details in the arguments bundle as a Parcelable and the email as a string, so both
     * survive fragment recreation.
     */
    public static RecoverEmailConfirmEmailFragment newInstance(UserDetails passedUserDetails, String passedEmail) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USERDETAILS, passedUserDetails);
        args.putString(KEY_PASSED_EMAIL, passedEmail);

        RecoverEmailConfirmEmailFragment fragment = new RecoverEmailConfirmEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the view exists, so the resend listener finds iApiClient set.
        getAppComponent().inject(this);
        // Each value is read only when its key is present. A missing key leaves the field null,
        // and a null email then appears as the word null in the prompt text.
        if (getArguments() != null) {
            if(getArguments().containsKey(KEY_PASSED_USERDETAILS)) {
                passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
            }
            if(getArguments().containsKey(KEY_PASSED_EMAIL)) {
                passedEmail = getArguments().getString(KEY_PASSED_EMAIL);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coach_signup_confirmemail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        coachSignupConfirmpemailText = (TextView) view.findViewById(R.id.coachSignupConfirmpemailText);
        coachSignupConfirmemailCode = (PinEntryEditText) view.findViewById(R.id.coachSignupConfirmemailCode);
        coachSignupConfirmpemailHelp = (TextView) view.findViewById(R.id.coachSignupConfirmpemailHelp);
        coachSignupConfirmemailNext = (Button) view.findViewById(R.id.coachSignupConfirmemailNext);
        coachSignupConfirmpemailHelpDialog = (FrameLayout) view.findViewById(R.id.coachSignupConfirmpemailHelpDialog);
        coachSignupConfirmemailHelpDialogResend = (Button) view.findViewById(R.id.coachSignupConfirmemailHelpDialogResend);
        coachSignupConfirmemailHelpDialogContactUs = (Button) view.findViewById(R.id.coachSignupConfirmemailHelpDialogContactUs);
        coachSignupConfirmemailHelpDialogCancel = (Button) view.findViewById(R.id.coachSignupConfirmemailHelpDialogCancel);


        // Only the pin view is null-checked; the layout must contain every other looked-up view,
        // because they are used without a check.
        if (coachSignupConfirmemailCode != null) {
            coachSignupConfirmemailCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Replaces the stored code with the latest text reported by the pin view; the
                    // Next button reads it later.
                    enteredCode = str.toString();
                }
            });
        }

        //Set TextView text
        coachSignupConfirmpemailText.setText("We sent a 6-digit code to "+ passedEmail + ". Enter the code below");

        //Help dialog
        coachSignupConfirmpemailHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coachSignupConfirmpemailHelpDialog.setVisibility(View.VISIBLE);
            }
        });

        //Button Next
        coachSignupConfirmemailNext.setOnClickListener(new View.OnClickListener() {
            // The host activity must be a SigninSignupActivity, because the cast used to hide the
            // keyboard fails otherwise.
            @Override
            public void onClick(View view) {
                ((SigninSignupActivity) getActivity()).hideKeyboard();
                // Accepts exactly six characters with no spaces: 123456 passes, while 12345 and
                // 123 45 show the alert and stay on this step.
                if(enteredCode.length() != 6 || enteredCode.contains(" ")){
                    AlertDialogUtil.showAlertDialog(getActivity(), "Must Be 6 Digits.");
                    return;
                }
                // The code goes to the next fragment without a server check here; pushFragment
                // comes from the base fragment.
                pushFragment(RecoverEmailEnterPhoneFragment.newInstance(passedUserDetails, enteredCode));
            }
        });

        //Button Resend
        coachSignupConfirmemailHelpDialogResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks the server to send a new code to the same email; the reply is observed on
                // the main thread so it can show dialogs.
                iApiClient.coachEmailRecovery(passedEmail)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(RecoverEmailConfirmEmailFragment.this, getActivity(), RecoverEmailConfirmEmailFragment.this) {
                            @Override
                            public void onNext(RewriteResponse<UserDetails> result) {
                                if (result.isSuccessful()) {
                                    AlertDialogUtil.showAlertDialog(getActivity(), "New verification code will be sent shortly.");
                                } else {
                                    AlertDialogUtil.showAlertDialog(getActivity(), result.getError());
                                }
                            }
                        });
                // The overlay is hidden at once, before the resend reply arrives; the reply then
                // shows its own dialog.
                coachSignupConfirmpemailHelpDialog.setVisibility(View.GONE);
            }
        });

        //Button Contact Us
        coachSignupConfirmemailHelpDialogContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.makeText(getActivity(), "Contact solution goes here. come back later.", Toast.LENGTH_LONG).show();
                coachSignupConfirmpemailHelpDialog.setVisibility(View.GONE);
            }
        });

        //Button Cancel
        coachSignupConfirmemailHelpDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the overlay without sending any request.
                coachSignupConfirmpemailHelpDialog.setVisibility(View.GONE);
            }
        });
    }
}

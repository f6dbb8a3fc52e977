/*
 * Collects and confirms an email address in the coach signup flow, then sends it with the
 * carried-over first and last name to update the account named by the passed user details.
 * Arguments go in through newInstance and are read back in onCreate. The Next click checks the
 * hosting activity's signup method and runs validator. On a successful response it logs the user
 * in and replaces the signin activity with the home screen. Injection in onCreate must come before
 * any click uses iApiClient or userManager.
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
import com.valvira.tennispalpro.api.ApiUtils;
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

public class SignupEmailFragment extends BaseUserFragment {
    
    /**
     * Bundle keys shared by newInstance and onCreate; SignupNameFragment uses the same string for
     * its user-details key.
     */
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
    static final String KEY_PASSED_FIRSTNAME = "passed_firstname";
    static final String KEY_PASSED_LASTNAME = "passed_lastname";
    
    /**
     * Filled in onCreate; each stays null when its key is absent from the arguments.
     */
    UserDetails passedUserDetails;
    String passedFirstname;
    String passedLastname;
    
    @Inject IApiClient iApiClient;
    @Inject UserManager userManager;
    
    EditText coachSignupEnteremailEmail;
    EditText coachSignupEnteremailReenterEmail;
    Button coachSignupEnteremailNext;
    
    /**
     * Values go into the arguments bundle rather than fields, so Android can hand them back to
     * onCreate when it recreates the fragment.
     */
    public static SignupEmailFragment newInstance(String firstName, String lastName, UserDetails userDetails) {
        
        Bundle args = new Bundle();
        args.putString(KEY_PASSED_FIRSTNAME, firstName);
        args.putString(KEY_PASSED_LASTNAME, lastName);
        args.putParcelable(KEY_PASSED_USERDETAILS, userDetails);
        
        SignupEmailFragment fragmentInstance = new SignupEmailFragment();
        fragmentInstance.setArguments(args);
        return fragmentInstance;
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate so both injected fields are set before the view and its
        // click listener exist.
        getAppComponent().inject(this);
        
        if (getArguments() != null) {
            
            if (getArguments().containsKey(KEY_PASSED_FIRSTNAME)) {
                this.passedFirstname = getArguments().getString(KEY_PASSED_FIRSTNAME);
            }
            
            if (getArguments().containsKey(KEY_PASSED_LASTNAME)) {
                this.passedLastname = getArguments().getString(KEY_PASSED_LASTNAME);
            }
            
            if (getArguments().containsKey(KEY_PASSED_USERDETAILS)) {
                this.passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
            }
        }
    }
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_signup_enteremail, container, false);
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        
        // Views exist only after inflation, so these fields stay null until onViewCreated runs.
        coachSignupEnteremailEmail = view.findViewById(R.id.coachSignupEnteremailEmail);
        coachSignupEnteremailReenterEmail = view.findViewById(R.id.coachSignupEnteremailReenterEmail);
        coachSignupEnteremailNext = view.findViewById(R.id.coachSignupEnteremailNext);
        
        coachSignupEnteremailNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                
                ((SigninSignupActivity) getActivity()).hideKeyboard();
                
                // The request goes out only when the activity reports method type "phone" with
                // modifier "p1". Because && short-circuits, validator and its error marks run only
                // in that case, and any other method just hides the keyboard.
                if (
                    ((SigninSignupActivity) getActivity()).getSignupSigninMethodType()
                        .equals("phone")
                        &&
                        ((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier()
                            .equals("p1")
                            &&
                            validator()
                ) {
                    
                    // Sends the typed email together with the id and auth token from the earlier
                    // step's user details; both names pass through ApiUtils.escapeCharsFully
                    // first. Results are observed on the main thread because onNext shows dialogs
                    // and starts activities.
                    iApiClient.coachUpdateUserData(
                        passedUserDetails.getId(),
                        passedUserDetails.getAuthToken(),
                        coachSignupEnteremailEmail.getText().toString(),
                        ApiUtils.escapeCharsFully(passedFirstname),
                        ApiUtils.escapeCharsFully(passedLastname)
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(SignupEmailFragment.this, getActivity(), SignupEmailFragment.this) {
                            // On success it stores the returned details as the logged-in user,
                            // opens HomeActivity and finishes the signin activity, so Back does
                            // not lead into signup. Otherwise the server's error text is shown in
                            // a dialog and the screen stays.
                            @Override public void onNext(RewriteResponse<UserDetails> response) {
                                
                                if (response.isSuccessful()) {
                                    SignupEmailFragment.this.userManager.login(response.getDetails());
                                    
                                    SignupEmailFragment.this.startActivity(HomeActivity.newIntent(SignupEmailFragment.this.getActivity()));
                                    SignupEmailFragment.this.getActivity().finish();
                                    
                                } else {
                                    AlertDialogUtil.showAlertDialog(SignupEmailFragment.this.getActivity(), response.getError());
                                }
                            }
                        });
                }
            }
        });
    }
    
    public boolean validator() {
        
        if (TextUtils.isEmpty(coachSignupEnteremailEmail.getText().toString())) {
            coachSignupEnteremailEmail.setError("Can Not Be Empty");
            return false;
        }
        
        if (TextUtils.isEmpty(coachSignupEnteremailReenterEmail.getText().toString())) {
            coachSignupEnteremailReenterEmail.setError("Can Not Be Empty");
            return false;
        }
        
        if (!coachSignupEnteremailEmail.getText().toString().equals(coachSignupEnteremailReenterEmail.getText().toString())) {
            coachSignupEnteremailEmail.setError("Email Address Does Not Match");
            coachSignupEnteremailReenterEmail.setError("Email Address Does Not Match");
            return false;
        }
        
        if (!isEmailValid(coachSignupEnteremailEmail.getText().toString())) {
            coachSignupEnteremailEmail.setError("Not A Valid Email");
            return false;
        }
        
        return true;
    }
    
    /**
     * matches() requires the whole text to fit Android's email pattern, so a trailing space makes
     * it fail.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

/*
 * First step of a coach signup. It collects a first and last name, requires both to be non-empty,
 * and pushes SignupEmailFragment with the names and the user details it received. The user details
 * enter through newInstance's arguments bundle and are read back in onCreate. Nothing is sent to
 * the server here; the names are only forwarded.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;

public class SignupNameFragment extends BaseUserFragment {
    
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
    
    /**
     * Null if the arguments lack the key; it is passed on to the email step unchanged.
     */
    UserDetails passedUserDetails;
    
    EditText coachSignupNameFirstName;
    EditText coachSignupNameLastName;
    Button coachSignupNameNext;
    
    public static SignupNameFragment newInstance(UserDetails userDetails) {
        
        Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USERDETAILS, userDetails);
        
        SignupNameFragment fragmentInstance = new SignupNameFragment();
        fragmentInstance.setArguments(args);
        return fragmentInstance;
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null && getArguments().containsKey(KEY_PASSED_USERDETAILS)) {
            this.passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
        }
    }
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_signup_name, container, false);
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        
        // Bound here because the views exist only after onCreateView has inflated the layout.
        coachSignupNameFirstName = (EditText) view.findViewById(R.id.coachSignupNameFirstName);
        coachSignupNameLastName = (EditText) view.findViewById(R.id.coachSignupNameLastName);
        coachSignupNameNext = (Button) view.findViewById(R.id.coachSignupNameNext);
        
        coachSignupNameNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                
                ((SigninSignupActivity) getActivity()).hideKeyboard();
                
                // Advances only for method type "phone" with modifier "p1". Short-circuiting means
                // validator runs only then, so in other modes the click just hides the keyboard.
                if (
                    ((SigninSignupActivity) getActivity()).getSignupSigninMethodType()
                        .equals("phone")
                        &&
                        ((SigninSignupActivity) getActivity()).getSignupSigninMethodModifier()
                            .equals("p1")
                            &&
                            validator()
                ) {
                    
                    // The inherited pushFragment shows the email step. Names are passed as typed,
                    // untrimmed, and are escaped later in SignupEmailFragment.
                    pushFragment(
                        SignupEmailFragment.newInstance(
                            coachSignupNameFirstName.getText().toString(),
                            coachSignupNameLastName.getText().toString(),
                            passedUserDetails
                        )
                    );
                }
            }
        });
    }
    
    /**
     * Stops at the first empty field, so a blank first name is marked without checking the last
     * name. Whitespace-only names pass, because TextUtils.isEmpty checks only for zero length.
     */
    public boolean validator() {
        
        if (TextUtils.isEmpty(coachSignupNameFirstName.getText().toString())) {
            coachSignupNameFirstName.setError("Can Not Be Empty");
            return false;
        }
        
        if (TextUtils.isEmpty(coachSignupNameLastName.getText().toString())) {
            coachSignupNameLastName.setError("Can Not Be Empty");
            return false;
        }
        
        return true;
    }
}

/*
 * Runs the phone-and-passcode login screen, with a Facebook button and links to sign-up and
 * passcode recovery. login validates the form and calls iApiClient.phoneLogin. On success it
 * reports device details, then sends players to PlayerLoginFormFragment and coaches to
 * PendingCoachVerifyActivity. Failed replies are counted in failedLoginAttempts, and every third
 * one offers sign-up or recovery instead of the server message. The Facebook path starts in the
 * LoginButton callback, which depends on onActivityResult forwarding to callbackManager, and
 * continues in facebookLoginInternalApi.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coach_signin.SigninSignupActivity;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DeviceUtil;
import com.valvira.tennispalpro.util.DisplayUtil;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginFragment extends BaseUserFragment {

    /**
     * All five views are found in onViewCreated, while clicks on the create-account, help and
     * login views are wired through the view binding.
     */
    TextView txtGetHelpLogin;
    Button btnCreateAccount;
    EditText edtTextPhone,edtTextPasscode;
    LoginButton btnFacebookLogin;
    CountryCodePicker ccp;

    /**
     * These three fields are set by getAppComponent().inject in onCreate and are null before it.
     * They are package-visible so the members injector can assign them.
     */
    @Inject
    UserManager userManager;

    @Inject
    IApiClient iApiClient;

    @Inject
    CallbackManager callbackManager;

    /**
     * Counts unsuccessful login replies since the last reset. It lives only in this fragment
     * instance and goes back to 0 when it reaches 3.
     */
    int failedLoginAttempts = 0;

    public static LoginFragment newInstance(){
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        // The null check skips hiding when the activity's toolbar field is null, but the cast
        // still requires SignupLoginActivity as the host.
        if (((SignupLoginActivity) getActivity()).toolbar != null) {
            ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the toolbar and its home button on every resume, because other screens such as
        // ForgotPasscodeVerification make the toolbar visible again.
        if (((SignupLoginActivity) getActivity()).toolbar != null) {
            ((SignupLoginActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((SignupLoginActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.GONE);
        }
        // Clears any current Facebook session, so the Facebook button starts signed out each time
        // this screen resumes.
        LoginManager.getInstance().logOut();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_login_initial_login,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtGetHelpLogin = view.findViewById(R.id.txtGetHelpLogin);
        btnCreateAccount = view.findViewById(R.id.btnCreateAccount);
        edtTextPhone = view.findViewById(R.id.edtTextPhone);
        edtTextPasscode = view.findViewById(R.id.edtTextPasscode);
        btnFacebookLogin = view.findViewById(R.id.btnFacebookLogin);
        ccp = view.findViewById(R.id.ccp);
        ccp.registerCarrierNumberEditText(edtTextPhone);

        // Asks only for the email permission. setFragment routes the login result to this
        // fragment's onActivityResult rather than the activity's.
        btnFacebookLogin.setReadPermissions("email");
        btnFacebookLogin.setFragment(this);
        // onSuccess passes the access token to facebookLoginInternalApi and logs an analytics
        // event. onCancel does nothing, and onError shows a fixed message.
        btnFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                facebookLoginInternalApi(loginResult.getAccessToken());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LoginFragment.this.getContext());
                mFirebaseAnalytics.logEvent("log_in_facebook_attempt", null);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                AlertDialogUtil.showAlertDialog(LoginFragment.this.getActivity(), "Something went wrong when contacting Facebook. try with a phone number or try again later.");
            }
        });
        LoginManager.getInstance().logOut();
    }

    @OnClick(R.id.btnCreateAccount)
    void signUp(){
        pushFragment(SignupFragment.newInstance());
    }

    @OnClick(R.id.txtGetHelpLogin)
    void getHlpLogin(){
        pushFragment(ForgotPasscodeVerification.newInstance());
    }

    @OnClick(R.id.btnLogin)
    void login() {
        // Nothing is sent unless validator passes, and validator also marks the failing field with
        // an error.
        if (validator()) {
            // The picker's full number and the country code are sent separately, along with the
            // passcode text and this device's token.
            iApiClient.phoneLogin(ccp.getFullNumber(), ccp.getSelectedCountryCode(), edtTextPasscode.getText().toString(), DeviceUtil.getDeviceToken(getContext()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(LoginFragment.this,getActivity(),LoginFragment.this) {
                        @Override
                        public void onNext(RewriteResponse<UserDetails> response) {
                                // Errors from the call go to onError in ErrorHandlingSubscriber,
                                // so only replies the server returned arrive here and count toward
                                // failedLoginAttempts.
                                if (response.isSuccessful()) {
                                    // report the device and app details for this user
                                    Observable<RewriteResponse> clientInfo = iApiClient.phoneInformation(response.getDetails().getId(),response.getDetails().getAuthToken(), Build.VERSION.RELEASE,
                                            Build.MANUFACTURER + " " + Build.MODEL, "OS Version : " + android.os.Build.VERSION.RELEASE + ", App Version : 2.1.7" + ", SDK Version : " + android.os.Build.VERSION.SDK_INT + ", BRAND : " + Build.BRAND
                                                    + ", ID : " + Build.ID
                                                    + ", MANUFACTURER : " + Build.MANUFACTURER
                                                    + ", MODEL : " + Build.MODEL
                                                    + ", SERIAL : " + Build.SERIAL
                                                    + ", Display size: " + DisplayUtil.getScreenHeight(getContext()) + "x" + DisplayUtil.getScreenWidth(getContext()));
                                    // The report runs without waiting: its reply is ignored, and
                                    // the navigation below goes ahead at once.
                                    clientInfo.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(LoginFragment.this,getActivity(),LoginFragment.this) {
                                        @Override
                                        public void onNext(RewriteResponse clientInfoResponse) {
                                        }
                                    });
                                    // Only a coach is stored through userManager.login here, while
                                    // a player's details go to PlayerLoginFormFragment. A user who
                                    // is neither gets the device report but stays on this screen.
                                    if (response.getDetails().isPlayer()) {
                                        pushFragment(PlayerLoginFormFragment.newInstance(response.getDetails()));
                                    } else if (response.getDetails().isCoach()) {
                                        userManager.login(response.getDetails());
                                        startActivity(PendingCoachVerifyActivity.newIntent(getActivity()));
                                        // finish removes this activity, so pressing back from the
                                        // coach screen does not return to login.
                                        getActivity().finish();
                                    }
                                } else {
                                    // Example: the first and second failed replies show the server
                                    // error. The third resets the count to 0 and shows the dialog,
                                    // so the sixth shows it again.
                                    failedLoginAttempts = failedLoginAttempts +1;
                                    if (failedLoginAttempts >=3){
                                        failedLoginAttempts = 0;
                                        Context context = getContext();
                                        // Each button pushes a new fragment, and the dialog closes
                                        // whichever one is tapped.
                                        new AlertDialog.Builder(context)
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .setTitle(getString(R.string.unsuccessful_login))
                                                .setMessage(getString(R.string.unsuccessful_login_message))
                                                .setPositiveButton(getString(R.string.sign_up), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        pushFragment(SignupFragment.newInstance());
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.forgot_passcode), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        pushFragment(ForgotPasscodeVerification.newInstance());
                                                    }
                                                })
                                                .create()
                                                .show();
                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                                    }

                                }

                        }

                    });


        }
    }

    /**
     * Checks stop at the first failure, which is marked on its field: an empty phone field, then a
     * number the picker rejects, then a passcode whose length is not 6. Example: a valid number
     * with passcode 12345 (5 characters) returns false with "Must Be 6 Digits". Only the length is
     * checked, so any 6 characters pass.
     */
    public boolean validator(){
        if (TextUtils.isEmpty(edtTextPhone.getText().toString())){
            edtTextPhone.setError("Can Not Be Empty");
            return false;
        } else if (!ccp.isValidFullNumber()){
            edtTextPhone.setError("Invalid Phone Number");
            return false;
        } else if (edtTextPasscode.getText().toString().length() != 6){
            edtTextPasscode.setError("Must Be 6 Digits");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what lets the LoginButton callback registered in onViewCreated fire.
        // Without it, onSuccess, onCancel and onError would never run for this fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Signs in through the server with the Facebook account, as InitialSigninActivity does. A
     * finished account is logged in; one without a phone goes on to phone verification.
     */
    private void facebookLoginInternalApi(AccessToken accessToken) {
        // The Graph request runs asynchronously. Its callback reads the fields requested below and
        // passes them to coachFbSignup, with the literal "Coach" as the fourth argument.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // first_name, last_name and id use getString, which throws when the key is
                    // missing, while email uses optString and may be absent. Any exception lands
                    // in the catch below, which only prints the stack trace.
                    iApiClient.coachFbSignup(object.getString("first_name"), object.getString("last_name"), object.optString("email"), "Coach", object.getString("id"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(LoginFragment.this, getActivity(), LoginFragment.this) {
                                @Override
                                public void onNext(RewriteResponse<UserDetails> result) {
                                    if (!result.isSuccessful()) {
                                        AlertDialogUtil.showAlertDialog(getActivity(), result.getError());
                                    } else if (result.getDetails().getStatus().equals("2") && !TextUtils.isEmpty(result.getDetails().getCellPhone())) {
                                        userManager.login(result.getDetails());
                                        startActivity(PendingCoachVerifyActivity.newIntent(getActivity()));
                                        getActivity().finish();
                                    } else {
                                        // Unlike the branch above, this one leaves the current
                                        // activity open underneath.
                                        startActivity(SigninSignupActivity.newIntent(getActivity(), "facebook", "fb2", result.getDetails()));
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Limits the Graph reply to the four fields the callback reads.
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

}

/*
 * Runs the first sign-in screen for coaches: a Get Started button slides up an overlay offering a
 * terms link, phone sign-in and Facebook sign-in. The Facebook path goes from a LoginManager login
 * to the callback registered in onCreate, reached through onActivityResult, then to a Graph
 * request, then to coachFbSignup. The signup reply either logs the user in and opens HomeActivity
 * or hands the details to SigninSignupActivity. Saved preferences can skip all of this and resume
 * an unfinished signup. Any Facebook session is logged out on each create and resume.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DisplayUtil;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class InitialSigninActivity extends BaseUserActivity {
    @Inject
    IApiClient iApiClient;
    @Inject
    CallbackManager callbackManager;
    @Inject
    UserManager userManager;
    Button getStartedButton;
    RelativeLayout getStartedOverlayRelativeLayout;
    TextView getStartedTermsOfServiceTextView;
    Button phoneSigninButton;
    Button fbSigninButton;


    //---- Shared Preferences
    public SharedPreferences preferences;

    /**
     * Builds a plain explicit intent with no extras; the caller starts it.
     */
    public static Intent newIntent(Activity fromActivity) {
        return new Intent(fromActivity, InitialSigninActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //---- initialize Shared Preferences
        preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Injection comes before any listener is wired, because the Facebook callback needs
        // callbackManager and the signup path needs iApiClient and userManager.
        getAppComponent().inject(this);
        setContentView(R.layout.activity_coach_initial_signin);
        getStartedButton = (Button) findViewById(R.id.getStartedButton);
        getStartedOverlayRelativeLayout = (RelativeLayout) findViewById(R.id.getStartedOverlayRelativeLayout);
        getStartedTermsOfServiceTextView = (TextView) findViewById(R.id.getStartedTermsOfServiceTextView);
        phoneSigninButton = (Button) findViewById(R.id.phoneSigninButton);
        fbSigninButton = (Button) findViewById(R.id.fbSigninButton);

        //----- show/hide layout onClick listener
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Set Animation
                Animation anim = AnimationUtils.loadAnimation(InitialSigninActivity.this, R.anim.bottom_slide_to_top);
                getStartedOverlayRelativeLayout.startAnimation(anim);
                // Visibility is set after starting the animation, so the overlay is shown while it
                // slides in from the bottom.
                getStartedOverlayRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
        getStartedTermsOfServiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TermsAndConditionsActivity.newIntent(InitialSigninActivity.this));
            }
        });
        phoneSigninButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes fixed phone and p1 tags to SigninSignupActivity; the Facebook paths below
                // use fb1 and fb2 instead.
                startActivity(SigninSignupActivity.newIntent(InitialSigninActivity.this, "phone", "p1"));
            }
        });
        fbSigninButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests only the public_profile and email read permissions; the result comes
                // back through onActivityResult, not as a return value of this call.
                LoginManager.getInstance().logInWithReadPermissions(
                        InitialSigninActivity.this,
                        Arrays.asList("public_profile", "email"));
            }
        });
        // Registered here during onCreate, before any click can start a login, so the login
        // started by the button above finds a callback waiting.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Only the access token is used here; the user's fields are fetched by a
                        // second, asynchronous Graph request.
                        facebookGetExtraUserInfo(loginResult.getAccessToken());
                    }

                    // A cancelled Facebook login leaves the screen as it was and shows no message.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AlertDialogUtil.showAlertDialog(InitialSigninActivity.this,
                                "Something went wrong when contacting Facebook. try with a phone number or try again later.");
                    }
                });

        //----- destroy the fb login session
        facebookDestroySession();

        //---- go to approval page with saved info if user has not finished the process
        if (preferences.contains("reachedApprovalPage") && preferences.getBoolean("reachedApprovalPage", true)) {
            // Resuming needs both keys. reachedApprovalPage must exist and be true; its default of
            // true never applies because contains is checked first. The saved details JSON must
            // also exist. With the flag but no JSON, the normal screen stays open.
            if (preferences.contains("passedUserDetailsToApprovedPage")) {
                Gson gson = new Gson();
                String json = preferences.getString("passedUserDetailsToApprovedPage", "");
                // Gson rebuilds UserDetails from the JSON string saved earlier, and these details
                // are passed on with the fb1 tag.
                UserDetails userDetails = gson.fromJson(json, UserDetails.class);
                startActivity(SigninSignupActivity.newIntent(InitialSigninActivity.this, "facebook", "fb1", userDetails));
                // finish removes this screen, so Back does not return to it while the signup
                // resumes.
                finish();
            }
        }
    }

    /**
     * Does nothing; this screen moves on only by starting activities.
     */
    @Override
    public void pushFragment(Fragment fragment, boolean doSaveState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what delivers the Facebook login result to the callback registered in
        // onCreate; without it, neither onSuccess nor onError runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the Graph API for the logged-in user's profile using the new token, then hands the JSON
     * to getFacebookObjectReadyForPassing once the request completes.
     */
    private void facebookGetExtraUserInfo(final AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        // Only the JSON object is passed on and the GraphResponse is not
                        // inspected; any exception thrown while reading the object is caught in
                        // the next method.
                        getFacebookObjectReadyForPassing(object);
                    }
                });
        Bundle parameters = new Bundle();
        // This field list must cover every key read in getFacebookObjectReadyForPassing; the
        // picture arrives nested as picture.data.url.
        parameters.putString("fields", "id,first_name,last_name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Reads the Facebook profile, signs the coach up through coachFbSignup and routes on the
     * reply. The keys first_name, last_name, id and picture.data.url throw JSONException when
     * absent. The outer catch prints that exception, so no API call is made. Email is read with
     * optString, so a missing email does not stop the signup.
     */
    private void getFacebookObjectReadyForPassing(JSONObject object) {
        try {
            final String first_name = object.getString("first_name");
            String last_name = object.getString("last_name");
            String email = object.optString("email");
            String image_url = object.getJSONObject("picture").getJSONObject("data").getString("url");
            String user_id = object.getString("id");
            // The account type sent is fixed to Coach on this screen.
            String user_type = "Coach";
            iApiClient.coachFbSignup(first_name, last_name, email, user_type, user_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(InitialSigninActivity.this, this, InitialSigninActivity.this) {
                        @Override
                        public void onNext(RewriteResponse<UserDetails> result) {
                            // A failed reply shows its error text in a dialog and leaves the user
                            // on this screen.
                            if (result.isSuccessful()) {
                                // Status 2 with a non-empty cell phone counts as a finished
                                // account and goes home. Status 2 with an empty phone, or any
                                // other status, goes to SigninSignupActivity to continue.
                                if (result.getDetails().getStatus().equals("2") && !TextUtils.isEmpty(result.getDetails().getCellPhone())) {
                                    // Reports device details for the session: OS release,
                                    // manufacturer plus model, and a summary string of build
                                    // fields with the screen size as height x width. The reply is
                                    // ignored, and the login below does not wait for it.
                                    iApiClient.phoneInformation(result.getDetails().getId(),
                                            result.getDetails().getAuthToken(), android.os.Build.VERSION.RELEASE,
                                            android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL,
                                            "OS Version : " + Build.VERSION.RELEASE + ", " +
                                                    "App Version : 2.1.7, " +
                                                    "SDK Version : " + Build.VERSION.SDK_INT + ", " +
                                                    "BRAND : " + Build.BRAND + ", " +
                                                    "ID : " + Build.ID + ", " +
                                                    "MANUFACTURER : " + Build.MANUFACTURER + ", " +
                                                    "MODEL : " + Build.MODEL + ", " +
                                                    "SERIAL : " + Build.SERIAL + ", " +
                                                    "Display size: " + DisplayUtil.getScreenHeight((Activity) InitialSigninActivity.this) + "x" + DisplayUtil.getScreenWidth((Activity) InitialSigninActivity.this))
                                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, null, null) {
                                                @Override
                                                public void onNext(RewriteResponse result) {
                                                }
                                            });
                                    // Login is recorded before HomeActivity starts, and finish
                                    // then drops this screen from the back stack.
                                    userManager.login(result.getDetails());
                                    startActivity(HomeActivity.newIntent(InitialSigninActivity.this));
                                    InitialSigninActivity.this.finish();
                                } else {
                                    // Unlike the home path, this screen is not finished, so Back
                                    // returns here; the details travel with the fb2 tag.
                                    startActivity(SigninSignupActivity.newIntent(InitialSigninActivity.this, "facebook", "fb2", result.getDetails()));
                                }
                            } else {
                                AlertDialogUtil.showAlertDialog(InitialSigninActivity.this, result.getError());
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void facebookDestroySession() {
        // Logging out clears the cached Facebook token, so the next button press goes through a
        // full LoginManager login.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume, so returning from another screen also drops any Facebook
        // session left open.
        facebookDestroySession();
    }
}

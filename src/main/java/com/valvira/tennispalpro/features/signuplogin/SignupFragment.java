/*
 * First screen of sign-up and login. Its buttons push the phone sign-up form with the value
 * "Coach", push the login form, open the terms screen, or start a Facebook login. Facebook's
 * result comes back through onActivityResult, which hands it to the injected CallbackManager. The
 * callback registered in onViewCreated then asks the Graph API for the user's profile fields. The
 * shared toolbar is hidden here, and Facebook is logged out on every resume and right after
 * registration, so each attempt starts without an existing Facebook session.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

public class SignupFragment extends BaseUserFragment {

    /**
     * The same instance is used by registerCallback and by onActivityResult, and this pairing is
     * what delivers login results to the callback.
     */
    @Inject
    CallbackManager callbackManager;


    public static SignupFragment newInstance() {
        Bundle args = new Bundle();
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAppComponent().inject(this);

        // The toolbar null check skips hiding when the host's toolbar is not set yet.
        if (((SignupLoginActivity) getActivity()).toolbar != null) {
            ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removes the up arrow and home icon as well as hiding the toolbar, so this screen offers
        // no up navigation.
        if (((SignupLoginActivity) getActivity()).toolbar != null) {
            ((SignupLoginActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((SignupLoginActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.GONE);
        }

        LoginManager.getInstance().logOut();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_login_initial_signup, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers on the LoginManager singleton each time the view is created. A successful
        // login leads to a Graph request, a cancel does nothing, and an error shows a dialog.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        facebookGetExtraUserInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        AlertDialogUtil.showAlertDialog(getActivity(), "Something went wrong when contacting Facebook. try with a phone number or try again later.");
                    }
                });
        LoginManager.getInstance().logOut();

    }


    @OnClick(R.id.btnSignUp)
    void signUp() {
        // Phone sign-up starts with the value "Coach".
        pushFragment(SignupPhoneFormFragment.newInstance("Coach"));
    }

    @OnClick(R.id.btnFacebookSignUp)
    void signFacebookSignUp() {
        // Passing the fragment makes the Facebook login result arrive in this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.txtLogin)
    void login() {
        // The text link and the login button below both open the same login form.
        pushFragment(LoginFragment.newInstance());
    }

    @OnClick(R.id.btnLogin)
    void login2() {
        pushFragment(LoginFragment.newInstance());
    }

    @OnClick(R.id.btnTwitterTOS)
    void tosLink() {
        startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
    }


    /**
     * Without this forwarding to callbackManager, the registered FacebookCallback would never
     * receive the login outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the signed-in user's own profile asynchronously. The fields parameter limits the
     * reply to the id, names, email and picture, and the callback runs when the request completes.
     */
    private void facebookGetExtraUserInfo(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                getFacebookObjectReadyForPassing(object);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void getFacebookObjectReadyForPassing(JSONObject object) {
        // Reads picture.data.url from the Graph reply. A null object or any missing key throws, is
        // caught here, and only prints a stack trace.
        try {
            String userImageUrlNormal = object.getJSONObject("picture").getJSONObject("data").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

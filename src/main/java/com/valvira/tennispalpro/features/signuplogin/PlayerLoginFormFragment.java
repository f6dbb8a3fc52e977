/*
 * Lets an existing user request a coach account. The UserDetails passed as an argument supply the
 * id and auth token, and the button sends them together with the entered coach ID. On success it
 * sends the same device-information report as the passcode screen, logs in the user from the
 * server's reply, opens the pending coach screen and finishes the host activity. On failure it
 * shows the server's error text.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.OnClick;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DisplayUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class PlayerLoginFormFragment extends BaseUserFragment {

    /**
     * Found by id in onViewCreated; the view binding only wires the button click.
     */
    EditText edtCoachID;

    /**
     * This is null unless the fragment was created with newInstance(UserDetails). verify reads its
     * id and token, so it must be set before the button is pressed.
     */
    UserDetails passedUserDetials;
    public static final String KEY_PASSED_USER_DETAILS = "passed_user_details";

    @Inject
    IApiClient iApiClient;
    @Inject
    UserManager userManager;

    /**
     * UserDetails travels as a Parcelable in the arguments bundle, which stays with the fragment
     * if it is recreated.
     */
    public static PlayerLoginFormFragment newInstance(UserDetails userDetails) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PASSED_USER_DETAILS, userDetails);
        PlayerLoginFormFragment fragment = new PlayerLoginFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the button is used. The cast assumes the host is a
        // SignupLoginActivity.
        getAppComponent().inject(this);
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

        if(getArguments() != null && getArguments().containsKey(KEY_PASSED_USER_DETAILS)) {
            passedUserDetials = getArguments().getParcelable(KEY_PASSED_USER_DETAILS);
        }
    }

    /**
     * SignupFragment hides the shared toolbar, so this fragment shows it again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SignupLoginActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_login_player_login_form, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtCoachID = (EditText) view.findViewById(R.id.edtCoachID);
    }

    @OnClick(R.id.btnBecomeACoach)
    void verify() {
        if (validator()) {
            // The reply is observed on the main thread so that onNext can show dialogs and start
            // activities.
            iApiClient.requestForCoachAcct(passedUserDetials.getId(), passedUserDetials.getAuthToken(), edtCoachID.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(this, getActivity(), this) {
                @Override
                public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                    if (userDetailsRewriteResponse.isSuccessful()) {

                        // Report the device details to the server
                        iApiClient.phoneInformation(userDetailsRewriteResponse.getDetails().getId()
                                , userDetailsRewriteResponse.getDetails().getAuthToken()
                                , Build.VERSION.RELEASE
                                , Build.MANUFACTURER + " " + Build.MODEL
                                , "OS Version : " + Build.VERSION.RELEASE + ", App Version : 2.1.7, SDK Version : " + Build.VERSION.SDK_INT + ", BRAND : " + Build.BRAND + ", ID : " + Build.ID + ", MANUFACTURER : " + Build.MANUFACTURER + ", MODEL : " + Build.MODEL + ", SERIAL : " + Build.SERIAL + ", Display size: " + DisplayUtil.getScreenHeight(getContext()) + "x" + DisplayUtil.getScreenWidth(getContext())
                        ).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                            // The device report's reply is ignored.
                            @Override
                            public void onNext(RewriteResponse rewriteResponse) {
                            }
                        });
                        // Logs in with the details from the server's reply rather than with
                        // passedUserDetials.
                        userManager.login(userDetailsRewriteResponse.getDetails());
                        startActivity(PendingCoachVerifyActivity.newIntent(getActivity()));
                        // Finishing the host activity keeps back navigation from returning to the
                        // sign-up screens.
                        getActivity().finish();
                    } else {
                        AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                    }
                }
            });
        }
    }

    public boolean validator() {
        return true;
    }
}

/*
 * Builds the "More" screen shown inside HomeActivity, where each row either pushes another
 * fragment, opens the tutorial video, or asks the server for practice analysis data and opens the
 * coach editor with it. Dependencies are injected from the user component in onViewCreated, so
 * every click handler that touches apiClient, user, iSecureClient or userManager relies on that
 * step having already run. The logout row is wired through the ButterKnife binding class instead
 * of findViewById, and it confirms in a dialog before it ends the session, clears two preference
 * flags and resets the activity stack. onResume casts the host to HomeActivity, so the fragment
 * must be attached to that activity.
 */
package com.valvira.tennispalpro.features.more_options;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.features.faq.FAQFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.modules.Constants;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FragmentMoreOptions extends BaseUserFragment implements HomeActivity.ITitle {

    /**
     * Opened in onViewCreated, so it stays null until the view exists; logout removes two keys
     * from it.
     */
    public SharedPreferences preferences;

    /**
     * These four fields are filled by getUserComponent().inject(this), and they are
     * package-private so the members injector in this package can assign them directly.
     */
    @Inject
    UserManager userManager;
    @Inject
    IApiClient apiClient;
    @Inject
    ISecureClient iSecureClient;
    @Inject
    UserDetails user;

    /**
     * Looked up by id in onViewCreated; only the logout view is bound through
     * FragmentMoreOptions_ViewBinding.
     */
    TextView editProfile;
    TextView myCreditCard;
    TextView contactUs;
    TextView tutorial;
    TextView faq;
    TextView versionNumber;
    TextView practiceAnalysis;

    public FragmentMoreOptions() {
    }

    /**
     * Sets no arguments bundle, so every instance starts in the same state.
     */
    public static FragmentMoreOptions newInstance() {
        FragmentMoreOptions more_options = new FragmentMoreOptions();

        return more_options;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_more_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the super call and before any listener can fire, so click handlers always see
        // injected fields.
        getUserComponent().inject(this);

        // Uses private mode on the "myPref" file; the logout handler edits this same file.
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        editProfile = view.findViewById(R.id.edt_profile);
        myCreditCard = view.findViewById(R.id.financial_profile);
        contactUs = view.findViewById(R.id.contactUs);
        tutorial = view.findViewById(R.id.tutorial);
        faq = view.findViewById(R.id.faq);
        versionNumber = view.findViewById(R.id.versionNumber);
        practiceAnalysis = view.findViewById(R.id.practiceAnalysis);

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(NewEditProfileFragment.newInstance());
            }
        });
        myCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(PaymentFragment.newInstance());
            }
        });
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(ContactUsFragment.newInstance());
            }
        });
        // The video URL is the configured API base with the tutorial path appended directly, so it
        // follows whatever server base Constants points at.
        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the tutorial video
                startActivity(exoSimplePlayer.newIntent(getActivity(), Constants.API_BASE_URL + "uploaded_images/tutorial/tpc.mp4"));
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(FAQFragment.newInstance());
            }
        });
        // Flags 0 asks for no extra package details; the app's own package should always resolve,
        // but getPackageInfo declares a checked NameNotFoundException, so a fallback label is set.
        try {
            PackageInfo pInfo = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
            versionNumber.setText("App Version: " + pInfo.versionName + "\nMade in Santa Monica");
        } catch (PackageManager.NameNotFoundException e) {
            versionNumber.setText("App Version: Could Not Retrieve.");
        }

        // Sends the current user's id and auth token, and switches delivery to the main thread
        // because onNext starts an activity and shows dialogs.
        practiceAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable<RewriteResponse<PendingCompletedAnalysisData>> req =
                        apiClient.practiceVideo(user.getId(), user.getAuthToken());
                req
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<PendingCompletedAnalysisData>>(FragmentMoreOptions.this, getActivity(), FragmentMoreOptions.this) {
                            @Override
                            public void onNext(RewriteResponse<PendingCompletedAnalysisData> rewriteResponse) {
                                // Server-reported failure is handled here by showing the
                                // response's error text in an untitled alert; transport errors go
                                // to ErrorHandlingSubscriber's own handling.
                                if (rewriteResponse.isSuccessful()) {
                                    startActivity(CoachEditorActivity.newIntent(getActivity(), rewriteResponse.getDetails(), true));
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rewriteResponse.getError());
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so the back arrow, bottom navigation and container
        // margin are set again each time it becomes visible.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    /**
     * Package-private so the binding class can call it; clicks reach it through a debounced
     * listener.
     */
    @OnClick(R.id.logout)
    void logoutAccount() {
        // The span covers index 0 to the full length, so the whole "Log Out" title is drawn red.
        Spannable word = new SpannableString("Log Out");
        word.setSpan(new ForegroundColorSpan(Color.RED), 0, word.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(getContext(),R.style.AlertDialog)
                .setTitle(word)
                .setMessage(R.string.msg_confirm_logout)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    // The server logout is only started here, and local state is cleared right
                    // away without waiting for its reply.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // fire and forget
                        iSecureClient.logOutUser(user.getId(), user.getAuthToken())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(FragmentMoreOptions.this, getActivity(), FragmentMoreOptions.this) {
                                    @Override
                                    public void onNext(RewriteResponse rewriteResponse) {
                                        // don't care.
                                    }
                                });
                        // The request above has already read the user's id and token, so clearing
                        // the session locally no longer affects that request.
                        userManager.logout();
                        // commit writes synchronously and returns a success flag that is ignored
                        // here.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("reachedApprovalPage");
                        editor.remove("passedUserDetailsToApprovedPage");
                        editor.commit();
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the
                        // sign-in screen cannot return to signed-in screens; finish() then ends
                        // the current activity.
                        startActivity(InitialSigninActivity.newIntent(getActivity())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * HomeActivity reads this through ITitle to label the screen.
     */
    @Override
    public String titleString() {
        return "More";
    }
}

/*
 * Drives the phone-code confirmation step of coach sign-in. It reads the phone, country code and
 * user details from its arguments, tells the user where the code went, and records the pin once
 * the user has entered it in full. Next sends the pin to the SMS verify endpoint, branching on the
 * method type and modifier that the host SigninSignupActivity reports. On success it either logs
 * the user in and opens the home screen, or pushes the next sign-up page. A help overlay lets the
 * user request a new code, see a contact toast or close the overlay. The API client and user
 * manager are injected in onCreate and used only from click handlers.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DisplayUtil;
import com.valvira.tennispalpro.util.ToastUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings({
  "checkstyle:visibilitymodifier",
  "checkstyle:none",
  "checkstyle:requirethis",
  "checkstyle:overloadmethodsdeclarationorder",
  "checkstyle:all"
})
public class ConfirmPhoneFragment extends BaseUserFragment {

  // The three keys are written by newInstance and read back in onCreate, so both sides must use
  // the same constants.
  static final String KEY_PASSED_USERDETAILS = "passed_userdetails";
  static final String KEY_PASSED_COUNTRYCODE = "passed_countrycode";
  static final String KEY_PASSED_PHONE = "passed_phone";
  @Inject IApiClient iApiClient;
  @Inject UserManager userManager;
  // Each of the next three fields stays null when its key is missing from the arguments.
  String passedPhone;
  String passedCountrycode;
  UserDetails passedUserDetails;
  TextView coachSignupConfirmphoneText;
  PinEntryEditText coachSignupConfirmphoneCode;
  // Null until the pin listener first fires. After that it holds the last complete pin entered.
  String enteredCode;
  TextView coachSignupConfirmphoneHelp;
  Button coachSignupConfirmphoneNext;
  // An overlay inside the layout, toggled between VISIBLE and GONE rather than shown as a separate
  // dialog.
  FrameLayout coachSignupConfirmphoneHelpDialog;
  Button coachSignupConfirmphoneHelpDialogResend;
  Button coachSignupConfirmphoneHelpDialogContactUs;
  Button coachSignupConfirmphoneHelpDialogCancel;

  public ConfirmPhoneFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   *
   * @param passedPhone phone number the code was sent to.
   * @param passedCountryCode country code of the phone number.
   * @param userDetails details of the user being verified.
   * @return A new instance of fragment ConfirmPhoneFragment.
   */
  public static ConfirmPhoneFragment newInstance(
      String passedPhone, String passedCountryCode, UserDetails userDetails) {
    // Values go into the arguments bundle because Android keeps a fragment's arguments when it
    // recreates the fragment.
    Bundle args = new Bundle();
    args.putString(KEY_PASSED_PHONE, passedPhone);
    args.putString(KEY_PASSED_COUNTRYCODE, passedCountryCode);
    args.putParcelable(KEY_PASSED_USERDETAILS, userDetails);
    ConfirmPhoneFragment fragment = new ConfirmPhoneFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs after the parent onCreate and before any view exists, so the click handlers
    // can rely on both fields.
    getAppComponent().inject(this);
    if (getArguments() != null) {
      // Each key is checked separately, so a partial bundle fills only the fields it has.
      if (getArguments().containsKey(KEY_PASSED_PHONE)) {
        passedPhone = getArguments().getString(KEY_PASSED_PHONE);
      }
      if (getArguments().containsKey(KEY_PASSED_USERDETAILS)) {
        passedUserDetails = getArguments().getParcelable(KEY_PASSED_USERDETAILS);
      }
      if (getArguments().containsKey(KEY_PASSED_COUNTRYCODE)) {
        passedCountrycode = getArguments().getString(KEY_PASSED_COUNTRYCODE);
      }
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_coach_signup_confirmphone, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    coachSignupConfirmphoneText = view.findViewById(R.id.coachSignupConfirmphoneText);
    coachSignupConfirmphoneCode = view.findViewById(R.id.coachSignupConfirmphoneCode);
    coachSignupConfirmphoneHelp = view.findViewById(R.id.coachSignupConfirmphoneHelp);
    coachSignupConfirmphoneNext = view.findViewById(R.id.coachSignupConfirmphoneNext);
    coachSignupConfirmphoneHelpDialog = view.findViewById(R.id.coachSignupConfirmphoneHelpDialog);
    coachSignupConfirmphoneHelpDialogResend =
        view.findViewById(R.id.coachSignupConfirmphoneHelpDialogResend);
    coachSignupConfirmphoneHelpDialogContactUs =
        view.findViewById(R.id.coachSignupConfirmphoneHelpDialogContactUs);
    coachSignupConfirmphoneHelpDialogCancel =
        view.findViewById(R.id.coachSignupConfirmphoneHelpDialogCancel);

    // Only the pin view is null-checked. The other views are used directly below, so the layout
    // must contain all of them.
    if (coachSignupConfirmphoneCode != null) {
      coachSignupConfirmphoneCode.setOnPinEnteredListener(
          new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
              enteredCode = str.toString();
            }
          });
    }
    // Shows the phone number taken from the arguments.
    coachSignupConfirmphoneText.setText(
        "We sent a 6-digit code to " + passedPhone + ". Enter the code below");

    coachSignupConfirmphoneHelp.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            coachSignupConfirmphoneHelpDialog.setVisibility(View.VISIBLE);
          }
        });

    // Only two combinations act: type phone with modifier p1, and type facebook with modifier fb2.
    // Any other combination does nothing. The host must be a SigninSignupActivity, or the casts
    // below throw.
    coachSignupConfirmphoneNext.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((SigninSignupActivity) getActivity()).hideKeyboard();
            if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("phone")) {
              if (((SigninSignupActivity) getActivity())
                  .getSignupSigninMethodModifier()
                  .equals("p1")) {
                // Verifies with the id and auth token from the passed user details plus the
                // entered pin. Results are delivered on the main thread because onNext touches
                // views and starts activities.
                iApiClient
                    .coachSmsVerifyCode(
                        passedUserDetails.getId(), passedUserDetails.getAuthToken(), enteredCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(
                            ConfirmPhoneFragment.this, getActivity(), ConfirmPhoneFragment.this) {
                          @Override
                          public void onNext(RewriteResponse<UserDetails> rewriteUserDetails) {
                            if (rewriteUserDetails.isSuccessful()) {
                              // A non-empty first name means the profile already has a name, so
                              // the user goes straight to the home screen. An empty one sends them
                              // to the name page instead.
                              if (!TextUtils.isEmpty(rewriteUserDetails.getDetails().getFirstName())) {
                                // Reports OS, device model, screen size and build fields for the
                                // verified user.
                                iApiClient
                                        .phoneInformation(
                                                rewriteUserDetails.getDetails().getId(),
                                                rewriteUserDetails.getDetails().getAuthToken(),
                                                Build.VERSION.RELEASE,
                                                Build.MANUFACTURER + " " + Build.MODEL,
                                                "OS Version : "
                                                        + Build.VERSION.RELEASE
                                                        + ", App Version : " + "2.1.7"
                                                        + ", SDK Version : "
                                                        + Build.VERSION.SDK_INT
                                                        + ", BRAND : "
                                                        + Build.BRAND
                                                        + ", ID : "
                                                        + Build.ID
                                                        + ", MANUFACTURER : "
                                                        + Build.MANUFACTURER
                                                        + ", MODEL : "
                                                        + Build.MODEL
                                                        + ", SERIAL : "
                                                        + Build.SERIAL
                                                        + ", Display size: "
                                                        + DisplayUtil.getScreenHeight(getContext())
                                                        + "x"
                                                        + DisplayUtil.getScreenWidth(getContext()))
                                        .subscribe(
                                                new ErrorHandlingSubscriber<
                                                        RewriteResponse>(null, null, null) {
                                                  @Override
                                                  public void onNext(RewriteResponse voidWrapper) {}
                                                });
                                        // Login and navigation run right after subscribing and do
                                        // not wait for the device report to finish.
                                        userManager.login(rewriteUserDetails.getDetails());
                                        startActivity(HomeActivity.newIntent(getActivity()));
                                        // Finishing the sign-in activity keeps Back from returning
                                        // to the sign-in flow.
                                        getActivity().finish();
                              } else {
                                pushFragment(SignupNameFragment.newInstance(rewriteUserDetails.getDetails()));
                              }
                            } else {
                              // The server's error text is shown, and the user stays on this page
                              // to try again.
                              AlertDialogUtil.showAlertDialog(
                                  getActivity(), rewriteUserDetails.getError());
                            }
                          }
                        });
              }
            } else if (((SigninSignupActivity) getActivity())
                    .getSignupSigninMethodType()
                    .equals("facebook")
                && ((SigninSignupActivity) getActivity())
                    .getSignupSigninMethodModifier()
                    .equals("fb2")) {
              // Uses the same verify call and inputs as the phone branch.
              iApiClient
                  .coachSmsVerifyCode(
                      passedUserDetails.getId(), passedUserDetails.getAuthToken(), enteredCode)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(
                          ConfirmPhoneFragment.this, getActivity(), ConfirmPhoneFragment.this) {
                        @Override
                        public void onNext(RewriteResponse<UserDetails> rewriteUserDetails) {
                          if (rewriteUserDetails.isSuccessful()) {
                            // The facebook path skips the first-name check and the device report.
                            // A coach not yet approved goes on to the approval code page;
                            // otherwise the user is logged in directly.
                            if (!"approved".equals(rewriteUserDetails.getDetails().getCoachverificationstatus())) {
                              pushFragment(EnterApprovalFragment.newInstance(rewriteUserDetails.getDetails()));
                              return;
                            }
                            // Reached only when the status is exactly "approved".
                            userManager.login(rewriteUserDetails.getDetails());
                            startActivity(HomeActivity.newIntent(getActivity()));
                            getActivity().finish();
                          } else {
                            AlertDialogUtil.showAlertDialog(getActivity(), rewriteUserDetails.getError());
                          }
                        }
                      });
            }
          }
        });

    // A resend repeats the SMS sign-up request with the same phone and country code, always as a
    // Coach. It uses the same two type and modifier combinations as Next.
    coachSignupConfirmphoneHelpDialogResend.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (((SigninSignupActivity) getActivity()).getSignupSigninMethodType().equals("phone")) {
              if (((SigninSignupActivity) getActivity())
                  .getSignupSigninMethodModifier()
                  .equals("p1")) {
                iApiClient
                    .coachSmsSignup(passedPhone, passedCountrycode, "Coach")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(
                            ConfirmPhoneFragment.this, getActivity(), ConfirmPhoneFragment.this) {
                          @Override
                          public void onNext(RewriteResponse<UserDetails> rewriteUserDetails) {
                            // Success only confirms that a new code was requested. The pin field
                            // is not cleared.
                            if (rewriteUserDetails.isSuccessful()) {
                              AlertDialogUtil.showAlertDialog(
                                  getActivity(),
                                  "New verification code will be sent shortly.");
                            } else {
                              AlertDialogUtil.showAlertDialog(
                                  getActivity(), rewriteUserDetails.getError());
                            }
                          }
                        });
              }
            } else if (((SigninSignupActivity) getActivity())
                .getSignupSigninMethodType()
                .equals("facebook")) {
              if (((SigninSignupActivity) getActivity())
                  .getSignupSigninMethodModifier()
                  .equals("fb2")) {
                iApiClient
                    .coachSmsSignup(passedPhone, passedCountrycode, "Coach")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(
                            ConfirmPhoneFragment.this, getActivity(), ConfirmPhoneFragment.this) {
                          @Override
                          public void onNext(RewriteResponse<UserDetails> rewriteUserDetails) {
                            if (rewriteUserDetails.isSuccessful()) {
                              AlertDialogUtil.showAlertDialog(
                                  getActivity(),
                                  "New verification code will be sent shortly.");
                            } else {
                              AlertDialogUtil.showAlertDialog(
                                  getActivity(), rewriteUserDetails.getError());
                            }
                          }
                        });
              }
            }
            // The overlay closes as soon as the click is handled, whatever the branch and before
            // any response arrives.
            coachSignupConfirmphoneHelpDialog.setVisibility(View.GONE);
          }
        });

    coachSignupConfirmphoneHelpDialogContactUs.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Shows only a toast, then closes the overlay.
            ToastUtil.makeText(
                    getActivity(), "Contact solution goes here. come back later.", Toast.LENGTH_LONG)
                .show();
            coachSignupConfirmphoneHelpDialog.setVisibility(View.GONE);
          }
        });

    coachSignupConfirmphoneHelpDialogCancel.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Closing the overlay leaves the entered pin and the page state unchanged.
            coachSignupConfirmphoneHelpDialog.setVisibility(View.GONE);
          }
        });
  }
}

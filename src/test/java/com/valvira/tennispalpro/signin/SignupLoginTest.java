/*
 * Tests the older phone-and-passcode stack. It covers sign-up with an SMS code and a new passcode,
 * and a passcode reset followed by a player asking for a coach account. It also covers the log-in
 * errors and a reset for an unknown number. Each test calls start() first, which sets the shared
 * activity field that logIn and the assertions use. Steps are fragments inside
 * SignupLoginActivity, awaited with CoachSigninTest's step helper, and codes and saved rows are
 * read from the TestSupport backend.
 */
package com.valvira.tennispalpro.signin;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookActivity;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.features.signuplogin.ForgotPasscodeVerification;
import com.valvira.tennispalpro.features.signuplogin.LoginFragment;
import com.valvira.tennispalpro.features.signuplogin.PasscodeVerificationFragment;
import com.valvira.tennispalpro.features.signuplogin.PlayerLoginFormFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupLoginActivity;
import com.valvira.tennispalpro.features.signuplogin.SignupPhoneFormFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.valvira.tennispalpro.signin.CoachSigninTest.click;
import static com.valvira.tennispalpro.signin.CoachSigninTest.dialog;
import static com.valvira.tennispalpro.signin.CoachSigninTest.error;
import static com.valvira.tennispalpro.signin.CoachSigninTest.next;
import static com.valvira.tennispalpro.signin.CoachSigninTest.open;
import static com.valvira.tennispalpro.signin.CoachSigninTest.phone;
import static com.valvira.tennispalpro.signin.CoachSigninTest.step;
import static com.valvira.tennispalpro.signin.CoachSigninTest.type;
import static com.valvira.tennispalpro.signin.CoachSigninTest.wrong;
import static org.junit.Assert.assertEquals;

/**
 * The phone and passcode stack. Nothing in the app starts SignupLoginActivity, so each test
 * starts it, on its sign-up entry screen (its default).
 */
@RunWith(RobolectricTestRunner.class)
public class SignupLoginTest {

    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Set by start(), and read by every helper and test body, so start() has to run first.
     */
    private SignupLoginActivity a;

    private void start() {
        a = open(SignupLoginActivity.class, null);
        // Waits for the default sign-up screen, so the first click finds its buttons.
        step(a, SignupFragment.class);
    }

    private void logIn(String number, String passcode) {
        // Picks US, types the number and then the passcode, and taps log in; the number is stored
        // with code 1 in front.
        phone(a, R.id.ccp, R.id.edtTextPhone, number);
        type(a, R.id.edtTextPasscode, passcode);
        click(a, R.id.btnLogin);
    }

    /** Sign-up form, then the SMS code with a new passcode: the coach waits for verification. */
    @Test
    public void signUpWithSmsCodeAndPasscode() {
        start();
        click(a, R.id.btnSignUp);
        step(a, SignupPhoneFormFragment.class);
        type(a, R.id.edtTextFirstName, "Rosa");
        type(a, R.id.edtTextLastName, "Lind");
        type(a, R.id.edtCoachID, "PTR-33019");
        phone(a, R.id.ccp, R.id.edtPhoneNumber, "5125550160");
        click(a, R.id.btnSignUp);
        // Every field but the zip code is filled, so only that one is flagged. The other fields
        // stay filled for the retry.
        assertEquals("Can Not Be Empty", error(a, R.id.edtZipCode).toString());
        type(a, R.id.edtZipCode, "78701");
        click(a, R.id.btnSignUp);

        step(a, PasscodeVerificationFragment.class);
        type(a, R.id.edtVerificationCode, support.backend.store().lastCode("15125550160"));
        type(a, R.id.edtPasscode, "482913");
        type(a, R.id.edtReenterPasscode, "482914");
        click(a, R.id.btnVerify);
        // The SMS code, the new passcode and its repeat share one screen, and a repeat that does
        // not match is flagged on its field.
        assertEquals("Passcodes Do Not Match", error(a, R.id.edtReenterPasscode).toString());
        type(a, R.id.edtReenterPasscode, "482913");
        click(a, R.id.btnVerify);

        // A newly signed-up coach goes to the pending screen, not home.
        assertEquals(PendingCoachVerifyActivity.class.getName(), next(a));
        Map<String, String> row = support.backend.store().rows("users").stream()
                .filter(u -> u.get("cell_phone").equals("15125550160")).findFirst().get();
        assertEquals("482913", row.get("_passcode"));
        // The row keeps the form's values as userType, verification status, pincode and
        // coachCertno, which join to "Coach pending 78701 PTR-33019".
        assertEquals("Coach pending 78701 PTR-33019", row.get("userType") + " " + row.get("coachVerificationStatus")
                + " " + row.get("pincode") + " " + row.get("coachCertno"));
    }

    /** A player resets the passcode, logs in with it, then asks for a coach account. */
    @Test
    public void forgotPasscodeThenPlayerAsksForCoachAccount() {
        start();
        click(a, R.id.btnLogin);
        step(a, LoginFragment.class);
        click(a, R.id.txtGetHelpLogin);
        step(a, ForgotPasscodeVerification.class);
        phone(a, R.id.ccp, R.id.edtTextPhone, "5125550103");
        click(a, R.id.btnSendVerificationCode);

        step(a, PasscodeVerificationFragment.class);
        type(a, R.id.edtVerificationCode, wrong(support.backend.store().lastCode("15125550103")));
        type(a, R.id.edtPasscode, "314159");
        type(a, R.id.edtReenterPasscode, "314159");
        click(a, R.id.btnVerify);
        // The wrong code is refused with a dialog even though the passcodes match. The passcode
        // fields keep their values, so only the code is retyped.
        assertEquals("The code you entered is incorrect. Please try again.", dialog());
        type(a, R.id.edtVerificationCode, support.backend.store().lastCode("15125550103"));
        click(a, R.id.btnVerify);
        assertEquals("Thank You! Please Sign In.", dialog());

        // After the thank-you dialog, the app returns to the log-in step, where the new passcode
        // is used.
        step(a, LoginFragment.class);
        logIn("5125550103", "314159");
        // User 3 logs in as a player, so the player form comes up and offers becoming a coach with
        // a certificate id.
        step(a, PlayerLoginFormFragment.class);
        type(a, R.id.edtCoachID, "USPTA-77120");
        click(a, R.id.btnBecomeACoach);

        assertEquals(PendingCoachVerifyActivity.class.getName(), next(a));
        Map<String, String> sam = support.backend.store().user("3");
        // Becoming a coach sets userType to Coach, the status to pending, and stores the entered
        // id.
        assertEquals("Coach pending USPTA-77120", sam.get("userType") + " " + sam.get("coachVerificationStatus") + " " + sam.get("coachCertno"));
    }

    /**
     * The Facebook button hands over to Facebook. Failed log-ins show the server's error; the third
     * offers sign-up or a passcode reset. A coach's log-in goes to the pending screen.
     */
    @Test
    public void failedLogInsThenCoachLogIn() {
        start();
        click(a, R.id.btnLogin);
        step(a, LoginFragment.class);
        click(a, R.id.btnFacebookLogin);
        assertEquals(FacebookActivity.class.getName(), next(a));
        type(a, R.id.edtTextPasscode, "246810");
        click(a, R.id.btnLogin);
        // With only a passcode typed, the empty phone is flagged. Next, a five-digit passcode is
        // refused on its field.
        assertEquals("Can Not Be Empty", error(a, R.id.edtTextPhone).toString());
        logIn("5125550102", "12345");
        assertEquals("Must Be 6 Digits", error(a, R.id.edtTextPasscode).toString());

        logIn("5125550102", "111111");
        assertEquals("The passcode is incorrect.", dialog());
        // The unknown number counts as a failed log-in too, so the 222222 try below is the third
        // failure.
        logIn("5125550199", "111111");
        assertEquals("No record of this phone number. Please sign up first.", dialog());
        logIn("5125550102", "222222");
        // The third failure shows the app's unsuccessful_login_message resource instead of a
        // server message.
        assertEquals(a.getString(R.string.unsuccessful_login_message), dialog());

        logIn("5125550102", "246810");
        // The right passcode for this coach, user 2's number, opens the pending screen.
        assertEquals(PendingCoachVerifyActivity.class.getName(), next(a));
    }

    /** Asking a reset for an unknown number offers sign-up. */
    @Test
    public void forgotPasscodeForUnknownNumberOffersSignUp() {
        start();
        click(a, R.id.btnLogin);
        click(a, R.id.txtGetHelpLogin);
        step(a, ForgotPasscodeVerification.class);
        phone(a, R.id.ccp, R.id.edtTextPhone, "5125550198");
        click(a, R.id.btnSendVerificationCode);
        // Only the dialog's type is checked, not whether it is showing. Its positive button is
        // pressed right after.
        Dialog d = TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button leads back to the sign-up screen.
        step(a, SignupFragment.class);
    }
}

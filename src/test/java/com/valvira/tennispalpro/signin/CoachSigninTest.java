/*
 * Walks the coach sign-in and sign-up flows end to end under Robolectric, against the TestSupport
 * backend, whose store exposes sent codes and user rows. The static helpers open activities, type,
 * click and wait, and EntryScreensTest and SignupLoginTest import them. Robolectric records
 * started activities rather than launching them. So a flow begins at InitialSigninActivity, and
 * its next started intent is replayed to build SigninSignupActivity. Each step is a fragment in
 * one container, so tests wait for the expected fragment class before touching its views. Codes
 * are read back from the store instead of from an SMS or an email.
 */
package com.valvira.tennispalpro.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hbb20.CountryCodePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.coach_signin.ConfirmPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.EnterApprovalFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailConfirmEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coach_signin.SigninSignupActivity;
import com.valvira.tennispalpro.features.coach_signin.SignupEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.SignupNameFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach sign-in stack (InitialSigninActivity, SigninSignupActivity and its steps). */
@RunWith(RobolectricTestRunner.class)
public class CoachSigninTest {

    @Rule
    public TestSupport support = new TestSupport();

    // ------------------------------------------------------------------ helpers

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so the returned
        // activity has its views laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clears a field and types into it; the pin views report a full code once their animation ends. */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText("");
        ((TextView) a.findViewById(id)).setText(text);
        // Idling the main looper for a simulated second runs the callbacks and animation frames
        // queued by the text change before the caller moves on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types a number after picking the United States in the country picker, as a user there does. */
    static void phone(Activity a, int pickerId, int numberId, String number) {
        ((CountryCodePicker) a.findViewById(pickerId)).setCountryForNameCode("US");
        // With US picked first, the picker's code 1 prefixes the typed number, so 5125550147
        // appears as 15125550147 in the store and on the confirm screen.
        type(a, numberId, number);
    }

    static void click(Activity a, int id) {
        // Waits until the view exists and is shown, since steps swap fragments asynchronously.
        // performClick then runs the listener without any touch events.
        TestSupport.waitFor(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        a.findViewById(id).performClick();
    }

    static Fragment step(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns null while the container holds another fragment class or one whose view is not
        // created yet. It hands the fragment back once both hold.
        return TestSupport.waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.signup_login_fragment_container);
            return type.isInstance(f) && f.getView() != null ? f : null;
        });
    }

    /** Waits for an alert, returns its message and closes it. */
    static String dialog() {
        // Only an AlertDialog that is still showing counts. An earlier dialog that this helper
        // dismissed stays the latest dialog, but it is not read a second time.
        Dialog d = TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // Dismissing clears the screen for the next click and makes a later call wait for a new
        // dialog.
        d.dismiss();
        return message;
    }

    /** A six-digit code other than the one sent. */
    static String wrong(String code) {
        // Any six-digit string that differs from the sent code will do; 000000 is used unless it
        // happens to be that code.
        return code.equals("000000") ? "111111" : "000000";
    }

    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /** The sign-in start, Get started, then the phone button: the first step of SigninSignupActivity. */
    static SigninSignupActivity phoneSignin() {
        InitialSigninActivity start = open(InitialSigninActivity.class, null);
        click(start, R.id.getStartedButton);
        click(start, R.id.phoneSigninButton);
        // The start screen does not host the steps itself. The intent it started, with its extras,
        // is opened as SigninSignupActivity.
        return open(SigninSignupActivity.class, TestSupport.nextActivity(start));
    }

    /** The class of the next activity the app starts from this one. */
    static String next(Activity a) {
        return TestSupport.nextActivity(a).getComponent().getClassName();
    }

    // ------------------------------------------------------------------ jobs

    /** Phone number, SMS code (a wrong one, then a resent one), name and email, then home. */
    @Test
    public void phoneSignUpReachesHome() {
        SigninSignupActivity a = phoneSignin();
        click(a, R.id.coachSignupEnterPhoneNext);
        // Pressing Next with no number sets a field error and stays on the step.
        assertEquals("Can Not Be Empty", error(a, R.id.coachSignupEnterPhoneNumber).toString());
        phone(a, R.id.coachSignupEnterPhoneCountryPicker, R.id.coachSignupEnterPhoneNumber, "5125550147");
        click(a, R.id.coachSignupEnterPhoneNext);
        step(a, ConfirmPhoneFragment.class);
        assertTrue(((TextView) a.findViewById(R.id.coachSignupConfirmphoneText)).getText().toString().contains("15125550147"));

        // lastCode reads the code the backend stored for that number, so wrong() yields a code
        // that is sure not to match.
        type(a, R.id.coachSignupConfirmphoneCode, wrong(support.backend.store().lastCode("15125550147")));
        click(a, R.id.coachSignupConfirmphoneNext);
        assertEquals("The code you entered is incorrect. Please try again.", dialog());
        click(a, R.id.coachSignupConfirmphoneHelp);
        // Resend makes the backend issue a new code, which is why the code is read again after the
        // dialog instead of being reused.
        click(a, R.id.coachSignupConfirmphoneHelpDialogResend);
        assertEquals("New verification code will be sent shortly.", dialog());
        String code = support.backend.store().lastCode("15125550147");
        type(a, R.id.coachSignupConfirmphoneCode, code);
        click(a, R.id.coachSignupConfirmphoneNext);

        step(a, SignupNameFragment.class);
        type(a, R.id.coachSignupNameFirstName, "Jo");
        // An apostrophe is accepted in a coach's last name here, unlike the name on a card in
        // PaymentTest.
        type(a, R.id.coachSignupNameLastName, "O'Neil");
        click(a, R.id.coachSignupNameNext);
        step(a, SignupEmailFragment.class);
        type(a, R.id.coachSignupEnteremailEmail, "jo.oneil@example.com");
        // The re-entered address differs only in its top-level domain, which is enough to raise
        // the mismatch error.
        type(a, R.id.coachSignupEnteremailReenterEmail, "jo.oneil@example.org");
        click(a, R.id.coachSignupEnteremailNext);
        assertEquals("Email Address Does Not Match", error(a, R.id.coachSignupEnteremailReenterEmail).toString());
        type(a, R.id.coachSignupEnteremailReenterEmail, "jo.oneil@example.com");
        click(a, R.id.coachSignupEnteremailNext);

        // Reaching home is checked through the intent the activity started, not through a running
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), next(a));
        Map<String, String> row = support.backend.store().rows("users").stream()
                .filter(u -> u.get("cell_phone").equals("15125550147")).findFirst().get();
        assertEquals("jo.oneil@example.com", row.get("email"));
        assertEquals("2", row.get("status"));
    }

    /**
     * Facebook hands its profile over (the Graph "me" answer); the new account verifies a
     * phone, reaches the approval page, and the next start resumes there. Once the account has a
     * verified phone, Facebook sign-in goes straight home.
     */
    @Test
    public void facebookSignUpVerifiesPhoneAndResumesAtApproval() throws Exception {
        InitialSigninActivity start = open(InitialSigninActivity.class, null);
        click(start, R.id.getStartedButton);
        click(start, R.id.fbSigninButton);
        // The button starts FacebookActivity, but no login runs here, so the Graph answer is fed
        // in through reflection instead.
        assertEquals(FacebookActivity.class.getName(), next(start));
        // getFacebookObjectReadyForPassing is private and takes the JSONObject the Graph request
        // returns. Invoking it makes the start screen carry on as it would after a Facebook login.
        Method graphAnswer = InitialSigninActivity.class.getDeclaredMethod("getFacebookObjectReadyForPassing", JSONObject.class);
        graphAnswer.setAccessible(true);
        // JSONObject accepts this lenient form with unquoted keys and single quotes. It holds the
        // id, the names, the email and a nested picture URL.
        JSONObject ana = new JSONObject("{id:'fb-90210',first_name:'Ana',last_name:'Silva',email:'ana.silva@example.com',"
                + "picture:{data:{url:'https://graph.example/ana.jpg'}}}");
        graphAnswer.invoke(start, ana);
        SigninSignupActivity a = open(SigninSignupActivity.class, TestSupport.nextActivity(start));
        // For a Facebook account, the phone step hides the help link that leads to email recovery.
        assertEquals(View.GONE, a.findViewById(R.id.coachSignupEnterPhoneHelp).getVisibility());
        phone(a, R.id.coachSignupEnterPhoneCountryPicker, R.id.coachSignupEnterPhoneNumber, "5125550175");
        click(a, R.id.coachSignupEnterPhoneNext);
        step(a, ConfirmPhoneFragment.class);
        type(a, R.id.coachSignupConfirmphoneCode, support.backend.store().lastCode("15125550175"));
        click(a, R.id.coachSignupConfirmphoneNext);
        step(a, EnterApprovalFragment.class);
        // The approval step saves the user details to the myPref preferences asynchronously.
        // Waiting for that key makes sure the next start sees it.
        TestSupport.waitFor(() -> a.getSharedPreferences("myPref", 0).contains("passedUserDetailsToApprovedPage"));

        InitialSigninActivity again = open(InitialSigninActivity.class, null);
        // A fresh start reads the saved state and starts the next activity with the modifier fb1,
        // rather than waiting on the start screen.
        assertEquals("fb1", TestSupport.nextActivity(again).getStringExtra("signup_signin_method_modifier"));
        // Now that the account has a verified phone, handing the same profile to the first start
        // activity again starts HomeActivity.
        graphAnswer.invoke(start, ana);
        assertEquals(HomeActivity.class.getName(), next(start));
        Map<String, String> row = support.backend.store().rows("users").stream()
                .filter(u -> u.get("social_id").equals("fb-90210")).findFirst().get();
        // One string compares three columns at once: the phone with its country code, the status
        // and the coach verification status.
        assertEquals("15125550175 2 pending", row.get("cell_phone") + " " + row.get("status") + " " + row.get("coachVerificationStatus"));
    }

    /** A pending coach resumes at the approval page, asks for a code, then enters a wrong and the right one. */
    @Test
    public void approvalCodeApprovesThePendingCoach() {
        // User 7 is copied from the store into UserDetails by a Gson round trip through JSON.
        UserDetails kim = Factory.gson().fromJson(Factory.gson().toJson(support.backend.store().user("7")), UserDetails.class);
        // These are the two preferences that make a start resume at approval, so sign-up need not
        // be replayed. commit() writes them synchronously, before the activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", 0).edit().putBoolean("reachedApprovalPage", true)
                .putString("passedUserDetailsToApprovedPage", new Gson().toJson(kim)).commit();
        SigninSignupActivity a = open(SigninSignupActivity.class, TestSupport.nextActivity(open(InitialSigninActivity.class, null)));
        step(a, EnterApprovalFragment.class);
        click(a, R.id.coachSignupEnterapprovalHelp);
        click(a, R.id.coachSignupEnterapprovalDialogOkay);
        // Okay closes the help panel by setting it to GONE.
        assertEquals(View.GONE, a.findViewById(R.id.coachSignupEnterapprovalDialog).getVisibility());

        type(a, R.id.coachSignupEnterapprovalCode, "AAAAAA");
        click(a, R.id.coachSignupEnterapprovalSubmit);
        // An unknown code brings an error dialog, and the user stays on the approval step.
        assertEquals("That approval code is not valid.", dialog());
        type(a, R.id.coachSignupEnterapprovalCode, "K7M2QP");
        click(a, R.id.coachSignupEnterapprovalSubmit);
        assertEquals(HomeActivity.class.getName(), next(a));
        // The backend marks the account approved once the matching code has been submitted.
        assertEquals("approved", support.backend.store().user("7").get("coachVerificationStatus"));
    }

    /** Help on the phone step, the emailed code (too short first), a new phone and its SMS code (resent), then home. */
    @Test
    public void emailRecoverySetsNewPhoneAndSignsIn() {
        SigninSignupActivity a = phoneSignin();
        click(a, R.id.coachSignupEnterPhoneHelp);
        step(a, RecoverEmailEnterEmailFragment.class);
        type(a, R.id.coachRecoveremailEnteremailEmail, "dana.reyes@");
        click(a, R.id.coachRecoveremailEnteremailNext);
        // An address with nothing after the @ fails the email check and is flagged on the field.
        assertEquals("Invalid Email", error(a, R.id.coachRecoveremailEnteremailEmail).toString());
        type(a, R.id.coachRecoveremailEnteremailEmail, "dana.reyes@example.com");
        click(a, R.id.coachRecoveremailEnteremailNext);

        step(a, RecoverEmailConfirmEmailFragment.class);
        type(a, R.id.coachSignupConfirmemailCode, "12345");
        click(a, R.id.coachSignupConfirmemailNext);
        // A five-digit code is refused with a dialog rather than a field error.
        assertEquals("Must Be 6 Digits.", dialog());
        // The emailed code is stored under the address and looked up the same way as phone codes.
        type(a, R.id.coachSignupConfirmemailCode, support.backend.store().lastCode("dana.reyes@example.com"));
        click(a, R.id.coachSignupConfirmemailNext);

        step(a, RecoverEmailEnterPhoneFragment.class);
        phone(a, R.id.coachRecoveremailEnterphoneCountryPicker, R.id.coachRecoveremailEnterphoneNumber, "5125550142");
        click(a, R.id.coachRecoveremailEnterphoneNext);
        step(a, ConfirmPhoneFragment.class);
        click(a, R.id.coachSignupConfirmphoneHelp);
        click(a, R.id.coachSignupConfirmphoneHelpDialogResend);
        assertEquals("New verification code will be sent shortly.", dialog());
        type(a, R.id.coachSignupConfirmphoneCode, support.backend.store().lastCode("15125550142"));
        click(a, R.id.coachSignupConfirmphoneNext);
        assertEquals(HomeActivity.class.getName(), next(a));
        // User 2's record now holds the new number, with its country code in front.
        assertEquals("15125550142", support.backend.store().user("2").get("cell_phone"));
    }

    /** Sign-in: an invalid number is refused; a coach on record goes home after the SMS code, reporting the device. */
    @Test
    public void phoneSigninOfExistingCoachGoesHome() {
        SigninSignupActivity a = phoneSignin();
        phone(a, R.id.coachSignupEnterPhoneCountryPicker, R.id.coachSignupEnterPhoneNumber, "5550000002");
        click(a, R.id.coachSignupEnterPhoneNext);
        // The phone check rejects this number on the field, and the step does not move on.
        assertEquals("Invalid Phone Number", error(a, R.id.coachSignupEnterPhoneNumber).toString());
        phone(a, R.id.coachSignupEnterPhoneCountryPicker, R.id.coachSignupEnterPhoneNumber, "5125550102");
        click(a, R.id.coachSignupEnterPhoneNext);
        step(a, ConfirmPhoneFragment.class);
        type(a, R.id.coachSignupConfirmphoneCode, support.backend.store().lastCode("15125550102"));
        click(a, R.id.coachSignupConfirmphoneNext);
        assertEquals(HomeActivity.class.getName(), next(a));
        // After reaching home, the test waits until user 2's backend row has a _device value.
        TestSupport.waitFor(() -> support.backend.store().user("2").get("_device"));
    }
}

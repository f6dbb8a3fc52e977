/*
 * Drives the More tab of the home screen against the backend held by the TestSupport rule. Each
 * test signs in as user 2, opens the tab through more(), clicks one entry, then checks the screen,
 * intent or dialog it produces and what the backend stores afterwards. Screens are checked through
 * HomeTest's shown, alert, message and title helpers. Started activities are only read as intents
 * from TestSupport.nextActivity and are never run. more() is static so that ProfileTest can reuse
 * it.
 */
package com.valvira.tennispalpro.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.features.faq.FAQFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.more_options.ContactUsFragment;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static com.valvira.tennispalpro.home.HomeTest.alert;
import static com.valvira.tennispalpro.home.HomeTest.home;
import static com.valvira.tennispalpro.home.HomeTest.message;
import static com.valvira.tennispalpro.home.HomeTest.shown;
import static com.valvira.tennispalpro.home.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab (FragmentMoreOptions), Contact us and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own TestSupport and
     * must call signIn itself.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /** The More tab, with location already allowed (so the app asks for nothing). */
    static HomeActivity more() {
        // Location is granted before home() builds the activity, so no permission request appears
        // and the first dialog a test sees belongs to the entry it clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity a = home();
        // Index 4 of the bottom bar is the More tab; the shown call that follows ties that index
        // to FragmentMoreOptions.
        a.getBottomNavigationBar().selectTab(4);
        shown(a, FragmentMoreOptions.class);
        return a;
    }

    /** Each entry opens its screen; practice analysis opens the editor on the server's sample; log out. */
    @Test
    public void moreOptionsOpenEachEntryAndLogOut() throws Exception {
        support.signIn("2");
        HomeActivity a = more();
        // The match is exact, including the newline between the version and the second line.
        assertEquals("App Version: 2.1.7\nMade in Santa Monica", ((TextView) a.findViewById(R.id.versionNumber)).getText().toString());

        a.findViewById(R.id.edt_profile).performClick();
        shown(a, NewEditProfileFragment.class);
        a.onBackPressed();
        // shown returns the fragment, so the next entry is looked up through its view once back
        // has restored the More tab.
        shown(a, FragmentMoreOptions.class).getView().findViewById(R.id.financial_profile).performClick();
        shown(a, PaymentFragment.class);
        a.onBackPressed();

        shown(a, FragmentMoreOptions.class).getView().findViewById(R.id.tutorial).performClick();
        // nextActivity yields only the intent HomeActivity started, so the player is judged by its
        // class name and its KEY_URL extra.
        Intent player = TestSupport.nextActivity(a);
        assertEquals(exoSimplePlayer.class.getName(), player.getComponent().getClassName());
        String tutorial = player.getStringExtra("KEY_URL");
        assertEquals(support.backend.baseUrl() + "/uploaded_images/tutorial/tpc.mp4", tutorial);
        // A real HTTP request to the test backend proves the tutorial file is actually served with
        // status 200, not just that the URL is well formed.
        assertEquals(200, ((HttpURLConnection) new URL(tutorial).openConnection()).getResponseCode());

        a.findViewById(R.id.practiceAnalysis).performClick();
        Intent editor = TestSupport.nextActivity(a);
        assertEquals(CoachEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives a parcelable analysis titled from the server's sample; the false
        // default below makes a missing practice flag fail the test.
        assertEquals("Practice analysis", ((PendingCompletedAnalysisData) editor.getParcelableExtra("analysis_data")).getTitle());
        assertTrue(editor.getBooleanExtra("KEY_PRACTICE_VIDEO", false));

        SharedPreferences prefs = a.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // commit writes the flag synchronously, so it is in place before logout is clicked and its
        // later absence shows that logout removed it.
        prefs.edit().putBoolean("reachedApprovalPage", true).commit();
        a.findViewById(R.id.logout).performClick();
        // Logout first asks for confirmation; only the positive button goes on to sign out.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent signin = TestSupport.nextActivity(a);
        assertEquals(InitialSigninActivity.class.getName(), signin.getComponent().getClassName());
        // Both flags must be set, so sign-in starts a fresh task with no home screen left beneath
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signin.getFlags());
        assertTrue(a.isFinishing());
        assertFalse(prefs.contains("reachedApprovalPage"));
        // The server clears the token asynchronously, so the test polls until user 2's stored
        // authToken is empty.
        TestSupport.waitFor(() -> support.backend.store().user("2").get("authToken").isEmpty());
    }

    /** An empty message is refused on the screen; a written one reaches the server and the screen closes. */
    @Test
    public void contactUsSendsTheMessage() {
        support.signIn("2");
        HomeActivity a = more();
        a.findViewById(R.id.contactUs).performClick();
        shown(a, ContactUsFragment.class);
        // The toolbar title is set after the fragment appears, hence the wait.
        TestSupport.waitFor(() -> title(a).equals("Contact Us"));

        EditText text = a.findViewById(R.id.contactUsMessage);
        a.findViewById(R.id.contactUsSend).performClick();
        // An empty send only sets an error on the field; no dialog appears and nothing reaches the
        // server.
        assertEquals("Can Not Be Empty", text.getError().toString());

        text.setText("The booking calendar shows last week's slots.");
        a.findViewById(R.id.contactUsSend).performClick();
        AlertDialog sent = alert();
        assertEquals("Thank you! Your message has been sent.", message(sent));
        // The newest reports row is the last one, so this reads the message just sent.
        List<Map<String, String>> reports = support.backend.store().rows("reports");
        assertEquals("2", reports.get(reports.size() - 1).get("userid"));
        // The message is stored encoded: spaces become %20 and the apostrophe becomes $$$, so
        // "last week's" arrives as last%20week$$$s.
        assertEquals("The%20booking%20calendar%20shows%20last%20week$$$s%20slots.", reports.get(reports.size() - 1).get("message"));
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dismissing the thank-you dialog closes Contact Us and returns to the More tab.
        shown(a, FragmentMoreOptions.class);
    }

    /** The FAQ lists its questions under its title. */
    @Test
    public void faqShowsQuestions() {
        support.signIn("2");
        HomeActivity a = more();
        a.findViewById(R.id.faq).performClick();
        FAQFragment faq = shown(a, FAQFragment.class);
        TestSupport.waitFor(() -> title(a).equals("FAQ"));
        // The fragment's root holds one container whose child views are read by position, so
        // changing the layout order breaks the indices 0, 1 and 3 below.
        ViewGroup page = (ViewGroup) ((ViewGroup) faq.getView()).getChildAt(0);
        assertEquals("How do I get analysis requests?", ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("Complete your profile and set your analysis fee"));
        assertTrue(((TextView) page.getChildAt(3)).getText().toString().contains("Practice Analysis"));
    }
}

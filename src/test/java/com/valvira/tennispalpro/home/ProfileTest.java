/*
 * Exercises three profile screens, all signed in as user 2 against the TestSupport backend: the
 * coach's edit-profile form, the full ProfileFragment form and another user's
 * FriendProfileFragment. The static helpers read and set text views by id, open home with a chosen
 * screen pushed on top, tick checkbox dialogs and play through a whole photo change. That flow
 * spans the camera and cropper activities, and each activity's result is handed back by hand,
 * because started activities are not run on their own. Each test first waits for server data to
 * fill the form, then acts, then checks screen text, dialogs or the backend's stored user and
 * rows.
 */
package com.valvira.tennispalpro.home;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialcamera.CameraCaptureActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificTabs;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.features.profile.ProfileFragment;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.valvira.tennispalpro.home.HomeTest.alert;
import static com.valvira.tennispalpro.home.HomeTest.alertAfter;
import static com.valvira.tennispalpro.home.HomeTest.message;
import static com.valvira.tennispalpro.home.HomeTest.shown;
import static com.valvira.tennispalpro.home.HomeTest.title;
import static com.valvira.tennispalpro.home.MoreOptionsTest.more;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach's own profile, the full profile form and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A new instance per test supplies the backend and signIn.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * The cast to TextView covers EditTexts and buttons alike; a view of any other type makes the
     * cast fail.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText still fires any TextWatcher on the field, which is how the 750-to-500 fee cap shows
     * up in coachEditsOwnProfile.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Home, with location already allowed, showing the screen pushed as HomeActivity pushes its screens. */
    static <F extends androidx.fragment.app.Fragment> HomeActivity homeWith(androidx.fragment.app.Fragment screen, Class<F> type) {
        // Location is granted first, as in more(), so no permission dialog competes with the ones
        // the test inspects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity a = HomeTest.home();
        // The screen is pushed onto the live activity above HomeFragment, which is where back
        // returns in these tests.
        a.pushFragment(screen);
        shown(a, type);
        return a;
    }

    /** Ticks exactly the boxes with these labels in the open checkbox dialog and presses OK. */
    static void tick(String... labels) {
        AlertDialog d = alert();
        // The boxes sit as children of the first view inside the dialog's custom panel, in list
        // order.
        ViewGroup boxes = (ViewGroup) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        List<String> wanted = Arrays.asList(labels);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // Every box is set, not only the wanted ones, so boxes the form had pre-ticked are
            // cleared; labels must match the box text exactly.
            box.setChecked(wanted.contains(box.getText().toString()));
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close makes sure the field text written by the OK handler is
        // in place before the caller reads it.
        TestSupport.waitFor(() -> !d.isShowing());
    }

    /**
     * Changes the photo as the user does: a tap, storage allowed when asked (the chooser then opens
     * by itself), the chooser's camera entry, a shot from the camera app over the 1 MB limit, then
     * the cropper.
     */
    static void takePhoto(HomeActivity a, int clicked) throws Exception {
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity is registered for ACTION_IMAGE_CAPTURE with CATEGORY_DEFAULT, which implicit
        // intent resolution requires, so the chooser finds a camera.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(cameraApp, filter);

        a.findViewById(clicked).performClick();
        // The tap asks for READ_EXTERNAL_STORAGE first; the request is captured so that its code
        // can be answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Granting through the shadow and then replaying the result as GRANTED is what makes the
        // chooser open without a second tap; CAMERA is granted up front too.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Position 0 in the chooser list is the camera entry.
        alert().getListView().performItemClick(null, 0, 0);

        Intent camera = TestSupport.nextActivity(a);
        // The capture activity is built from the app's own intent, and the next activity it starts
        // is the shot aimed at the registered camera.
        ActivityController<CameraCaptureActivity> capture = Robolectric.buildActivity(CameraCaptureActivity.class, camera).setup();
        Intent shot = shadowOf(capture.get()).getNextStartedActivity();
        // A seeded Random gives the same noise on every run. Noise barely compresses, so the
        // lossless PNG stays near 700 × 700 × 4 = 1,960,000 bytes, well over the 1 MB limit.
        Random noise = new Random(7);
        int[] pixels = new int[700 * 700];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = noise.nextInt();
        }
        // The image is written to the URI that the shot intent carries in EXTRA_OUTPUT, where the
        // camera app is expected to save.
        try (OutputStream out = a.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(pixels, 700, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shot's result goes first to the capture activity; its resulting code and intent are
        // then relayed to HomeActivity as the answer to the camera intent.
        shadowOf(capture.get()).receiveResult(shot, Activity.RESULT_OK, null);
        shadowOf(a).receiveResult(camera, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());

        Intent crop = TestSupport.nextActivity(a);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper only needs setup; its result is relayed the same way, which completes the
        // change, and the caller then polls the server.
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    // ------------------------------------------------------------------ jobs

    /** The form shows the server's profile; a new photo, days, levels and fee are saved. */
    @Test
    public void coachEditsOwnProfile() throws Exception {
        support.signIn("2");
        HomeActivity a = more();
        a.findViewById(R.id.edt_profile).performClick();
        shown(a, NewEditProfileFragment.class);
        // Waiting on the coach ID line ensures the server's profile has arrived before the other
        // fields are compared.
        TestSupport.waitFor(() -> text(a, R.id.tpcId).equals("Coach ID: TPC2"));
        assertEquals("Edit Profile", title(a));
        // Six fields are joined with | so that one assertion reports every mismatch at once.
        assertEquals("Dana|25|04/12/1988|Female|Juniors, High School, Adults|Monday, Wednesday, Saturday",
                text(a, R.id.firstNamEdt) + "|" + text(a, R.id.rateAnalysisEdt) + "|" + text(a, R.id.birthEdt) + "|"
                        + ((Spinner) a.findViewById(R.id.genderEdt)).getSelectedItem() + "|" + text(a, R.id.levelsCoachedEdt) + "|" + text(a, R.id.availabilityEdt));

        takePhoto(a, R.id.changeProfilePic);
        // The upload finishes off the test thread, so user 2's stored photo value is polled until
        // it starts with Avatar.
        TestSupport.waitFor(() -> support.backend.store().user("2").get("photo").startsWith("Avatar"));

        a.findViewById(R.id.availabilityEdt).performClick();
        tick("Sunday", "Tuesday", "Thursday");
        assertEquals("Sunday, Tuesday, Thursday", text(a, R.id.availabilityEdt));
        a.findViewById(R.id.levelsCoachedEdt).performClick();
        tick("Beginners", "Seniors");
        assertEquals("Beginners, Seniors", text(a, R.id.levelsCoachedEdt));
        type(a, R.id.rateAnalysisEdt, "750");
        // Typing 750 leaves 500 in the field, so the fee is capped; 40 is then typed as the value
        // to save.
        assertEquals("500", text(a, R.id.rateAnalysisEdt));
        type(a, R.id.rateAnalysisEdt, "40");
        type(a, R.id.firstNamEdt, "");
        a.findViewById(R.id.saveBtn).performClick();
        // An empty first name stops the save with this dialog; it is dismissed and the name
        // restored before saving again.
        AlertDialog empty = alert();
        assertEquals("First name field is empty.", message(empty));
        empty.dismiss();
        type(a, R.id.firstNamEdt, "Dana");
        a.findViewById(R.id.saveBtn).performClick();

        // A successful save returns to the More tab.
        shown(a, FragmentMoreOptions.class);
        Map<String, String> dana = support.backend.store().user("2");
        // Days are stored in short form: Sunday, Tuesday and Thursday become Sn, T, Th.
        assertEquals("40|Sn, T, Th|Beginners, Seniors", dana.get("coachfee") + "|" + dana.get("Days") + "|" + dana.get("highestLevelCoached"));
    }

    /** The full form (nothing in the app opens it): skill pickers, terms switch, save, then delete the account. */
    @Test
    public void fullProfileFormSavesAndDeletesAccount() {
        support.signIn("2");
        // The full form is pushed directly because nothing in the app opens it.
        HomeActivity a = homeWith(ProfileFragment.newInstance(), ProfileFragment.class);
        TestSupport.waitFor(() -> text(a, R.id.profile_first_name).equals("Dana"));
        assertEquals("11.0|6.0", text(a, R.id.profile_skill_level_spinner) + "|" + text(a, R.id.profile_skill_level_spinner_ntrp));

        a.findViewById(R.id.profile_skill_level_spinner).performClick();
        AlertDialog utr = alert();
        // Position 10 in the UTR list is 7.0; picking it also moves NTRP from 6.0 to 4.0, so the
        // two pickers are linked.
        assertEquals("7.0", utr.getListView().getItemAtPosition(10));
        utr.getListView().performItemClick(null, 10, 10);
        assertEquals("7.0|4.0", text(a, R.id.profile_skill_level_spinner) + "|" + text(a, R.id.profile_skill_level_spinner_ntrp));
        a.findViewById(R.id.profile_skill_level_spinner_ntrp).performClick();
        // Each later dialog is fetched with alertAfter and the dialog before it, so the earlier
        // dialog is not picked up again.
        AlertDialog ntrp = alertAfter(utr);
        assertEquals("4.5", ntrp.getListView().getItemAtPosition(3));
        // Picking NTRP 4.5 at position 3 sets UTR to 8.5, the same link in reverse.
        ntrp.getListView().performItemClick(null, 3, 3);
        assertEquals("8.5|4.5", text(a, R.id.profile_skill_level_spinner) + "|" + text(a, R.id.profile_skill_level_spinner_ntrp));

        a.findViewById(R.id.profile_update).performClick();
        AlertDialog terms = alertAfter(ntrp);
        // Saving before accepting the terms is refused with this dialog.
        assertEquals("Please read and accept the terms and conditions first.", message(terms));
        terms.dismiss();
        a.findViewById(R.id.profile_terms_switch).performClick();
        a.findViewById(R.id.profile_update).performClick();
        AlertDialog saved = alertAfter(terms);
        assertEquals("Your profile has been updated.", message(saved));
        // The server's Skill field holds the UTR value.
        assertEquals("8.5", support.backend.store().user("2").get("Skill"));
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the saved dialog leaves the form and returns to HomeFragment.
        shown(a, HomeFragment.class);

        a.pushFragment(ProfileFragment.newInstance());
        shown(a, ProfileFragment.class);
        // When the form is reopened the terms switch is still on, so acceptance was kept after the
        // save.
        assertTrue(((android.widget.Checkable) a.findViewById(R.id.profile_terms_switch)).isChecked());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.delete_account_submenu_item, 0);
        // The delete item is fired through the toolbar menu, and the confirmation that follows is
        // checked by the start of its message.
        AlertDialog delete = alertAfter(saved);
        assertTrue(message(delete).startsWith("This deletes your account"));
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(InitialSigninActivity.class.getName(), TestSupport.nextActivity(a).getComponent().getClassName());
        // Deleting sends the app to sign-in, and user 2's stored row stays but carries _deleted
        // set to Y.
        assertEquals("Y", support.backend.store().user("2").get("_deleted"));
    }

    /** A student's profile; analyses, chat, video call, then remove the student. */
    @Test
    public void studentProfileActions() {
        support.signIn("2");
        // User 3 is a student of the signed-in coach, so the action row is expected.
        HomeActivity a = homeWith(FriendProfileFragment.newInstance("3"), FriendProfileFragment.class);
        TestSupport.waitFor(() -> text(a, R.id.publicProfileName).equals("Sam Carter"));
        // The first joined part already holds its own | between the distance and the last-active
        // text.
        assertEquals("2.1 mi away | ACTIVE 3 HOURS AGO|UTR: 7.0 - NTRP: 3.5|26|Male|Austin, TX|Weekend league player.",
                text(a, R.id.publicProfileActive) + "|" + text(a, R.id.publicProfileSkillLevelDetail) + "|" + text(a, R.id.publicProfileAgeDetail)
                        + "|" + text(a, R.id.publicProfileGenderDetail) + "|" + text(a, R.id.publicProfileHometownDetail) + "|" + text(a, R.id.publicProfileAboutDetail));
        assertEquals(View.VISIBLE, a.findViewById(R.id.publicProfileButtonOptions).getVisibility());

        a.findViewById(R.id.publicProfileButtonAnalysis).performClick();
        shown(a, FragmentAnalysisSpecificTabs.class);
        a.onBackPressed();
        shown(a, FriendProfileFragment.class);
        // The profile reloads after back, so the action row is awaited before the next click.
        TestSupport.waitFor(() -> a.findViewById(R.id.publicProfileButtonOptions).isShown());
        a.findViewById(R.id.publicProfileButtonChat).performClick();
        // The chat opens with the student's full name as its group name.
        assertEquals("Sam Carter", shown(a, NewChatMsgsFragment.class).getArguments().getString("KEY_GROUP_NAME"));
        a.onBackPressed();
        shown(a, FriendProfileFragment.class);
        TestSupport.waitFor(() -> a.findViewById(R.id.publicProfileButtonOptions).isShown());

        a.findViewById(R.id.publicProfileButtonVideochat).performClick();
        Intent call = TestSupport.nextActivity(a);
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        // The call is placed as caller, with the student's id 3.
        assertEquals("3|caller", call.getStringExtra("key_id") + "|" + call.getStringExtra("key_role"));

        a.findViewById(R.id.publicProfileButtonMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Remove Student", menu.getMenu().getItem(0).getTitle().toString());
        // The popup's listener is invoked directly through the shadow with item 0, Remove Student,
        // instead of clicking a view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AlertDialog sure = alert();
        assertEquals("Are you sure you want to remove this student?", message(sure));
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After removal the action row hides, and the server's students table has no row with
        // studentid 3.
        TestSupport.waitFor(() -> a.findViewById(R.id.publicProfileButtonOptions).getVisibility() == View.GONE);
        assertFalse(support.backend.store().rows("students").stream().anyMatch(s -> s.get("studentid").equals("3")));
    }

    // ------------------------------------------------------------------ rules

    /** The full form's checks, its date picker, and back with unsaved changes: keep editing or discard. */
    @Test
    public void fullProfileFormChecksAndUnsavedChanges() {
        support.signIn("2");
        HomeActivity a = homeWith(ProfileFragment.newInstance(), ProfileFragment.class);
        TestSupport.waitFor(() -> text(a, R.id.profile_first_name).equals("Dana"));
        // The terms are accepted first so that the following errors come from the email and zip
        // checks.
        a.findViewById(R.id.profile_terms_switch).performClick();

        type(a, R.id.profile_email_confirm, "dana@example.com");
        a.findViewById(R.id.profile_update).performClick();
        AlertDialog mismatch = alert();
        // The confirm field no longer matches the loaded email, so saving is refused.
        assertEquals("Email fields do not match.", message(mismatch));
        mismatch.dismiss();
        type(a, R.id.profile_email_confirm, "dana.reyes@example.com");
        type(a, R.id.profile_zipcode, "7870");
        a.findViewById(R.id.profile_update).performClick();
        AlertDialog zip = alertAfter(mismatch);
        // 7870 has four digits, which the five-digit zip rule rejects.
        assertEquals("Zipcode field must be 5 digits.", message(zip));
        zip.dismiss();

        a.findViewById(R.id.profile_age_label).performClick();
        // The lambda returns null until the latest dialog is a DatePickerDialog; waitFor then
        // hands back the non-null picker.
        DatePickerDialog picker = TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(1988, picker.getDatePicker().getYear());
        // updateDate counts months from 0, so month 2 is March and the field reads 03/07/1990.
        picker.updateDate(1990, 2, 7);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> text(a, R.id.profile_age).equals("03/07/1990"));

        a.onBackPressed();
        AlertDialog unsaved = alertAfter(zip);
        // Back with unsaved changes asks first; the positive button keeps editing, so the typed
        // 7870 remains.
        unsaved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !unsaved.isShowing());
        assertEquals("7870", text(a, R.id.profile_zipcode));
        a.onBackPressed();
        // The negative button discards the edits: the zip returns to the server's 78702 and the
        // birth date to 04/12/1988.
        alertAfter(unsaved).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> text(a, R.id.profile_zipcode).equals("78702"));
        assertEquals("04/12/1988", text(a, R.id.profile_age));
        a.onBackPressed();
        // With nothing left unsaved, back leaves at once to HomeFragment.
        shown(a, HomeFragment.class);
    }

    /** Another user's profile: a verified rating shows its badge; no action row for a pending player or for oneself. */
    @Test
    public void profileOfOthersShowsBadgeAndActionsOnlyForStudents() {
        support.signIn("2");
        HomeActivity a = homeWith(FriendProfileFragment.newInstance("4"), FriendProfileFragment.class);
        TestSupport.waitFor(() -> text(a, R.id.publicProfileName).equals("Priya Nair"));
        assertEquals("UTR: 6.5 - NTRP: 3.5", text(a, R.id.publicProfileSkillLevelDetail));
        assertTrue(text(a, R.id.publicProfileActive).endsWith("ACTIVE 2 DAYS AGO"));
        // User 4's verified rating shows the badge view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.verifedSkill).getVisibility());

        // User 5 is a pending player and user 2 is the signed-in coach; each is opened fresh from
        // HomeFragment, and neither shows the action row.
        for (String id : new String[]{"5", "2"}) {
            a.onBackPressed();
            shown(a, HomeFragment.class);
            a.pushFragment(FriendProfileFragment.newInstance(id));
            TestSupport.waitFor(() -> text(a, R.id.publicProfileName).equals(id.equals("5") ? "Leo Brandt" : "Dana Reyes"));
            assertEquals(View.GONE, a.findViewById(R.id.publicProfileButtonOptions).getVisibility());
            if (id.equals("5")) {
                // The skill line is checked only for user 5, since user 2's was not the point
                // here.
                assertEquals("UTR: 5.2 - NTRP: 2.5", text(a, R.id.publicProfileSkillLevelDetail));
            }
        }
    }
}

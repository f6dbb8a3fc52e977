/*
 * Drives the court-list screen against the backend held by the TestSupport rule: a user signs in,
 * the court list is opened, filtered by search text, and courts are added through the toolbar
 * menu, a confirm dialog and a place picker activity whose result is handed back by hand. The
 * shadowed Geocoder gives one fixed address for every position, so the address and zipcode of a
 * newly stored court are known before the test runs. Both tests share addCourt. names reads the
 * rows on screen, and last takes the most recently stored row. A stored row is checked by joining
 * its fields with "|" into one string, so one assertion covers them all.
 */
package com.valvira.tennispalpro.home;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.profile.ProfileFragment;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valvira.tennispalpro.home.HomeTest.alert;
import static com.valvira.tennispalpro.home.HomeTest.alertAfter;
import static com.valvira.tennispalpro.home.HomeTest.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The court locator (LocationCourtActivity), opened from the profile form to pick a home court. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CourtLocatorTest.AustinGeocoder.class)
public class CourtLocatorTest {

    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Reads the child views that are laid out, not the adapter's items, so a row that is not
     * attached is left out. Callers first wait until there are children. The separator is left off
     * after the last row, so two rows give "A, B" and one row gives its bare name.
     */
    static String names(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.txtLocationCourtName)).getText()).append(i < list.getChildCount() - 1 ? ", " : "");
        }
        return s.toString();
    }

    /** The geocoder (a Google service) answers every position with one Austin address. */
    @Implements(Geocoder.class)
    public static class AustinGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocation for any position and ignores
         * maxResults. The single address supplies the "2100 Barton Springs Rd" and "78704" that
         * the first test expects on the stored court.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setSubThoroughfare("2100");
            address.setThoroughfare("Barton Springs Rd");
            address.setLocality("Austin");
            address.setAdminArea("TX");
            address.setCountryName("United States");
            address.setPostalCode("78704");
            return Collections.singletonList(address);
        }
    }

    /** Adds a court through the menu and the place picker (name, position, phone). */
    static AlertDialog addCourt(Activity courts, String name, String lat, String lon) {
        ((Toolbar) courts.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add_location, 0);
        // Waits for the newest showing AlertDialog. It is returned at the end so a caller can wait
        // for a dialog that follows it with alertAfter.
        AlertDialog ask = alert();
        assertEquals("Would you like to add a court?", message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the place picker, and this is the intent it sent. The same
        // intent object is needed later to match the result to the request.
        Intent pick = TestSupport.nextActivity(courts);
        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, pick).setup().get();
        // The picker form is reached by position: the content root's first child, then its first
        // child, which holds four text fields and the button at index 4. Any change to that layout
        // shifts these indexes.
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        form = (ViewGroup) form.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(lat);
        ((EditText) form.getChildAt(2)).setText(lon);
        ((EditText) form.getChildAt(3)).setText("512-555-0188");
        // Tapping the button sets the picker's result code and intent.
        form.getChildAt(4).performClick();
        // Robolectric does not pass a result from one built activity to another, so the picker's
        // result is delivered to the court list as if the picker had returned.
        shadowOf(courts).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return ask;
    }

    /** From its only caller (the full profile form): the court list and its search, then a court added and picked. */
    @Test
    public void pickANewCourtAsHomeCourt() {
        support.signIn("2");
        // The home court label on the full profile form is what starts the court list.
        HomeActivity home = ProfileTest.homeWith(ProfileFragment.newInstance(), ProfileFragment.class);
        home.findViewById(R.id.profile_home_court_label).performClick();
        Intent open = TestSupport.nextActivity(home);
        LocationCourtActivity courts = Robolectric.buildActivity(LocationCourtActivity.class, open).setup().get();
        assertEquals("Courts", courts.getSupportActionBar().getTitle().toString());

        RecyclerView list = courts.findViewById(R.id.recycler);
        // The expected count comes from the store, so the wait follows whatever courts are seeded.
        // Waiting for children as well makes sure names has rows to read.
        int all = support.backend.store().rows("courts").size();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == all && list.getChildCount() > 0);
        ((EditText) courts.findViewById(R.id.edtLocationCourtCalendar)).setText("lakeshore");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lakeside Courts", names(list));

        addCourt(courts, "Zilker Park Courts", "30.2669", "-97.7729");
        // Picking a place that has a name saves the court and finishes the list without asking
        // anything else.
        TestSupport.waitFor(() -> courts.isFinishing());
        Map<String, String> court = last(support.backend.store().rows("courts"));
        // A place picked with a name is stored as a public court with owner id 0, and its address
        // and zipcode come from the shadowed Geocoder.
        assertEquals("Zilker Park Courts|2100 Barton Springs Rd|78704|public|0", court.get("name") + "|" + court.get("address")
                + "|" + court.get("zipcode") + "|" + court.get("type") + "|" + court.get("ownerid"));
        // The result is handed to the home activity by hand. The profile form then shows the new
        // court as the home court.
        shadowOf(home).receiveResult(open, shadowOf(courts).getResultCode(), shadowOf(courts).getResultIntent());
        assertEquals("Zilker Park Courts", ((TextView) home.findViewById(R.id.profile_home_court)).getText().toString());
    }

    /** A place picked without a name (a dropped pin) must be named: the rename dialog, then a private court of the coach's. */
    @Test
    public void unnamedPlaceIsRenamedAsPrivateCourt() {
        support.signIn("2");
        LocationCourtActivity courts = Robolectric.buildActivity(LocationCourtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationCourtActivity.class)).setup().get();
        // An empty name stands for a dropped pin. Unlike a named place, it leads to a second
        // dialog.
        AlertDialog ask = addCourt(courts, "", "30.3012", "-97.7020");
        // The rename dialog is a different dialog from the confirm, so the wait skips the confirm
        // even if it is still the latest.
        AlertDialog rename = alertAfter(ask);
        ((EditText) rename.findViewById(R.id.txtRenameCourt)).setText("Dana's Backyard Court");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> courts.isFinishing());
        Map<String, String> court = last(support.backend.store().rows("courts"));
        // A renamed place becomes a private court whose owner id is the signed-in user, "2".
        assertEquals("Dana's Backyard Court|private|2", court.get("name") + "|" + court.get("type") + "|" + court.get("ownerid"));
    }

    /**
     * Takes the most recently added row. An empty list makes rows.get(-1) throw an
     * IndexOutOfBoundsException.
     */
    static Map<String, String> last(List<Map<String, String>> rows) {
        return rows.get(rows.size() - 1);
    }
}

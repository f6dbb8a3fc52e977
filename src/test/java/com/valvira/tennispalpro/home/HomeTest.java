/*
 * Tests the home activity and its dashboard fragment against the seeded TestSupport backend. Each
 * test signs in a user id and builds a HomeActivity, then polls with TestSupport.waitFor until a
 * fragment, title, tile list or dialog reaches the state it needs, because loading does not finish
 * during setup. The helper lambdas return null until their condition holds and return the value
 * once it does. The tests cover bottom-tab switching and the back stack, the location permission
 * with the position and device token sent to the server, the dashboard's figures and chart, the
 * offer to upgrade to coach, and the empty-revenue and refused-request screens.
 */
package com.valvira.tennispalpro.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsTabs;
import com.valvira.tennispalpro.modules.Prefs;
import com.valvira.tennispalpro.modules.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.devland.esperandro.Esperandro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell (HomeActivity) and the coach dashboard (HomeFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TestSupport support = new TestSupport();

    // ------------------------------------------------------------------ helpers

    static HomeActivity home() {
        // setup() takes the activity through create, start and resume, and each call builds a new
        // instance.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The fragment HomeActivity shows, once it is of the type and has its view. */
    static <F extends Fragment> F shown(HomeActivity a, Class<F> type) {
        return TestSupport.waitFor(() -> {
            // Only the fragment in the home container counts. Requiring it to be resumed means its
            // view exists before the test reads it.
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
            return type.isInstance(f) && f.isResumed() ? type.cast(f) : null;
        });
    }

    static String title(HomeActivity a) {
        // The title is empty until the shown fragment sets it, which is why one test waits for a
        // non-empty value.
        return ((TextView) a.findViewById(R.id.toolbarTxt)).getText().toString();
    }

    /** The dashboard tiles once loaded: "label=value" each. */
    static String tiles(HomeActivity a) {
        RecyclerView r = TestSupport.waitFor(() -> {
            RecyclerView v = a.findViewById(R.id.dashboardRecycler);
            // Waits for exactly five tiles. A dashboard with any other number never matches, and
            // the wait does not succeed.
            return v != null && v.getChildCount() == 5 ? v : null;
        });
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) {
            View tile = r.getChildAt(i);
            // The "i < 4" check fits the five tiles, putting a separator after each tile but the
            // last, as in "Students=2, ..., Pending Analyses=2".
            s.append(((TextView) tile.findViewById(R.id.tileLabel)).getText()).append('=')
                    .append(((TextView) tile.findViewById(R.id.tileValue)).getText()).append(i < 4 ? ", " : "");
        }
        return s.toString();
    }

    static AlertDialog alert() {
        // With no previous dialog, any showing AlertDialog counts.
        return alertAfter(null);
    }

    /** The dialog on screen once it is another than the one given. */
    static AlertDialog alertAfter(AlertDialog previous) {
        return TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // ShadowDialog keeps only the latest dialog. Excluding the previous one means that,
            // after a button opens a new dialog, the old one is not returned while it is still the
            // latest.
            return d instanceof AlertDialog && d != previous && d.isShowing() ? (AlertDialog) d : null;
        });
    }

    static String message(AlertDialog d) {
        // android.R.id.message is the text view holding an AlertDialog's message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    /** Tabs, the device token and the location sent to the server. */
    @Test
    public void homeShellSwitchesTabsAndReportsTokenAndLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the test check the device token later, because the token sent to
        // the server is this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7f3a");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.2849);
        fix.setLongitude(-97.7341);
        // A last-known network fix gives the app a known position to send to the server once
        // permission is granted.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        support.signIn("2");

        HomeActivity a = home();
        shown(a, HomeFragment.class);
        assertEquals("Dashboard", TestSupport.waitFor(() -> title(a).isEmpty() ? null : title(a)));
        // The app asks for the location; the user allows it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Granting the permission in the shadow and then calling the result method by hand stands
        // in for the system dialog. A grant result of 0 is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // The store names the field "lattitude". The wait covers the upload, which happens after
        // the permission result.
        TestSupport.waitFor(() -> support.backend.store().user("2").get("lattitude").equals("30.2849"));
        assertEquals("-97.7341", support.backend.store().user("2").get("longitude"));
        assertEquals("android-7f3a", support.backend.store().user("2").get("deviceToken"));

        // Tab 4 shows the More options and tab 2 shows the Students tabs.
        a.getBottomNavigationBar().selectTab(4);
        shown(a, FragmentMoreOptions.class);
        TestSupport.waitFor(() -> title(a).equals("More"));
        a.getBottomNavigationBar().selectTab(2);
        shown(a, FragmentStudentsTabs.class);
        TestSupport.waitFor(() -> title(a).equals("Students"));
        a.getBottomNavigationBar().selectTab(0);
        shown(a, HomeFragment.class);
        // Coming back to tab 0 leaves a single entry on the back stack, not one entry per tab
        // visited.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Once the user denies the location, coming back to home does not ask again. */
    @Test
    public void deniedLocationIsNotAskedAgain() {
        support.signIn("2");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        // The request is denied with its own code and permissions, just as the system would
        // answer.
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        c.pause().resume();
        // assertSame passes only if no new request was made after pause and resume, because any
        // new request would replace the last recorded one.
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }

    /** The tiles and the seven-day revenue chart from the server's figures; a tile opens its screen. */
    @Test
    public void dashboardShowsFiguresAndOpensTiles() {
        support.signIn("2");
        HomeActivity a = home();
        // The figures come from the data seeded for user 2.
        assertEquals("Students=2, Unread Messages=2, Calendar=View, All-Time Revenue=$70.00, Pending Analyses=2", tiles(a));
        BarChart chart = a.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.updateProfileConLay).getVisibility());
        // One bar a day, today last: Dana was paid 20.00 five and three days ago and 30.00 yesterday.
        StringBuilder bars = new StringBuilder();
        for (BarEntry e : chart.getData().getDataSet().getEntries()) {
            // Each bar is formatted with the chart's own value formatter, so the string is what a
            // bar label would show. Days with no payment show as $0.00.
            bars.append(chart.getData().getDataSet().getValueFormatter().getFormattedValue(e.getY(), e, 0, null)).append(' ');
        }
        assertEquals("$0.00 $20.00 $0.00 $20.00 $0.00 $30.00 $0.00 ", bars.toString());
        // X index 6 is the last of the seven bars and is labelled with today's short weekday.
        assertEquals(new SimpleDateFormat("EEE", Locale.US).format(new Date()), chart.getXAxis().getFormattedLabel(6f));

        ((RecyclerView) a.findViewById(R.id.dashboardRecycler)).getChildAt(0).performClick();
        shown(a, FragmentStudentsTabs.class);
        // Tapping the current tab again goes back to its root and clears the stack.
        a.getBottomNavigationBar().selectTab(0);
        shown(a, HomeFragment.class);
        assertEquals("Dashboard", title(a));
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A player account is offered the upgrade; yes makes it an approved coach and leads to the profile. */
    @Test
    public void playerUpgradesToCoach() {
        // User 3 is a player, so opening home shows the upgrade offer first.
        support.signIn("3");
        HomeActivity a = home();
        AlertDialog offer = alert();
        assertTrue(message(offer).startsWith("Welcome to TennisPAL Coach."));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog done = alertAfter(offer);
        assertTrue(message(done).startsWith("You're an approved coach!"));
        // Tapping yes changes the user in the store at once to an approved coach.
        assertEquals("Coach", support.backend.store().user("3").get("userType"));
        assertEquals("approved", support.backend.store().user("3").get("coachVerificationStatus"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown(a, NewEditProfileFragment.class);
    }

    /** No fee set: the banner leads to the profile; no revenue: the chart gives way to a note; a refused call shows the error. */
    @Test
    public void dashboardBannerEmptyChartAndError() {
        // User 1 has no fee set and no revenue, so the banner shows and the chart is replaced by a
        // note.
        support.signIn("1");
        HomeActivity a = home();
        tiles(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.updateProfileConLay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.chart).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyChartText).getVisibility());
        a.findViewById(R.id.updateProfileBtn).performClick();
        shown(a, NewEditProfileFragment.class);

        // signIn returns the user's details. The token is replaced with "expired" and logged in
        // again through UserManager, so the next home screen sends a token that the backend
        // refuses.
        UserDetails stale = support.signIn("6");
        stale.setAuthToken("expired");
        new UserManager(App.getAppInstance(), Esperandro.getPreferences(Prefs.class, App.getAppInstance())).login(stale);
        HomeActivity b = home();
        // The refused request shows the error view in place of the dashboard.
        TestSupport.waitFor(() -> b.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
        assertEquals("Oops, Something Went Wrong", ((TextView) b.findViewById(R.id.errorText)).getText().toString());
    }
}

/*
 * Runs the court map, text search, court details and slot booking screens under Robolectric,
 * checking both the screens and the rows left in the backend store. mapReady hands the search
 * screen's waiting OnMapReadyCallbacks a GoogleMap built over a dynamic proxy, after giving
 * CameraUpdateFactory and BitmapDescriptorFactory proxies of their own. fake builds every such
 * proxy, and each call on any of them is appended to mapCalls; markers replays that list to get
 * the markers on the map, and lastMapArgument digs out a listener so the test can fire it.
 * openCourt, pickDay and slot then drive the search list, the day strip and the half-hour slot
 * grid in that order.
 */
package com.valvira.tennispalpro.courts;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.court_management.court_details.FinalCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_details.InitialCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionAdapter;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionSingleDayFragment;
import com.valvira.tennispalpro.features.court_management.court_title.CourtTitleReservationFragment;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.payment.PaymentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find a court by map or text, its details, and booking its half-hour slots. */
@RunWith(RobolectricTestRunner.class)
public class CourtSearchAndBookingTest {

    @Rule
    public TestSupport support = new TestSupport();

    /** The courts in view get markers (none for owner 10000); a text search lists courts, a row shows its panel, the panel its details. */
    @Test
    public void findsACourtByMapOrTextAndShowsItsDetails() throws Exception {
        HomeActivity a = Ui.home(support, "2");
        // Bottom tab index 3 must bring up SearchCourtFragment with the Homecourt toolbar.
        a.getBottomNavigationBar().selectTab(3);
        SearchCourtFragment search = Ui.shown(a, SearchCourtFragment.class);
        assertEquals("Homecourt", Ui.text(a, R.id.toolbarTxt));

        // Nothing reaches the map before its callbacks run, so the map is made ready before any
        // marker check.
        mapReady(search);
        ((zzn) lastMapArgument("setOnCameraIdleListener")).onCameraIdle();
        TestSupport.waitFor(() -> markers().contains("Eastwood Tennis Center"));
        // The exact list also shows the current-location marker comes first and that only these
        // two courts were added after the last clear.
        assertEquals(Arrays.asList("Your Current Location", "Riverside Park Courts", "Eastwood Tennis Center"), markers());

        Ui.type(a, R.id.edtLocationCourtCalendar, "austin");
        // Typing austin lists four courts, expected in alphabetical order by name.
        RecyclerView list = Ui.list(a, R.id.recycler, 4);
        assertEquals(Arrays.asList("Eastwood Tennis Center", "Hilltop Club Court 3", "Lakeside Courts", "Riverside Park Courts"),
                Ui.rows(list, R.id.txtLocationCourtName));
        // Tapping the first row, Eastwood Tennis Center, fills the info panel with its city line
        // and hourly fee.
        Ui.row(list, 0).performClick();
        assertEquals("Austin, TX, 78702", Ui.text(a, R.id.infoPanelAddress));
        assertEquals("$20/HR", Ui.text(a, R.id.infoPanelFee));

        Ui.click(a, R.id.infoPanelTitle);
        Ui.shown(a, InitialCourtDetailsFragment.class);
        assertEquals("Homecourt Details", Ui.text(a, R.id.toolbarTxt));
        // The details screen shows the street line masked with asterisks, while the panel above
        // showed only the city line.
        assertEquals("**** E **th St\nAustin, TX, 78702", Ui.text(a, R.id.courtDetailsAddress));
        assertEquals("Hard SURFACE", Ui.text(a, R.id.courtDetailsFeature4Text));
        assertEquals("GATED ACCESS", Ui.text(a, R.id.courtDetailsFeature7Text));
    }

    /** A day and its half-hour slots, a title, the summary, one day edited, confirmed and booked. */
    @Test
    public void booksSlotsOnADayAndEditsOneDay() throws Exception {
        HomeActivity a = Ui.home(support, "2");
        openCourt(a, "eastwood");
        Ui.click(a, R.id.infoPanelBtn);
        Ui.shown(a, CourtReservationSelectionFragment.class);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDay(a, tomorrow);

        // Slot positions are half hours counted from 8:00: position p starts at 8:00 plus 30 times
        // p minutes, so 3 is 9:30, 10 is 13:00, 12 is 14:00 and 20 is 18:00.
        slot(a, 3); // 9:30 lies in another coach's 9:00-10:30 booking
        Dialog taken = Ui.dialog();
        assertEquals("Time slot is unavailable. Please choose another.", Ui.message(taken));
        Ui.press(taken, android.R.id.button1);
        slot(a, 10); // 13:00 takes 13:30 with it: an hour at least
        slot(a, 12); // and 14:00 extends the run
        // Slots 10, 11 and 12 now form one run from 13:00 to 14:30, the range the summary shows
        // later.
        Ui.click(a, R.id.courtReservationCalendarDayNextBtn);

        Ui.shown(a, CourtTitleReservationFragment.class);
        a.onBackPressed(); // the day strip comes back with its 91 days once, the selection kept
        Ui.shown(a, CourtReservationSelectionFragment.class);
        assertEquals(91, ((RecyclerView) a.findViewById(R.id.courtReservationCalendarDayRecycler)).getAdapter().getItemCount());
        Ui.click(a, R.id.courtReservationCalendarDayNextBtn);
        Ui.shown(a, CourtTitleReservationFragment.class);
        Ui.click(a, R.id.nextBtn);
        // Next with an empty title keeps the title screen and sets this error text on the field.
        assertEquals("Title Can Not Be Empty", ((TextView) a.findViewById(R.id.titleEdt)).getError().toString());
        Ui.type(a, R.id.titleEdt, "Team practice");
        Ui.click(a, R.id.nextBtn);

        Ui.shown(a, CourtReservationSummaryFragment.class);
        // MM/dd/yyyy is the date text shown on the single-day toolbar and in the summary's date
        // column.
        String day = tomorrow.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        RecyclerView ranges = Ui.list(a, R.id.courtReservationSummaryRecycler, 1);
        assertEquals(Arrays.asList("1:00 PM - 2:30 PM"), Ui.rows(ranges, R.id.summaryTimeRange));
        // 13:00 to 14:30 is 1.5 hours at the court's $20/HR fee, which gives $30.00.
        assertEquals("$30.00", Ui.text(a, R.id.courtReservationSummaryFinalTotal));
        // Tapping a range opens that one day on its own for editing, titled with its date.
        Ui.row(ranges, 0).performClick();

        Ui.shown(a, CourtReservationSelectionSingleDayFragment.class);
        assertEquals(day, Ui.text(a, R.id.toolbarTxt));
        slot(a, 20); // 18:00-19:00 added on the same day
        Ui.click(a, R.id.courtReservationCalendarDayNextBtn);

        Ui.shown(a, CourtReservationSummaryFragment.class);
        ranges = Ui.list(a, R.id.courtReservationSummaryRecycler, 2);
        assertEquals(Arrays.asList(day, day), Ui.rows(ranges, R.id.summaryDate));
        assertEquals(Arrays.asList("1:00 PM - 2:30 PM", "6:00 PM - 7:00 PM"), Ui.rows(ranges, R.id.summaryTimeRange));
        // 1.5 hours plus the added 1 hour is 2.5 hours, and 2.5 times $20 is the $50.00 the dialog
        // then quotes.
        assertEquals("$20 X 2.5 HOURS", Ui.text(a, R.id.courtReservationSummaryAddUpTimesText));
        Ui.click(a, R.id.courtReservationSummaryConfirmButton);
        Dialog confirm = Ui.dialog();
        assertEquals("Confirm this reservation? You will be charged $50.00.", Ui.message(confirm));
        Ui.press(confirm, android.R.id.button1);

        Ui.shown(a, FinalCourtDetailsFragment.class);
        assertEquals("$50.00", Ui.text(a, R.id.courtReservationSummaryFinalTotal));
        // Each selected range becomes one bookings row; rows are compared in store order as
        // courtid, userid, date and start-end times, so 2 2 is court 2 booked by user 2.
        List<String> booked = support.backend.store().rows("bookings").stream().filter(b -> b.get("title").equals("Team practice"))
                .map(b -> b.get("courtid") + " " + b.get("userid") + " " + b.get("date") + " " + b.get("starttime") + "-" + b.get("endtime"))
                .collect(Collectors.toList());
        // LocalDate.toString gives yyyy-MM-dd, the store's date form, unlike the MM/dd/yyyy shown
        // on screen.
        assertEquals(Arrays.asList("2 2 " + tomorrow + " 13:00-14:30", "2 2 " + tomorrow + " 18:00-19:00"), booked);
    }

    /** A tap on a free slot takes its neighbour too; a tap on a taken one frees both; Next works only with a selection. */
    @Test
    public void slotsAreTakenAndFreedInRunsOfAnHour() throws Exception {
        HomeActivity a = Ui.home(support, "2");
        openCourt(a, "eastwood");
        Ui.click(a, R.id.infoPanelBtn);
        Ui.shown(a, CourtReservationSelectionFragment.class);
        pickDay(a, LocalDate.now().plusDays(1));
        View next = a.findViewById(R.id.courtReservationCalendarDayNextBtn);
        // Next starts disabled because no slot is selected on the new day.
        assertFalse(next.isEnabled());
        slot(a, 0);
        assertTrue(next.isEnabled());
        // Slot 1 was already taken along with slot 0, so this tap frees the pair and leaves no
        // selection.
        slot(a, 1);
        assertFalse(next.isEnabled());
    }

    /** Booking asks for a card first: a coach without one gets the locked feature and the way to add one. */
    @Test
    public void bookingWithoutACardOffersToAddOne() throws Exception {
        HomeActivity a = Ui.home(support, "1");
        openCourt(a, "riverside");
        Ui.click(a, R.id.infoPanelTitle);
        Ui.shown(a, InitialCourtDetailsFragment.class);
        // The card check happens on Book, before any slot screen opens, and shows a dialog titled
        // Feature locked.
        Ui.click(a, R.id.courtDetailsBook);
        Dialog locked = Ui.dialog();
        assertEquals("Feature locked", ((TextView) locked.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Add a credit card to your financial profile to book a court.", Ui.message(locked));
        // The positive button leads straight to PaymentFragment, where a card can be added.
        Ui.press(locked, android.R.id.button1);
        Ui.shown(a, PaymentFragment.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The court map tab, its map ready, a court found by text and its row tapped: its panel shows. */
    private void openCourt(HomeActivity a, String text) throws Exception {
        a.getBottomNavigationBar().selectTab(3);
        mapReady(Ui.shown(a, SearchCourtFragment.class));
        Ui.type(a, R.id.edtLocationCourtCalendar, text);
        // The first row is tapped, so the text passed must put the wanted court first; the panel
        // shows afterwards.
        Ui.row(Ui.list(a, R.id.recycler, 1), 0).performClick();
    }

    /** Taps a day in the strip once the first day's slots are in, and waits for the day's slots. */
    private void pickDay(HomeActivity a, LocalDate day) {
        // The slot adapter is captured before the day is tapped, and the wait at the end reads its
        // first item to see the new day arrive.
        CourtReservationSelectionAdapter slots = (CourtReservationSelectionAdapter)
                Ui.list(a, R.id.courtReservationTimeBlockRecycler, 30).getAdapter();
        RecyclerView days = a.findViewById(R.id.courtReservationCalendarDayRecycler);
        // Scans strip rows from the first until one shows the day-of-month number; that number can
        // repeat a month later within the strip, so the first match is the earlier date. The loop
        // has no bound of its own.
        for (int i = 0; ; i++) {
            View row = Ui.row(days, i);
            if (((TextView) row.findViewById(R.id.reservationDay)).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                row.performClick();
                break;
            }
        }
        // Ends once the first slot's date string, in yyyy-MM-dd form, equals the picked day,
        // meaning the grid now holds that day's slots.
        TestSupport.waitFor(() -> ((ReservationTrackingObject) slots.getItems().get(0)).getDate().equals(day.toString()));
    }

    private static void slot(HomeActivity a, int position) {
        // Clicks the reservationBlock view inside the slot row at the given position, not the row
        // itself.
        Ui.row(a.findViewById(R.id.courtReservationTimeBlockRecycler), position).findViewById(R.id.reservationBlock).performClick();
    }

    // Google Maps can't run here (getMapAsync never answers): a stand-in map whose every call is
    // recorded is handed to the screen's waiting callbacks, as the Maps service would hand its map.

    private final List<Object[]> mapCalls = new ArrayList<>();

    /**
     * Builds a dynamic proxy for one interface and appends each call to mapCalls as its method
     * name and argument array, in call order. A VisibleRegion return is always the same fixed
     * area, an interface return is another recording proxy, and boolean, int and float returns get
     * false, 0 and 0f; other return types get null. mapCalls lives on the test instance, so every
     * test starts with it empty.
     */
    private Object fake(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            mapCalls.add(new Object[]{method.getName(), args});
            Class<?> r = method.getReturnType();
            if (r == VisibleRegion.class) {
                // The bounds span latitude 30.2 to 30.3 and longitude -97.8 to -97.7, and the
                // region's corner points are filled from the southwest and northeast only; which
                // courts lie inside decides the markers.
                LatLngBounds b = new LatLngBounds(new LatLng(30.2, -97.8), new LatLng(30.3, -97.7));
                return new VisibleRegion(b.southwest, b.southwest, b.northeast, b.northeast, b);
            }
            if (r.isInterface()) {
                // Interfaces returned by a call are proxied too, so calls chained on the result
                // keep being recorded instead of hitting null.
                return fake(r);
            }
            // Null cannot stand for a primitive return, so these three primitive types get a zero
            // value.
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
        });
    }

    @SuppressWarnings("unchecked")
    private void mapReady(Fragment screen) throws Exception {
        // Both factories receive recording proxies first, ahead of any onMapReady call.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) fake(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza((zze) fake(zze.class));
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                Object lifecycle = field(f, "zzch");
                // Private fields are read by name from the SupportMapFragment and then from the
                // object it holds; the callback list is copied before the loop so a callback that
                // changes it cannot break the iteration.
                for (OnMapReadyCallback callback : new ArrayList<>((List<OnMapReadyCallback>) field(lifecycle, "zzbf"))) {
                    // Each waiting callback gets its own GoogleMap over a fresh proxy, while all
                    // their calls land in the one mapCalls list.
                    callback.onMapReady(new GoogleMap((IGoogleMapDelegate) fake(IGoogleMapDelegate.class)));
                }
            }
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared on a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Object lastMapArgument(String method) {
        // Scans mapCalls from the newest entry back and returns the first argument of the latest
        // call with that method name; with no such call the index drops below zero and get throws.
        for (int i = mapCalls.size() - 1; ; i--) {
            if (mapCalls.get(i)[0].equals(method)) {
                return ((Object[]) mapCalls.get(i)[1])[0];
            }
        }
    }

    /** Titles of the markers on the map since it was last cleared. */
    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        // Replays mapCalls in order, emptying the list on clear and adding each addMarker title;
        // after addMarker A, clear, addMarker B, addMarker C the result is B, C.
        for (Object[] call : mapCalls) {
            if (call[0].equals("clear")) {
                titles.clear();
            } else if (call[0].equals("addMarker")) {
                titles.add(((MarkerOptions) ((Object[]) call[1])[0]).getTitle());
            }
        }
        return titles;
    }
}

/*
 * Drives coach 2's bookings calendar under Robolectric: a day is tapped through
 * MaterialCalendarView's non-public onDateClicked, a booking row is opened, tomorrow's booking is
 * cancelled and yesterday's is checked out. Each step is checked on screen and then in the backend
 * store held by the TestSupport rule. booking reads one bookings row and kinds lists the payment
 * kinds recorded for a booking. The steps depend on their order: the cancelled booking is tapped
 * again before the checkout starts, and both rely on bookings 4 and 5 being in the store.
 */
package com.valvira.tennispalpro.courts;

import android.app.Dialog;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutChecksFragment;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutEndFragment;
import com.valvira.tennispalpro.features.court_management.court_details.CalendarCourtDetailsFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bookings calendar, a booking's details, cancelling it and checking out. */
@RunWith(RobolectricTestRunner.class)
public class CourtCalendarTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * TestSupport and its own backend store to assert on.
     */
    @Rule
    public TestSupport support = new TestSupport();

    @Test
    public void cancelsABookingAndChecksOutAPastOne() throws Exception {
        HomeActivity a = Ui.home(support, "2");
        Ui.push(a, CalendarFragment.newInstance());
        assertEquals("Calendar", Ui.text(a, R.id.toolbarTxt));

        // Tomorrow: the clay practice, more than an hour away, can be cancelled
        RecyclerView day = pick(a, LocalDate.now().plusDays(1), 1);
        assertEquals(Collections.singletonList("Clay practice with Sam"), Ui.rows(day, R.id.title));
        assertEquals(Collections.singletonList("10:00 AM - 11:30 AM"), Ui.rows(day, R.id.timeFrame));
        Ui.row(day, 0).performClick();
        Ui.shown(a, CalendarCourtDetailsFragment.class);
        // The button's label is waited for before it is clicked; CANCEL BOOKING is the mode for a
        // booking more than an hour away.
        TestSupport.waitFor(() -> Ui.text(a, R.id.calendarCourtDetailsBtn).equals("CANCEL BOOKING"));
        assertEquals("88 Ridge Rd\nAustin, TX, 78731", Ui.text(a, R.id.courtDetailsAddress));
        Ui.click(a, R.id.calendarCourtDetailsBtn);
        Dialog cancel = Ui.dialog();
        assertTrue(Ui.message(cancel).startsWith("You can cancel your booking within 24 hours without incurring charges."));
        // android.R.id.button1 is Android's positive dialog button, so this accepts the
        // cancellation instead of dismissing the dialog.
        Ui.press(cancel, android.R.id.button1);
        Ui.shown(a, CalendarFragment.class);
        // Tomorrow's clay practice is booking 4 in the store, and its status must now read
        // cancelled.
        assertEquals("cancelled", booking("4").get("status"));
        // booked three days ago: the charge stays
        assertEquals(Collections.singletonList("capture"), kinds("4"));

        // A cancelled booking no longer opens
        Ui.row(pick(a, LocalDate.now().plusDays(1), 1), 0).performClick();
        // The calendar is still on top after the tap, so no details screen opened for the
        // cancelled row.
        assertTrue(Ui.top(a) instanceof CalendarFragment);

        // Yesterday's junior group has ended: check out with the checklist and feedback
        Ui.row(pick(a, LocalDate.now().minusDays(1), 1), 0).performClick();
        Ui.shown(a, CalendarCourtDetailsFragment.class);
        TestSupport.waitFor(() -> Ui.text(a, R.id.calendarCourtDetailsBtn).equals("CHECK OUT"));
        Ui.click(a, R.id.calendarCourtDetailsBtn);
        Ui.shown(a, CourtCheckoutChecksFragment.class);
        Ui.click(a, R.id.confirmBtn); // nothing ticked: the boxes shake, the screen stays
        assertTrue(Ui.top(a) instanceof CourtCheckoutChecksFragment);
        // the court has lights (box 3 asked) and no gate (box 4 not)
        for (int box : new int[]{R.id.checkbox1, R.id.checkbox2, R.id.checkbox3}) {
            ((CheckBox) a.findViewById(box)).setChecked(true);
        }
        // Three ticked boxes are enough here because this court does not ask for box 4, so confirm
        // now moves on to the feedback step.
        Ui.click(a, R.id.confirmBtn);
        Ui.shown(a, CourtCheckoutEndFragment.class);
        Ui.type(a, R.id.edtFeedback, "The net on court 1 sags.");
        Ui.click(a, R.id.completeBtn);
        Ui.shown(a, CalendarFragment.class);
        // Booking 5 is yesterday's junior group; its row must hold both the checkedout status and
        // the exact feedback text typed.
        assertEquals(Arrays.asList("checkedout", "The net on court 1 sags."),
                Arrays.asList(booking("5").get("status"), booking("5").get("feedback")));
    }

    /** Taps a day on the calendar, as the user does, and waits for that day's bookings. */
    private static RecyclerView pick(HomeActivity a, LocalDate d, int bookings) throws Exception {
        MaterialCalendarView calendar = a.findViewById(R.id.calendarCalendarView);
        // onDateClicked is not public, so it is looked up by reflection with its exact parameter
        // types (CalendarDay, boolean) and made accessible before it is invoked.
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        TestSupport.waitFor(() -> {
            // The tap is part of the waited condition, so any retry of the condition taps again.
            // The month goes in one lower than java.time's 1-to-12 value; March (3) is passed as
            // 2.
            tap.invoke(calendar, CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()), true);
            // The condition holds only when the day's row count equals bookings exactly, so 0 or 2
            // rows keep it false.
            return ((RecyclerView) a.findViewById(R.id.calendarRecycler)).getAdapter().getItemCount() == bookings;
        });
        // The recycler is looked up again after the wait and handed back for the caller to read
        // its rows.
        return a.findViewById(R.id.calendarRecycler);
    }

    /**
     * Returns the first bookings row whose bookingid matches; Optional.get throws
     * NoSuchElementException when no row has that id, which fails the test.
     */
    private Map<String, String> booking(String id) {
        return support.backend.store().rows("bookings").stream().filter(b -> b.get("bookingid").equals(id)).findFirst().get();
    }

    /**
     * Collects the kind of each payments row for the booking, in the store's row order; an empty
     * list means no payment was recorded.
     */
    private List<String> kinds(String bookingId) {
        return support.backend.store().rows("payments").stream().filter(p -> p.get("bookingid").equals(bookingId))
                .map(p -> p.get("kind")).collect(Collectors.toList());
    }
}

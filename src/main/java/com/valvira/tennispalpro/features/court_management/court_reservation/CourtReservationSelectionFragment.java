/*
 * Lets a user pick half-hour slots on one court over a strip of 91 days. The strip starts today,
 * or on the court's first availability if that is later. Tapping a day fetches that date's
 * availability and bookings through IApiClient. setInitialReservationTrackingData then rebuilds 30
 * fixed slots from 8:00 to 23:00 and marks which ones are free. Slot taps go through
 * timeSlotClicked, which adds slots together with a neighbour or removes them. Selections from
 * every day gather in selectedTimeSlotTracker, which outlives day changes and is passed to
 * CourtTitleReservationFragment by the Next button.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.court_title.CourtTitleReservationFragment;
import com.valvira.tennispalpro.features.court_management.data.Availability;
import com.valvira.tennispalpro.features.court_management.data.Booking;
import com.valvira.tennispalpro.features.court_management.data.CalendarDayRecyclerObject;
import com.valvira.tennispalpro.features.court_management.data.LookUpByDateObject;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the title source for HomeActivity and as the click listener for both adapters, which
 * receive this fragment in onCreate.
 */
public class CourtReservationSelectionFragment extends BaseUserFragment implements HomeActivity.ITitle,
        CourtReservationCalendarDayItemDelegate.CourtReservationCalendarDayListener, CourtReservationSelectionItemDelegate.CourtReservationListener {
    /**
     * Bundle key under which newInstance stores the court and onCreate reads it back.
     */
    private final static String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";

    RecyclerView courtReservationCalendarDayRecycler;
    ImageView courtReservationCalendarDayLeftArroy;
    ImageView courtReservationCalendarDayRightArroy;
    RecyclerView courtReservationTimeBlockRecycler;
    Button courtReservationCalendarDayNextBtn;

    /**
     * Supplies the court id for every date lookup and the first-availability time that sets the
     * start of the day strip; it is only set when the fragment was built through newInstance.
     */
    MapCourtObject courtObject;
    private CourtReservationCalendarDayAdapter courtReservationCalendarDayAdapter;
    private CourtReservationSelectionAdapter courtReservationSelectionAdapter;
    /**
     * Position of the last tapped day, so calendarDayClicked can redraw it when another day is
     * chosen; it starts at 0 because day 0 is the one fetched first.
     */
    int oldCalendarDayPostion = 0; //Maintain position tracker

    /**
     * Holds one entry per day of the strip (today or first availability plus 90 more). A position
     * here is the position in the day RecyclerView and the index used for lookups.
     */
    ArrayList<CalendarDayRecyclerObject> calendarDayRecyclerArrayList; //Holds Calendar Day information
    /**
     * Holds the 30 slots of the date currently shown, rebuilt on each successful lookup. Each
     * slot's index equals its position in this list, and the add and remove logic relies on that.
     */
    ArrayList<ReservationTrackingObject> reservationTrackingObjects; //Holds information related to a Court
    /**
     * May hold slots from several dates, told apart by getDate(). For the shown date it holds the
     * same instances as reservationTrackingObjects, so setSelected on one is seen through the
     * other.
     */
    ArrayList<ReservationTrackingObject> selectedTimeSlotTracker; //Keep track of user selected time slot

    @Inject
    UserDetails user;
    @Inject
    IApiClient iApiClient;

    /**
     * The court is stored as a Serializable argument. Creating the fragment any other way leaves
     * courtObject null, and loadCalenderDayRecycler would then fail when it reads the first
     * availability.
     */
    public static CourtReservationSelectionFragment newInstance(MapCourtObject object){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MAP_COURT_OBJECT, object);
        CourtReservationSelectionFragment fragment = new CourtReservationSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because user and iApiClient are read by the lookup that
        // onViewCreated starts.
        getUserComponent().inject(this);
        reservationTrackingObjects = new ArrayList<>();
        if (getArguments().containsKey(KEY_MAP_COURT_OBJECT)){
            courtObject = (MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        }
        // The lists are created here rather than in onViewCreated, so selections survive when the
        // view is destroyed and rebuilt on back navigation. Later code only clears and refills
        // them before notifying the adapters.
        calendarDayRecyclerArrayList = new ArrayList<>();
        courtReservationCalendarDayAdapter = new CourtReservationCalendarDayAdapter(getActivity(), calendarDayRecyclerArrayList, this);

        reservationTrackingObjects = new ArrayList<>();
        courtReservationSelectionAdapter = new CourtReservationSelectionAdapter(getActivity(), reservationTrackingObjects, this);

        selectedTimeSlotTracker = new ArrayList<>();
    }

    @Override
    public void onResume() {
        // HomeActivity is cast directly, so this fragment can only be hosted by that activity. It
        // shows the back arrow, hides the bottom navigation and drops the container's bottom
        // margin.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_court_reservation_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courtReservationCalendarDayRecycler = view.findViewById(R.id.courtReservationCalendarDayRecycler);
        courtReservationCalendarDayLeftArroy = view.findViewById(R.id.courtReservationCalendarDayLeftArroy);
        courtReservationCalendarDayRightArroy = view.findViewById(R.id.courtReservationCalendarDayRightArroy);
        courtReservationTimeBlockRecycler = view.findViewById(R.id.courtReservationTimeBlockRecycler);
        courtReservationCalendarDayNextBtn = view.findViewById(R.id.courtReservationCalendarDayNextBtn);
        // When the view is rebuilt while selections exist, the Next button is given its active
        // look and enabled again, matching the state addToSelectedList last left it in.
        if (!selectedTimeSlotTracker.isEmpty()){
            courtReservationCalendarDayNextBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_button_look));
            courtReservationCalendarDayNextBtn.setEnabled(true);
        }
        courtReservationCalendarDayNextBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Passes the live tracker list itself, so it carries slots chosen on every visited
                // day, not only the shown one.
                pushFragment(CourtTitleReservationFragment.newInstance(courtObject, selectedTimeSlotTracker));
            }
        });

        courtReservationCalendarDayRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        courtReservationCalendarDayRecycler.setHasFixedSize(false);
        courtReservationCalendarDayRecycler.setAdapter(courtReservationCalendarDayAdapter);

        courtReservationTimeBlockRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        courtReservationTimeBlockRecycler.setHasFixedSize(false);
        courtReservationTimeBlockRecycler.setAdapter(courtReservationSelectionAdapter);

        // Runs on every view creation, which rebuilds the day strip and fetches day 0 again.
        loadCalenderDayRecycler();
    }

    /**
     * Builds the 91-day strip and then fetches slots for its first day. Each entry carries the
     * full date used for lookups, a short month name, a day number and a selection flag starting
     * at "N".
     */
    public void loadCalenderDayRecycler(){
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        Calendar cal = Calendar.getInstance();
        calendarDayRecyclerArrayList.clear();

        // Swaps the space between date and time for "T" so Joda can parse the value as an ISO
        // local date-time.
        LocalDateTime localDateTime = new LocalDateTime(courtObject.getFirstavailability().replaceAll(" ", "T"));
        // Only a first availability in the future moves the start. A past one leaves the calendar
        // on the current date, and the time of day is kept but ignored by the formats.
        if (localDateTime.isAfter(LocalDateTime.now())) {
            // Joda months run 1 to 12 while Calendar months start at 0, hence the minus one.
            cal.set(localDateTime.getYear(), localDateTime.getMonthOfYear() - 1, localDateTime.getDayOfMonth());
        }
        calendarDayRecyclerArrayList.add(new CalendarDayRecyclerObject(fullFormat.format(cal.getTime()), monthFormat.format(cal.getTime()),
                dayFormat.format(cal.getTime()), "N"));
        // Adds 90 days after the first one, for 91 entries in total; adding to DAY_OF_YEAR rolls
        // over month and year ends.
        for (int i=0; i<90; i++){
            cal.add(Calendar.DAY_OF_YEAR, 1);
            calendarDayRecyclerArrayList.add(new CalendarDayRecyclerObject(fullFormat.format(cal.getTime()), monthFormat.format(cal.getTime()),
                    dayFormat.format(cal.getTime()), "N"));
        }
        // Always loads the first day, which matches oldCalendarDayPostion starting at 0.
        getReservationInformationFromCalendarDay(0);
    }

    @Override
    public void calendarDayClicked(int position) {
        CalendarDayRecyclerObject object = (CalendarDayRecyclerObject) ((List) courtReservationCalendarDayAdapter.getItems()).get(position);
        // Redraws the newly tapped day and the previously tapped one so the day adapter can
        // refresh how both look, then records the new position for the next tap.
        courtReservationCalendarDayAdapter.notifyItemChanged(position);
        courtReservationCalendarDayAdapter.notifyItemChanged(oldCalendarDayPostion);
        oldCalendarDayPostion = position;
        getReservationInformationFromCalendarDay(position);
    }

    /**
     * Position must be a valid index into calendarDayRecyclerArrayList; its full yyyy-MM-dd date
     * is sent with the user's id and token and the court id. Results are observed on the main
     * thread because onNext changes the slot list and notifies the adapters.
     */
    public void getReservationInformationFromCalendarDay(int position){
        //This details is for checking which time slots are available/booked on the date
        iApiClient.lookUpByDate(user.getId(), user.getAuthToken(), courtObject.getId(), calendarDayRecyclerArrayList.get(position).getFullDate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<LookUpByDateObject>>(this, getActivity(), this){
                    @Override
                    public void onNext(RewriteResponse<LookUpByDateObject> lookUpByDateObjectRewriteResponse) {
                        // Only a successful response fills the slots; otherwise the list is
                        // emptied so no other day's data stays on screen.
                        if (lookUpByDateObjectRewriteResponse.isSuccessful()){
                            setInitialReservationTrackingData(lookUpByDateObjectRewriteResponse.getDetails());
                        }
                        else {
                            reservationTrackingObjects.clear();
                            courtReservationSelectionAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Rebuilds the slot list for one date in a fixed order of steps. It creates 30 unavailable
     * slots, opens the availability ranges, closes the booked ranges, then closes any free slot
     * with no free neighbour. It puts back the user's earlier selections for this date, flags
     * every day that has selections, and finally refreshes both adapters.
     */
    public void setInitialReservationTrackingData(LookUpByDateObject object){
        reservationTrackingObjects.clear();
        // Slot times are written without leading zeros and each index equals the slot's list
        // position; the server times are stripped of leading zeros below so they compare equal to
        // these strings.
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 0, "8:00", "8:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 1, "8:30", "9:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 2, "9:00", "9:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 3, "9:30", "10:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 4, "10:00", "10:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 5, "10:30", "11:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 6, "11:00", "11:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 7, "11:30", "12:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 8, "12:00", "12:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 9, "12:30", "13:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 10, "13:00", "13:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 11, "13:30", "14:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 12, "14:00", "14:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 13, "14:30", "15:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 14, "15:00", "15:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 15, "15:30", "16:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 16, "16:00", "16:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 17, "16:30", "17:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 18, "17:00", "17:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 19, "17:30", "18:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 20, "18:00", "18:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 21, "18:30", "19:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 22, "19:00", "19:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 23, "19:30", "20:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 24, "20:00", "20:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 25, "20:30", "21:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 26, "21:00", "21:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 27, "21:30", "22:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 28, "22:00", "22:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(object.getSearchdate(), 29, "22:30", "23:00", "N", "N"));

        // Each availability range is inclusive. Its start must equal some slot's start and its end
        // some slot's end.
        if (!object.getAvailability().isEmpty()){
            for (int i=0; i<object.getAvailability().size(); i++){
                String start  = ((Availability) object.getAvailability().get(i)).getStarttime();
                // Strips leading zeros but keeps at least one character, so "09:30" becomes "9:30"
                // and matches the start of slot 3.
                String startString = start.replaceAll("^0+(?=.)", "");
                String end = ((Availability) object.getAvailability().get(i)).getEndtime();
                String endString = end.replaceAll("^0+(?=.)", "");
                // These stay -1 when no slot matches. A missing end therefore marks nothing, while
                // a missing start lets the range run from slot 0 up to the end.
                int startID = -1;
                int endID = -1;

                // Example: start "09:30" and end "11:00" give startID 3 (9:30–10:00) and endID 5
                // (10:30–11:00), so slots 3, 4 and 5 are marked available.
                for (int q=0; q<reservationTrackingObjects.size(); q++){
                    if (startString.equals(reservationTrackingObjects.get(q).getStartTIme())){
                        startID = reservationTrackingObjects.get(q).getIndex();
                    }
                    if (endString.equals(reservationTrackingObjects.get(q).getEndTime())){
                        endID = reservationTrackingObjects.get(q).getIndex();
                    }
                }

                for (int q=0; q<reservationTrackingObjects.size(); q++){
                    if (reservationTrackingObjects.get(q).getIndex() >= startID && reservationTrackingObjects.get(q).getIndex() <= endID){
                        reservationTrackingObjects.get(q).setAvailable("Y");
                    }
                }

            }
        }
        // Bookings are applied after availability, so a booked range always ends up unavailable
        // even if it lies inside an available range. The matching works the same way as above.
        if (!object.getBooking().isEmpty()){
            for (int i=0; i<object.getBooking().size(); i++){
                String start  = ((Booking) object.getBooking().get(i)).getStarttime();
                String startString = start.replaceAll("^0+(?=.)", "");
                String end = ((Booking) object.getBooking().get(i)).getEndtime();
                String endString = end.replaceAll("^0+(?=.)", "");
                int startID = -1;
                int endID = -1;

                for (int q=0; q<reservationTrackingObjects.size(); q++){
                    if (startString.equals(reservationTrackingObjects.get(q).getStartTIme())){
                        startID = reservationTrackingObjects.get(q).getIndex();
                    }
                    if (endString.equals(reservationTrackingObjects.get(q).getEndTime())){
                        endID = reservationTrackingObjects.get(q).getIndex();
                    }
                }

                for (int q=0; q<reservationTrackingObjects.size(); q++){
                    if (reservationTrackingObjects.get(q).getIndex() >= startID && reservationTrackingObjects.get(q).getIndex() <= endID){
                        reservationTrackingObjects.get(q).setAvailable("N");
                    }
                }

            }
        }
        //This part of the code will go out and search for time slot that has only one bubble between time block
        for (int i = 0; i < reservationTrackingObjects.size(); i++) {
            // Slot 0 and the last slot have only one neighbour, so they are closed when that
            // neighbour is closed. Closing a slot here never affects the next check, because a
            // slot closed here already had a closed right neighbour.
            if (i == 0){
                if (reservationTrackingObjects.get(i).getAvailable().equals("Y") && reservationTrackingObjects.get(i+1).getAvailable().equals("N")){
                    reservationTrackingObjects.get(i).setAvailable("N");
                }
            }
            else if (i == reservationTrackingObjects.size()-1){
                if (reservationTrackingObjects.get(i).getAvailable().equals("Y") && reservationTrackingObjects.get(i-1).getAvailable().equals("N")){
                    reservationTrackingObjects.get(i).setAvailable("N");
                }
            }
            else {
                // A free slot between two closed ones is closed, since a booking must span at
                // least two adjacent slots. Example: slots 3, 4, 5 as N, Y, N make slot 4 N. After
                // this pass every free slot has a free neighbour.
                if (reservationTrackingObjects.get(i).getAvailable().equals("Y") && reservationTrackingObjects.get(i-1).getAvailable().equals("N") && reservationTrackingObjects.get(i+1).getAvailable().equals("N")){
                    reservationTrackingObjects.get(i).setAvailable("N");
                }
            }
        }
        //This part of the code will update the Reservation Tracking Object to restore the Previous User Selection
        if (!selectedTimeSlotTracker.isEmpty()) {
            // Puts the stored selected instance in place of the freshly built slot with the same
            // index. The list and the tracker then share that object, so remove(...) in
            // removeFromSelectedList finds it. The restored slot keeps the availability it was
            // stored with.
            for (int s = 0; s < selectedTimeSlotTracker.size(); s++) {
                if (selectedTimeSlotTracker.get(s).getDate().equals(object.getSearchdate())) {
                    for (int i = 0; i < reservationTrackingObjects.size(); i++) {
                        if (selectedTimeSlotTracker.get(s).getIndex() == reservationTrackingObjects.get(i).getIndex()) {
                            reservationTrackingObjects.set(i, selectedTimeSlotTracker.get(s));
                        }
                    }
                }
            }
        }
        // Recomputes the flag for every day, not just the shown one, setting "Y" on each day that
        // has at least one slot in the tracker.
        for (int i=0; i<calendarDayRecyclerArrayList.size(); i++){
            calendarDayRecyclerArrayList.get(i).setHasSelected("N");
            for (int q=0; q<selectedTimeSlotTracker.size(); q++){
                if (calendarDayRecyclerArrayList.get(i).getFullDate().equals(selectedTimeSlotTracker.get(q).getDate())){
                    calendarDayRecyclerArrayList.get(i).setHasSelected("Y");
                    break;
                }
            }
        }

        // Both adapters are refreshed as a whole because slots and day flags may all have changed.
        courtReservationSelectionAdapter.notifyDataSetChanged();
        courtReservationCalendarDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void timeSlotClicked(int position) {
        // Only available slots toggle; a selected slot is removed and an unselected one is added,
        // while unavailable ones just show a dialog.
        if (reservationTrackingObjects.get(position).getAvailable().equals("Y")){
            if (reservationTrackingObjects.get(position).getSelected().equals("Y")){
                removeFromSelectedList(position);
            }
            else {
                addToSelectedList(position);
            }
        }
        else {
            AlertDialogUtil.showAlertDialog(getActivity(), "Time slot is unavailable. Please choose another.");
        }
    }

    /**
     * Makes sure a new selection never stands alone. If a neighbour is already selected, only this
     * slot is added. Otherwise a neighbour is added with it: the next slot, or the previous one
     * for the last slot or when the next is unavailable. The single-slot pass ensures that
     * neighbour is available as computed there. Example: tapping slot 10 with neither 9 nor 11
     * selected and 11 available selects 10 and 11. Every path ends by enabling the Next button.
     */
    public void addToSelectedList(int position){
        if (position == 0){
            if (reservationTrackingObjects.get(position + 1).getSelected().equals("Y")){
                reservationTrackingObjects.get(position).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                courtReservationSelectionAdapter.notifyItemChanged(position);
            }
            else {
                reservationTrackingObjects.get(position).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                reservationTrackingObjects.get(position + 1).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position + 1));
                courtReservationSelectionAdapter.notifyItemChanged(position);
                courtReservationSelectionAdapter.notifyItemChanged(position + 1);
            }
        }
        else if (position == reservationTrackingObjects.size() - 1) {
            if (reservationTrackingObjects.get(position - 1).getSelected().equals("Y")){
                reservationTrackingObjects.get(position).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                courtReservationSelectionAdapter.notifyItemChanged(position);
            }
            else {
                reservationTrackingObjects.get(position).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                reservationTrackingObjects.get(position - 1).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position - 1));
                courtReservationSelectionAdapter.notifyItemChanged(position);
                courtReservationSelectionAdapter.notifyItemChanged(position - 1);
            }
        }
        else {
            // Neither neighbour being selected means both are unselected, so the pair added below
            // never duplicates a slot already in the tracker.
            if (reservationTrackingObjects.get(position - 1).getSelected().equals("Y") || reservationTrackingObjects.get(position + 1).getSelected().equals("Y")){
                reservationTrackingObjects.get(position).setSelected("Y");
                selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                courtReservationSelectionAdapter.notifyItemChanged(position);
            }
            else {
                if (reservationTrackingObjects.get(position + 1).getAvailable().equals("Y")){
                    reservationTrackingObjects.get(position).setSelected("Y");
                    selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position + 1).setSelected("Y");
                    selectedTimeSlotTracker.add(reservationTrackingObjects.get(position + 1));
                    courtReservationSelectionAdapter.notifyItemChanged(position);
                    courtReservationSelectionAdapter.notifyItemChanged(position + 1);
                }
                else {
                    reservationTrackingObjects.get(position).setSelected("Y");
                    selectedTimeSlotTracker.add(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position - 1).setSelected("Y");
                    selectedTimeSlotTracker.add(reservationTrackingObjects.get(position - 1));
                    courtReservationSelectionAdapter.notifyItemChanged(position);
                    courtReservationSelectionAdapter.notifyItemChanged(position - 1);
                }
            }
        }
        // Any successful add leaves at least one selection, so the button is always given its
        // active look here.
        courtReservationCalendarDayNextBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_button_look));
        courtReservationCalendarDayNextBtn.setEnabled(true);
    }

    /**
     * Clears this slot and any neighbour that would otherwise be left selected alone. The edge
     * slots and their inner neighbours are handled one by one, and middle slots through the
     * neighbour check further down. The whole method is skipped when nothing is selected;
     * ArrayList.remove does nothing for a slot that is not in the tracker.
     */
    public void removeFromSelectedList(int position){
        if (!selectedTimeSlotTracker.isEmpty()){
            if (position == 0){
                // Slot 0 alone is dropped only when slots 1 and 2 stay selected as a pair;
                // otherwise slot 1 is dropped too.
                if (reservationTrackingObjects.get(position+1).getSelected().equals("Y") && reservationTrackingObjects.get(position+2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                }
                else {
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position + 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position + 1));
                }
            }
            else if (position == reservationTrackingObjects.size()-1){
                // Mirror of the slot 0 case for the last slot, checking the two slots before it.
                if (reservationTrackingObjects.get(position - 1).getSelected().equals("Y") && reservationTrackingObjects.get(position - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                }
                else {
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position - 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position - 1));
                }
            }
            else if (position == 1){
                // For slot 1, slots 0 and 1 are always dropped, and slot 2 is also dropped unless
                // slots 2 and 3 are both selected. The repeated clear of slot 1 has no further
                // effect.
                reservationTrackingObjects.get(position).setSelected("N");
                selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                reservationTrackingObjects.get(position - 1).setSelected("N");
                selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position - 1));
                if (reservationTrackingObjects.get(position + 1).getSelected().equals("Y") && reservationTrackingObjects.get(position + 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                }
                else {
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position + 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position + 1));
                }
            }
            else if (position == reservationTrackingObjects.size() - 2){
                // Mirror of the slot 1 case: the last two slots are always dropped, and the one
                // before them also goes unless it and the slot before it are both selected.
                reservationTrackingObjects.get(position).setSelected("N");
                selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                reservationTrackingObjects.get(position + 1).setSelected("N");
                selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position + 1));
                if (reservationTrackingObjects.get(position - 1).getSelected().equals("Y") && reservationTrackingObjects.get(position - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                }
                else {
                    reservationTrackingObjects.get(position).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
                    reservationTrackingObjects.get(position - 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position - 1));
                }
            }
            else {
                // A middle slot is cleared alone here; the check below then removes whichever
                // neighbour this leaves without a selected partner.
                reservationTrackingObjects.get(position).setSelected("N");
                selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position));
            }
            // The test holds exactly for the middle slots, so position ± 2 stays in range.
            // Example: with slots 4–7 selected, tapping 4 keeps 5, because 5 and 6 are both
            // selected, and clears 3, which was already unselected. The result is slots 5–7. With
            // only 4–6 selected, tapping 5 clears 4 and 6 as well.
            if (position > 1 && position < reservationTrackingObjects.size() - 2 && position < reservationTrackingObjects.size()-2){
                if (!reservationTrackingObjects.get(position + 1).getSelected().equals("Y") || !reservationTrackingObjects.get(position + 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position + 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position + 1));
                }
                if (!reservationTrackingObjects.get(position - 1).getSelected().equals("Y") || !reservationTrackingObjects.get(position - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(position - 1).setSelected("N");
                    selectedTimeSlotTracker.remove(reservationTrackingObjects.get(position - 1));
                }
            }
            // A full refresh is used because up to three slots may have changed.
            courtReservationSelectionAdapter.notifyDataSetChanged();
        }
        // Checked even when the method returned early, so the button ends up gray and disabled
        // whenever no slot is left selected on any day.
        if (selectedTimeSlotTracker.isEmpty()){
            courtReservationCalendarDayNextBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_button_look_gray));
            courtReservationCalendarDayNextBtn.setEnabled(false);
        }
    }

    /**
     * Supplies the title HomeActivity shows while this fragment is on screen.
     */
    @Override
    public String titleString() {
        return "Reserve a homecourt";
    }
}

/*
 * Lets a user pick half-hour court slots on one day and passes the chosen slots on to the
 * reservation summary screen. onCreate reads the court, the date, the title and any earlier
 * selections from the arguments. onViewCreated wires the list and calls loadCalenderDayRecycler,
 * which asks the API for that date's availability and bookings. setInitialReservationTrackingData
 * turns the reply into 30 fixed slots from 8:00 to 23:00 and restores earlier picks into them.
 * Taps go through timeSlotClicked to addToSelectedList or removeFromSelectedList, which update
 * reservationTrackingObjects and selectedTimeSlotTrackerCopy together, and the next button hands
 * the copy to the summary.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.data.Availability;
import com.valvira.tennispalpro.features.court_management.data.Booking;
import com.valvira.tennispalpro.features.court_management.data.CalendarDayRecyclerObject;
import com.valvira.tennispalpro.features.court_management.data.LookUpByDateObject;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the toolbar title source through ITitle and receives slot taps from the adapter's item
 * delegate through CourtReservationListener.timeSlotClicked.
 */
public class CourtReservationSelectionSingleDayFragment extends BaseUserFragment implements HomeActivity.ITitle, CourtReservationSelectionItemDelegate.CourtReservationListener {

    /**
     * Argument keys that tie newInstance to the reads in onCreate; a key renamed in one place and
     * not the other leaves its field unset.
     */
    private static final String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";
    private static final String KEY_SELECTED_TIME_SLOT_TRACKER_SINGLE = "KEY_SELECTED_TIME_SLOT_TRACKER_SINGLE";
    private static final String KEY_RESERVATION_TITLE = "KEY_RESERVATION_TITLE";
    private static final String KEY_RESERVATION_DATE = "KEY_RESERVATION_DATE";

    /**
     * Filled by getUserComponent().inject(this) in onCreate, so these are null until that call has
     * run.
     */
    @Inject
    UserDetails user;
    @Inject
    IApiClient iApiClient;

    /**
     * Built in onCreate around reservationTrackingObjects; it keeps that list instance, which is
     * why the list is cleared and refilled rather than reassigned.
     */
    private CourtReservationSelectionAdapter courtReservationSelectionAdapter;

    /**
     * Only loadCalenderDayRecycler adds to this, and it adds one entry, so index 0 is the only
     * valid position.
     */
    ArrayList<CalendarDayRecyclerObject> calendarDayRecyclerArrayList;
    /**
     * The 30 half-hour slots of the shown day, in index order 0 to 29; list position and slot
     * index match because the slots are added in that order.
     */
    ArrayList<ReservationTrackingObject> reservationTrackingObjects;
    private ArrayList<ReservationTrackingObject> selectedTimeSlotTrackerSingle;
    /**
     * Working list of selected slots, which can hold entries for any date; add and remove edit it,
     * and the next button passes it to the summary.
     */
    private ArrayList<ReservationTrackingObject> selectedTimeSlotTrackerCopy;

    /**
     * courtObject supplies the court id for the lookup; reservationDate is expected as yyyy-MM-dd
     * by both parsers below; reservationTitle is only forwarded to the summary.
     */
    MapCourtObject courtObject;
    String reservationTitle;
    String reservationDate;

    RecyclerView courtReservationTimeBlockRecycler;
    Button courtReservationCalendarDayNextBtn;

    /**
     * Packs the court, the earlier selections, the title and the date into the arguments bundle;
     * the two objects go in as Serializable.
     */
    public static CourtReservationSelectionSingleDayFragment newInstance(MapCourtObject courtObject, ArrayList<ReservationTrackingObject> selectedTrackerList, String reservationTitle, String reservationDate) {
        CourtReservationSelectionSingleDayFragment fragment = new CourtReservationSelectionSingleDayFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_MAP_COURT_OBJECT, courtObject);
        args.putSerializable(KEY_SELECTED_TIME_SLOT_TRACKER_SINGLE, selectedTrackerList);
        args.putString(KEY_RESERVATION_TITLE, reservationTitle);
        args.putString(KEY_RESERVATION_DATE, reservationDate);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything touches user or iApiClient, which happens once the
        // view is created.
        getUserComponent().inject(this);

        reservationTrackingObjects = new ArrayList<>();

        if(getArguments().containsKey(KEY_MAP_COURT_OBJECT)){
            courtObject = (MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        }

        if(getArguments().containsKey(KEY_SELECTED_TIME_SLOT_TRACKER_SINGLE)){
            selectedTimeSlotTrackerSingle = (ArrayList<ReservationTrackingObject>) getArguments().getSerializable(KEY_SELECTED_TIME_SLOT_TRACKER_SINGLE);

            // A new list holding the same element objects, so adding to or removing from the copy
            // leaves the argument list's membership as it was.
            selectedTimeSlotTrackerCopy = new ArrayList<>();
            selectedTimeSlotTrackerCopy.addAll(selectedTimeSlotTrackerSingle);
        }

        if(getArguments().containsKey(KEY_RESERVATION_TITLE)){
            reservationTitle = getArguments().getString(KEY_RESERVATION_TITLE);
        }

        if(getArguments().containsKey(KEY_RESERVATION_DATE)){
            reservationDate = getArguments().getString(KEY_RESERVATION_DATE);
        }

        calendarDayRecyclerArrayList = new ArrayList<>();

        reservationTrackingObjects = new ArrayList<>();

        // The adapter receives the same list instance that setInitialReservationTrackingData later
        // fills, so a notify call is enough to show new data.
        courtReservationSelectionAdapter = new CourtReservationSelectionAdapter(getActivity(), reservationTrackingObjects, this);
    }

    /**
     * Casts the host to HomeActivity to show the back arrow and hide the bottom navigation, so
     * this fragment needs that activity as its host.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public String titleString() {
        return setTitleString();
    }

    /**
     * Reformats reservationDate from yyyy-MM-dd into MM/dd/yyyy for the toolbar title, parsing and
     * formatting with two separate patterns.
     */
    public String setTitleString(){
        SimpleDateFormat responseDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat reservationDateFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date = null;

        try {
            date = responseDateFormat.parse(reservationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return reservationDateFormat.format(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_court_reservation_selection_single_day, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        courtReservationTimeBlockRecycler = view.findViewById(R.id.courtReservationTimeBlockRecycler);
        courtReservationCalendarDayNextBtn = view.findViewById(R.id.courtReservationCalendarDayNextBtn);

        courtReservationCalendarDayNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is pressed twice before the summary is pushed; the summary receives
                // selectedTimeSlotTrackerCopy, the list edited here, not the original argument
                // list.
                getActivity().onBackPressed();
                getActivity().onBackPressed();
                pushFragment(CourtReservationSummaryFragment.newInstance(courtObject, selectedTimeSlotTrackerCopy, reservationTitle));
            }
        });

        // Vertical list of time slots; setHasFixedSize(false) lets the RecyclerView re-measure
        // itself when item content changes.
        courtReservationTimeBlockRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        courtReservationTimeBlockRecycler.setHasFixedSize(false);
        courtReservationTimeBlockRecycler.setAdapter(courtReservationSelectionAdapter);

        // Starts the data load only after the adapter is attached, so the notify calls at the end
        // of the load reach a bound list.
        loadCalenderDayRecycler();
    }

    /**
     * Builds the single day entry from reservationDate and then loads slot data for it.
     */
    public void loadCalenderDayRecycler(){

        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat month = new SimpleDateFormat("MMM");
        SimpleDateFormat day = new SimpleDateFormat("d");

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat responseDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = responseDateFormat.parse(reservationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // full and responseDateFormat share a pattern, so the stored full date is reservationDate
        // rewritten into the same yyyy-MM-dd form; month gives the short month name and day drops
        // padding, so a day of month 05 is shown as 5.
        calendar.setTime(date);
        // The last argument starts the day's has-selected flag at "N";
        // setInitialReservationTrackingData sets it again once slots are known.
        calendarDayRecyclerArrayList.add(new CalendarDayRecyclerObject(full.format(calendar.getTime()), month.format(calendar.getTime()), day.format(calendar.getTime()), "N"));

        // Index 0 is the entry just added.
        getReservationInformationFromCalendarDay(0);
    }

    /**
     * Requests availability and bookings for the day at index, sending the user id, the auth token
     * and the court id with the date in yyyy-MM-dd form.
     */
    public void getReservationInformationFromCalendarDay(int index){

        iApiClient.lookUpByDate(user.getId(), user.getAuthToken(), courtObject.getId(), calendarDayRecyclerArrayList.get(index).getFullDate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<LookUpByDateObject>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<LookUpByDateObject> lookUpByDateObjectRewriteResponse) {
                        if(lookUpByDateObjectRewriteResponse.isSuccessful()){
                            setInitialReservationTrackingData(lookUpByDateObjectRewriteResponse.getDetails());
                        }
                    }
                });
    }

    /**
     * Rebuilds the day's slots from a lookup reply in a fixed order: base slots, availability
     * windows, bookings, the isolated-slot pass, restoration of saved picks, then the day flags
     * and one adapter refresh.
     */
    public void setInitialReservationTrackingData(LookUpByDateObject lookUpByDateObject){

        // Cleared in place rather than replaced, because the adapter holds this instance.
        reservationTrackingObjects.clear();

        // Each slot starts with both trailing flags "N"; times carry no leading zero on the hour,
        // so 8:00 rather than 08:00, and the reply times are matched against that form below.
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 0, "8:00", "8:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 1, "8:30", "9:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 2, "9:00", "9:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 3, "9:30", "10:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 4, "10:00", "10:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 5, "10:30", "11:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 6, "11:00", "11:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 7, "11:30", "12:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 8, "12:00", "12:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 9, "12:30", "13:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 10, "13:00", "13:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 11, "13:30", "14:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 12, "14:00", "14:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 13, "14:30", "15:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 14, "15:00", "15:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 15, "15:30", "16:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 16, "16:00", "16:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 17, "16:30", "17:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 18, "17:00", "17:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 19, "17:30", "18:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 20, "18:00", "18:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 21, "18:30", "19:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 22, "19:00", "19:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 23, "19:30", "20:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 24, "20:00", "20:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 25, "20:30", "21:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 26, "21:00", "21:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 27, "21:30", "22:00", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 28, "22:00", "22:30", "N", "N"));
        reservationTrackingObjects.add(new ReservationTrackingObject(lookUpByDateObject.getSearchdate(), 29, "22:30", "23:00", "N", "N"));

        // Marks every slot inside each availability window as available, treating both ends of the
        // window as inclusive slot indices.
        if(!lookUpByDateObject.getAvailability().isEmpty()){
            for(int i = 0; i < lookUpByDateObject.getAvailability().size(); i ++){

                // The regex strips leading zeros but keeps at least one character, so 08:30
                // becomes 8:30 and matches a slot's start text; 0 alone stays 0.
                String t1 = ((Availability) lookUpByDateObject.getAvailability().get(i)).getStarttime().replaceAll("^0+(?=.)", "");
                String t2 = ((Availability) lookUpByDateObject.getAvailability().get(i)).getEndtime().replaceAll("^0+(?=.)", "");

                // A start time that matches no slot leaves t1Index at -1, so the range below
                // begins at slot 0; an unmatched end leaves t2Index at -1, so no slot falls in the
                // range and the window is skipped.
                int t1Index = -1;
                int t2Index = -1;

                for(int x = 0; x < reservationTrackingObjects.size(); x ++){
                    if(t1.equals(reservationTrackingObjects.get(x).getStartTIme())){
                        t1Index = reservationTrackingObjects.get(x).getIndex();
                    }

                    if(t2.equals(reservationTrackingObjects.get(x).getEndTime())){
                        t2Index = reservationTrackingObjects.get(x).getIndex();
                    }
                }

                // Worked case: a window from 09:00 to 10:30 finds t1Index 2 (9:00 start) and
                // t2Index 4 (10:30 end), so slots 2, 3 and 4 become "Y".
                for(int x = 0; x < reservationTrackingObjects.size(); x ++){
                    if(reservationTrackingObjects.get(x).getIndex() >= t1Index && reservationTrackingObjects.get(x).getIndex() <= t2Index ){
                        reservationTrackingObjects.get(x).setAvailable("Y");
                    }
                }
            }
        }

        // Runs after availability, so a booking overrides it: the same start and end matching
        // marks the covered slots "N", including when a booking lies inside an available window.
        if(!lookUpByDateObject.getBooking().isEmpty()){
            for(int i = 0; i < lookUpByDateObject.getBooking().size(); i ++){

                String t1 = ((Booking) lookUpByDateObject.getBooking().get(i)).getStarttime().replaceAll("^0+(?=.)", "");
                String t2 = ((Booking) lookUpByDateObject.getBooking().get(i)).getEndtime().replaceAll("^0+(?=.)", "");

                int t1Index = -1;
                int t2Index = -1;

                for(int x = 0; x < reservationTrackingObjects.size(); x ++){
                    if(t1.equals(reservationTrackingObjects.get(x).getStartTIme())){
                        t1Index = reservationTrackingObjects.get(x).getIndex();
                    }

                    if(t2.equals(reservationTrackingObjects.get(x).getEndTime())){
                        t2Index = reservationTrackingObjects.get(x).getIndex();
                    }
                }

                for(int x = 0; x < reservationTrackingObjects.size(); x ++){
                    if(reservationTrackingObjects.get(x).getIndex() >= t1Index && reservationTrackingObjects.get(x).getIndex() <= t2Index ){
                        reservationTrackingObjects.get(x).setAvailable("N");
                    }
                }
            }
        }

        // An available slot with no available neighbour cannot form a booking and is marked unavailable
        for(int i = 0; i < reservationTrackingObjects.size(); i ++){
            // The end slots have one neighbour each and are checked only against it; the literal
            // 29 assumes exactly the 30 slots built above.
            if(i == 0){
                if(reservationTrackingObjects.get(i).getAvailable().equals("Y") && reservationTrackingObjects.get(i + 1).getAvailable().equals("N"))
                {
                    reservationTrackingObjects.get(i).setAvailable("N");
                }

            }else if(i == 29) {
                if(reservationTrackingObjects.get(i).getAvailable().equals("Y") && reservationTrackingObjects.get(i - 1).getAvailable().equals("N")){
                    reservationTrackingObjects.get(i).setAvailable("N");
                }
            }else{
                if(reservationTrackingObjects.get(i).getAvailable().equals("Y")){
                    if(reservationTrackingObjects.get(i - 1).getAvailable().equals("N") && reservationTrackingObjects.get(i + 1).getAvailable().equals("N")){
                        reservationTrackingObjects.get(i).setAvailable("N");
                    }
                }
            }
        }

        // Saved picks for this date replace the freshly built slot at the same index, so such a
        // slot keeps its saved flags rather than the ones just computed from the reply.
        if(!selectedTimeSlotTrackerCopy.isEmpty())
        {
            for(int i = 0; i < selectedTimeSlotTrackerCopy.size(); i ++){

                if(selectedTimeSlotTrackerCopy.get(i).getDate().equals(lookUpByDateObject.getSearchdate()))
                {
                    for(int x = 0; x < reservationTrackingObjects.size(); x ++){
                        if(selectedTimeSlotTrackerCopy.get(i).getIndex() == reservationTrackingObjects.get(x).getIndex()){
                            // After this, the same object sits in both lists, so setSelected
                            // through the slot list is seen in the copy and remove with the list
                            // element finds it.
                            reservationTrackingObjects.set(x, selectedTimeSlotTrackerCopy.get(i));
                        }
                    }
                }
            }
        }

        // A day is flagged "Y" if any saved selection falls on its date, otherwise "N".
        for(int i = 0; i < calendarDayRecyclerArrayList.size(); i ++){
            calendarDayRecyclerArrayList.get(i).setHasSelected("N");
            for(int x = 0; x < selectedTimeSlotTrackerCopy.size(); x ++) {

                if (calendarDayRecyclerArrayList.get(i).getFullDate().equals(selectedTimeSlotTrackerCopy.get(x).getDate())) {
                    calendarDayRecyclerArrayList.get(i).setHasSelected("Y");
                    break;
                }
            }
        }

        // A single full refresh, because every slot may have changed.
        courtReservationSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void timeSlotClicked(int index) {

        if(reservationTrackingObjects.get(index).getAvailable().equals("Y")){

            if(reservationTrackingObjects.get(index).getSelected().equals("Y")){
                removeFromSelectedList(index);
            }
            else{
                addToSelectedList(index);
            }

        }else{
            AlertDialogUtil.showAlertDialog(getActivity(), "Time slot is unavailable. Please choose another.");
        }
    }

    /**
     * Selects the tapped slot; when no neighbour is already selected it also selects one
     * neighbour, so a new pick starts as two adjacent slots.
     */
    public void addToSelectedList(int index){
        // Slot 0 pairs only with slot 1; slot 1's availability is not rechecked, and the
        // isolated-slot pass is what left an available slot 0 with an available slot 1.
        if(index == 0){
            if(reservationTrackingObjects.get(index + 1).getSelected().equals("Y")){
                reservationTrackingObjects.get(index).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                courtReservationSelectionAdapter.notifyItemChanged(index);
            }
            else{
                reservationTrackingObjects.get(index).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                reservationTrackingObjects.get(index + 1).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index + 1));

                courtReservationSelectionAdapter.notifyItemChanged(index);
                courtReservationSelectionAdapter.notifyItemChanged(index + 1);
            }
        }
        else if(index == 29){
            // Slot 29 mirrors slot 0, pairing with slot 28 when slot 28 is not yet selected.
            if(reservationTrackingObjects.get(index - 1).getSelected().equals("Y")){
                reservationTrackingObjects.get(index).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                courtReservationSelectionAdapter.notifyItemChanged(index);
            }
            else {
                reservationTrackingObjects.get(index).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                reservationTrackingObjects.get(index - 1).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index - 1));

                courtReservationSelectionAdapter.notifyItemChanged(index);
                courtReservationSelectionAdapter.notifyItemChanged(index - 1);
            }
        }
        else{
            // A selected neighbour on either side means the tap extends an existing run, so only
            // the tapped slot is added.
            if(reservationTrackingObjects.get(index - 1).getSelected().equals("Y") || reservationTrackingObjects.get(index + 1).getSelected().equals("Y")){

                reservationTrackingObjects.get(index).setSelected("Y");
                selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                courtReservationSelectionAdapter.notifyItemChanged(index);
            }
            else {
                // With no selected neighbour the next slot is preferred: tapping 5 with 6
                // available selects 5 and 6; if 6 is not available, 4 and 5 are selected instead.
                if(reservationTrackingObjects.get(index + 1).getAvailable().equals("Y")){
                    reservationTrackingObjects.get(index).setSelected("Y");
                    selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index + 1).setSelected("Y");
                    selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index + 1));

                    courtReservationSelectionAdapter.notifyItemChanged(index);
                    courtReservationSelectionAdapter.notifyItemChanged(index + 1);
                }
                else{
                    // Slot index-1 is taken without an availability check; the isolated-slot pass
                    // cleared an available slot whose neighbours on both sides were unavailable,
                    // so index-1 is the one left.
                    reservationTrackingObjects.get(index).setSelected("Y");
                    selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index - 1).setSelected("Y");
                    selectedTimeSlotTrackerCopy.add(reservationTrackingObjects.get(index - 1));

                    courtReservationSelectionAdapter.notifyItemChanged(index);
                    courtReservationSelectionAdapter.notifyItemChanged(index - 1);
                }
            }
        }
    }

    /**
     * Deselects the tapped slot and, depending on its position, the neighbours that would be left
     * in a run of one; ArrayList.remove of an object not in the copy just returns false, so
     * repeated removals below change nothing extra.
     */
    public void removeFromSelectedList(int index){

        // With an empty copy the whole call is skipped, including the adapter refresh.
        if(!selectedTimeSlotTrackerCopy.isEmpty())
        {
            // Slot 0 alone is dropped only if slots 1 and 2 both stay selected; otherwise slot 1
            // is dropped with it.
            if(index == 0){
                if(reservationTrackingObjects.get(index + 1).getSelected().equals("Y") && reservationTrackingObjects.get(index + 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));
                }
                else{

                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index + 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index + 1));
                }
            }
            else if(index == 29){
                // Slot 29 mirrors slot 0, checking slots 28 and 27.
                if(reservationTrackingObjects.get(index - 1).getSelected().equals("Y") && reservationTrackingObjects.get(index - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));
                }
                else{
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index - 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index - 1));
                }
            }
            else if(index == 1){
                // Slot 1 always drops itself and slot 0 first, then also drops slot 2 unless slots
                // 2 and 3 are both selected.
                reservationTrackingObjects.get(index).setSelected("N");
                selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                reservationTrackingObjects.get(index - 1).setSelected("N");
                selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index - 1));

                if(reservationTrackingObjects.get(index + 1).getSelected().equals("Y") && reservationTrackingObjects.get(index + 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));
                }
                else{

                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index + 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index + 1));
                }
            }
            else if(index == 28){
                // Slot 28 mirrors slot 1: slots 28 and 29 always go, and slot 27 goes too unless
                // slots 27 and 26 are both selected.
                reservationTrackingObjects.get(index).setSelected("N");
                selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                reservationTrackingObjects.get(index + 1).setSelected("N");
                selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index + 1));

                if(reservationTrackingObjects.get(index - 1).getSelected().equals("Y") && reservationTrackingObjects.get(index - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));
                }
                else{
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));

                    reservationTrackingObjects.get(index - 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index - 1));
                }
            }
            else{
                    // Slots 2 to 27 drop only themselves here; the neighbour check below handles
                    // what remains beside them.
                    reservationTrackingObjects.get(index).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index));
            }


            // For the same slots 2 to 27, a neighbour is dropped unless it and the slot beyond it
            // are both selected. Worked case: with 3 to 6 selected, tapping 4 keeps 5 and 6 but
            // drops 3, leaving 5 and 6; with 4 to 6 selected, tapping 5 drops both 4 and 6.
            if(index > 1 && index < 28 && index < reservationTrackingObjects.size() - 2){

                if(!reservationTrackingObjects.get(index + 1).getSelected().equals("Y") || !reservationTrackingObjects.get(index + 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index + 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index + 1));
                }

                if(!reservationTrackingObjects.get(index - 1).getSelected().equals("Y") || !reservationTrackingObjects.get(index - 2).getSelected().equals("Y")){
                    reservationTrackingObjects.get(index - 1).setSelected("N");
                    selectedTimeSlotTrackerCopy.remove(reservationTrackingObjects.get(index - 1));
                }
            }
            // Refreshes the whole list because up to three slots may have changed on either side
            // of the tapped one.
            courtReservationSelectionAdapter.notifyDataSetChanged();
        }

    }
}

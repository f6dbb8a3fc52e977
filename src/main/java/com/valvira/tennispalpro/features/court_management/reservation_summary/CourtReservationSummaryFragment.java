/*
 * Shows a court reservation before it is booked: the court's details and feature icons, the
 * selected slots merged into continuous time ranges, and the price, where each slot counts as half
 * an hour. onCreate reads the arguments written by newInstance and builds the adapter around the
 * summaryObjects list. onViewCreated binds the views, fills them from the court and rebuilds that
 * list, and notifyDataSetChanged puts the changes on screen. Confirming opens a dialog whose Yes
 * button sends the merged ranges to the booking API. Tapping a row reopens single-day slot
 * selection for that row's date with the full slot list.
 */
package com.valvira.tennispalpro.features.court_management.reservation_summary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.court_details.FinalCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionSingleDayFragment;
import com.valvira.tennispalpro.features.court_management.data.BookingParameterObject;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.court_management.data.SummaryObject;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Must be hosted by HomeActivity, since onResume casts its activity to that type; it is also the
 * row-click listener passed to the adapter.
 */
public class CourtReservationSummaryFragment extends BaseUserFragment implements HomeActivity.ITitle, CourtReservationSummaryItemDelegate.CourtReservationSummaryListener {

    @Inject UserDetails user;
    @Inject IApiClient iApiClient;

    TextView courtReservationSummaryTitle;
    ImageView courtReservationSummaryCourtImage;
    TextView courtReservationSummaryAddress;
    TextView courtReservationSummaryFee;
    ImageView courtReservationSummaryFeature1;
    ImageView courtReservationSummaryFeature2;
    ImageView courtReservationSummaryFeature3;
    ImageView courtReservationSummaryFeature4;
    ImageView courtReservationSummaryFeature5;
    ImageView courtReservationSummaryFeature6;
    ImageView courtReservationSummaryFeature7;
    ImageView courtReservationSummaryFeature8;
    RecyclerView courtReservationSummaryRecycler;
    TextView courtReservationSummaryAddUpTimesText;
    TextView courtReservationSummaryAddUpTimesTotal;
    TextView courtReservationSummaryFinalTotal;
    Button courtReservationSummaryConfirmButton;
    Button courtReservationSummaryCancelButton;

    /**
     * newInstance stores the arguments under these keys and onCreate reads them back, so both
     * sides must use the same constants.
     */
    private static final String KEY_MAP_COURT_OBJECT        = "KEY_MAP_COURT_OBJECT";
    private static final String KEY_SELECTED_TIME_SLOT_TRACKER = "KEY_SELECTED_TIME_SLOT_TRACKER";
    private static final String KEY_RESERVATION_TITLE          = "KEY_RESERVATION_TITLE";

    MapCourtObject courtObject;
    /**
     * Every slot the user picked; its size times 0.5 gives the billed hours, and
     * transformSelectedToSummaryObjects sorts it in place.
     */
    ArrayList<ReservationTrackingObject> selectedTimeSlotTracker;
    /**
     * The same list object handed to the adapter, so it is cleared and refilled, never replaced; a
     * new list would leave the adapter showing the old rows.
     */
    ArrayList<SummaryObject> summaryObjects;
    String reservationTitle;

    private CourtReservationSummaryAdapter courtReservationSummaryAdapter;

    /**
     * Packs the court, the selected slots and the title into the argument bundle; creating the
     * fragment any other way leaves getArguments() null, and onCreate then throws.
     */
    public static CourtReservationSummaryFragment newInstance(
            MapCourtObject mapCourtObject,
            ArrayList<ReservationTrackingObject> selectedTimeSlotTracker,
            String reservationTitle
    ){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MAP_COURT_OBJECT, mapCourtObject);
        bundle.putSerializable(KEY_SELECTED_TIME_SLOT_TRACKER, selectedTimeSlotTracker);
        bundle.putString(KEY_RESERVATION_TITLE, reservationTitle);

        CourtReservationSummaryFragment courtReservationSummaryFragment = new CourtReservationSummaryFragment();
        courtReservationSummaryFragment.setArguments(bundle);
        return courtReservationSummaryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected user and iApiClient fields before any code below can use them.
        getUserComponent().inject(this);

        // Each value is read only when its key is present; a missing slot list leaves the field
        // null, but the later sort and size calls need it set.
        if (getArguments().containsKey(KEY_MAP_COURT_OBJECT)){
            courtObject = (MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        }
        if (getArguments().containsKey(KEY_SELECTED_TIME_SLOT_TRACKER)){
            selectedTimeSlotTracker = (ArrayList<ReservationTrackingObject>) getArguments().getSerializable(KEY_SELECTED_TIME_SLOT_TRACKER);
        }
        if (getArguments().containsKey(KEY_RESERVATION_TITLE)){
            reservationTitle = getArguments().getString(KEY_RESERVATION_TITLE);
        }

        summaryObjects = new ArrayList<>();

        // Built in onCreate, so one adapter outlives each view and onViewCreated only reattaches
        // it; the final true asks the item delegate for a transparent row background.
        courtReservationSummaryAdapter = new CourtReservationSummaryAdapter(
                getActivity(),
                summaryObjects,
                this,
                true
        );
    }

    @Override
    public void onResume() {
        // Each time the screen resumes, the host shows the back arrow, hides the bottom navigation
        // and removes the container's bottom margin.
        super.onResume();

        ((HomeActivity)getActivity()).showActionBackArrow(true);
        ((HomeActivity)getActivity()).showBottomNav(false);
        ((HomeActivity)getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_court_reservation_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up again on every view creation, so these fields always point at the current view
        // hierarchy.
        courtReservationSummaryTitle = (TextView) view.findViewById(R.id.courtReservationSummaryTitle);
        courtReservationSummaryCourtImage = (ImageView) view.findViewById(R.id.courtReservationSummaryCourtImage);
        courtReservationSummaryAddress = (TextView) view.findViewById(R.id.courtReservationSummaryAddress);
        courtReservationSummaryFee = (TextView) view.findViewById(R.id.courtReservationSummaryFee);
        courtReservationSummaryFeature1 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature1);
        courtReservationSummaryFeature2 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature2);
        courtReservationSummaryFeature3 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature3);
        courtReservationSummaryFeature4 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature4);
        courtReservationSummaryFeature5 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature5);
        courtReservationSummaryFeature6 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature6);
        courtReservationSummaryFeature7 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature7);
        courtReservationSummaryFeature8 = (ImageView) view.findViewById(R.id.courtReservationSummaryFeature8);
        courtReservationSummaryRecycler = (RecyclerView) view.findViewById(R.id.courtReservationSummaryRecycler);
        courtReservationSummaryAddUpTimesText = (TextView) view.findViewById(R.id.courtReservationSummaryAddUpTimesText);
        courtReservationSummaryAddUpTimesTotal = (TextView) view.findViewById(R.id.courtReservationSummaryAddUpTimesTotal);
        courtReservationSummaryFinalTotal = (TextView) view.findViewById(R.id.courtReservationSummaryFinalTotal);
        courtReservationSummaryConfirmButton = (Button) view.findViewById(R.id.courtReservationSummaryConfirmButton);
        courtReservationSummaryCancelButton = (Button) view.findViewById(R.id.courtReservationSummaryCancelButton);

        // A vertical list whose size may change with its item count, so it does not declare a
        // fixed size.
        courtReservationSummaryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        courtReservationSummaryRecycler.setHasFixedSize(false);
        courtReservationSummaryRecycler.setAdapter(courtReservationSummaryAdapter);

        courtReservationSummaryConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The charge repeats the total formula, fee times half an hour per slot; for
                // example, a fee of 20 with 3 slots gives 20 × 1.5 = 30, shown as $30.00.
                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                        .setTitle("Confirm Reservation")
                        .setMessage("Confirm this reservation? You will be charged $" + String.format("%.2f", Integer.valueOf(courtObject.getFee()) * (selectedTimeSlotTracker.size() * 0.5)) + ".")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Yes closes the dialog and then starts the booking request; No
                                // only closes it.
                                dialogInterface.dismiss();

                                //booking service
                                callBookingApi();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        courtReservationSummaryCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel opens a new court search screen and sends nothing from this screen.
                pushFragment(SearchCourtFragment.newInstance());
            }
        });

        // Both steps write into the bound views, so they run after binding; the first fills the
        // court details and totals, and the second builds the merged rows.
        loadCourtAndMiscDetails();
        transformSelectedToSummaryObjects();
    }

    /**
     * Turns the single slots into one row per run of back-to-back slots on the same date, then
     * refreshes the list. For example, on one date the slots 9:00–9:30, 9:30–10:00 and 11:00–11:30
     * give the rows 9:00–10:00 and 11:00–11:30.
     */
    private void transformSelectedToSummaryObjects(){

        // Cleared first, so calling this again does not append a second copy of the rows.
        summaryObjects.clear();

        // Collections.sort is stable, so sorting by start time and then by date leaves the slots
        // ordered by date, with equal dates kept in start-time order; swapping the two calls would
        // lose that order.
        Collections.sort(selectedTimeSlotTracker, ReservationTrackingObject.reservationTrackingObjectStartTimeComparator);
        Collections.sort(selectedTimeSlotTracker, ReservationTrackingObject.reservationTrackingObjectDateComparator);

        // trackerSize is the index in summaryObjects of the row being built, and i is the first
        // slot not yet covered.
        int trackerSize = 0;
        int i = 0;

        while (i < selectedTimeSlotTracker.size()){

            summaryObjects.add(new SummaryObject(selectedTimeSlotTracker.get(i).getDate(), selectedTimeSlotTracker.get(i).getStartTIme(), selectedTimeSlotTracker.get(i).getEndTime()));

            // merge later slots of the same date that start where the last merged slot ends
            int lastMerged = i;
            // Scans every later slot. A slot is merged when it has the same date as the last
            // merged slot and starts exactly where that slot ends (compared with equals); the
            // row's end time then moves to the new slot's end.
            int z = i;
            while (z < selectedTimeSlotTracker.size() - 1){
                z++;
                if ((selectedTimeSlotTracker.get(lastMerged).getDate().equals(selectedTimeSlotTracker.get(z).getDate())) && (selectedTimeSlotTracker.get(lastMerged).getEndTime().equals(selectedTimeSlotTracker.get(z).getStartTIme()))){
                    summaryObjects.get(trackerSize).setEndTime(selectedTimeSlotTracker.get(z).getEndTime());
                    lastMerged = z;
                }
            }

            trackerSize++;
            // Resumes after the last merged slot; with no merge this is simply i + 1, so every
            // pass advances, and an empty list yields no rows.
            i = lastMerged + 1;
        }

        // summaryObjects is the adapter's own list, so this call is what redraws the rows.
        courtReservationSummaryAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header, the feature icons and the price lines from courtObject; it needs the views
     * bound and the slot list set.
     */
    public void loadCourtAndMiscDetails(){
        courtReservationSummaryTitle.setText(reservationTitle);
        // Every digit of the street address becomes '*', so '12 Main St' shows as '** Main St';
        // city, state and zip follow on a second line.
        courtReservationSummaryAddress.setText(courtObject.getAddress().replaceAll("([0-9])", "*") + "\n" + courtObject.getCity() + ", " + courtObject.getState() + ", " + courtObject.getZipcode());
        courtReservationSummaryFee.setText("$" + courtObject.getFee() + "/HR");

        // Loads the court's first image as a center-cropped bitmap and shows the tennis-ball
        // marker until it arrives.
        Glide.with(getContext())
                .load(courtObject.getImage1())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_tennisball_marker)
                .into(courtReservationSummaryCourtImage);

        //load features
        if(courtObject.getLights().equals("Y")){
            // Slots 1–4 always get an icon: only the exact value "Y" shows the feature, and any
            // other value shows its "no" version.
            courtReservationSummaryFeature1.setImageResource(R.drawable.homecourt_lights);
        }
        else{
            courtReservationSummaryFeature1.setImageResource(R.drawable.homecourt_nolights);
        }

        if(courtObject.getBathrooms().equals("Y")){
            courtReservationSummaryFeature2.setImageResource(R.drawable.homecourt_bathrooms);
        }
        else {
            courtReservationSummaryFeature2.setImageResource(R.drawable.homecourt_nobathrooms);
        }

        if(courtObject.getOutlets().equals("Y")){
            courtReservationSummaryFeature3.setImageResource(R.drawable.homecourt_outlet);
        }
        else{
            courtReservationSummaryFeature3.setImageResource(R.drawable.homecourt_nooutlet);
        }

        if(courtObject.getPetsallowed().equals("Y")){
            courtReservationSummaryFeature4.setVisibility(View.VISIBLE);
            courtReservationSummaryFeature4.setImageResource(R.drawable.homecourt_petsallowed);
        }
        else{
            courtReservationSummaryFeature4.setVisibility(View.VISIBLE);
            courtReservationSummaryFeature4.setImageResource(R.drawable.homecourt_nopetsallowed);
        }

        // Slots 5–8 show the optional features packed from the left in a fixed priority: gated, no
        // children, no food, dogs. Each flag keeps a feature from filling a second slot. Pass i
        // can only place a feature of rank i or later, so any slot left unused keeps its layout
        // state. Example: not gated, children not allowed, food allowed and dogs "Y" put
        // no-children in slot 5 and dogs in slot 6, leaving 7 and 8 untouched.
        boolean isTheresGated = false;
        boolean isTheresNoChildren = false;
        boolean isTheresNofoodAllowed = false;
        boolean isTheresDogs = false;

        for (int i = 0; i < 4 ; i++){

            if (i == 0) {
                if (courtObject.getGates().equals("Y") && !isTheresGated) {
                    courtReservationSummaryFeature5.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature5.setImageResource(R.drawable.homecourt_gated);
                    isTheresGated = true;
                } else if (courtObject.getChildrenallowed().equals("N") && !isTheresNoChildren) {
                    courtReservationSummaryFeature5.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature5.setImageResource(R.drawable.homecourt_nochildren);
                    isTheresNoChildren = true;
                } else if (courtObject.getFoodsallowed().equals("N") && !isTheresNofoodAllowed) {
                    courtReservationSummaryFeature5.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature5.setImageResource(R.drawable.homecourt_nofoodallowed);
                    isTheresNofoodAllowed = true;
                } else if (courtObject.getDogs().equals("Y") && !isTheresDogs) {
                    courtReservationSummaryFeature5.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature5.setImageResource(R.drawable.homecourt_pets);
                    isTheresDogs = true;
                }
            }

            if (i == 1){

                if (courtObject.getChildrenallowed().equals("N") && !isTheresNoChildren){
                    courtReservationSummaryFeature6.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature6.setImageResource(R.drawable.homecourt_nochildren);
                    isTheresNoChildren = true;
                }

                else if (courtObject.getFoodsallowed().equals("N") && !isTheresNofoodAllowed){
                    courtReservationSummaryFeature6.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature6.setImageResource(R.drawable.homecourt_nofoodallowed);
                    isTheresNofoodAllowed = true;
                }

                else if (courtObject.getDogs().equals("Y") && !isTheresDogs){
                    courtReservationSummaryFeature6.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature6.setImageResource(R.drawable.homecourt_pets);
                    isTheresDogs = true;
                }
            }
            if (i == 2){
                if (courtObject.getFoodsallowed().equals("N") && !isTheresNofoodAllowed){
                    courtReservationSummaryFeature7.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature7.setImageResource(R.drawable.homecourt_nofoodallowed);
                    isTheresNofoodAllowed = true;
                }

                else if (courtObject.getDogs().equals("Y") && !isTheresDogs){
                    courtReservationSummaryFeature7.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature7.setImageResource(R.drawable.homecourt_pets);
                    isTheresDogs = true;
                }
            }

            if (i == 3){
                if(courtObject.getDogs().equals("Y") && !isTheresDogs){
                    courtReservationSummaryFeature8.setVisibility(View.VISIBLE);
                    courtReservationSummaryFeature8.setImageResource(R.drawable.homecourt_pets);
                    isTheresDogs = true;
                }

            }
        }

        // Hours are the slot count times 0.5, printed as a double, so a fee of 20 with 3 slots
        // shows '$20 X 1.5 HOURS'; the subtotal and the final total both show fee × hours with two
        // decimals.
        courtReservationSummaryAddUpTimesText.setText("$" + courtObject.getFee() + " X " + selectedTimeSlotTracker.size() * 0.5 + " HOURS");
        courtReservationSummaryAddUpTimesTotal.setText("$" + String.format("%.2f", Integer.valueOf(courtObject.getFee()) * (selectedTimeSlotTracker.size() * 0.5)));
        courtReservationSummaryFinalTotal.setText("$" + String.format("%.2f", Integer.valueOf(courtObject.getFee()) * (selectedTimeSlotTracker.size() * 0.5)));
    }

    /**
     * Reads the tapped row from the adapter's list, which is summaryObjects, and reopens
     * single-day selection for that row's date with the court, the full slot list and the title.
     */
    @Override
    public void itemClicked(int position) {

        SummaryObject tapped = (SummaryObject) courtReservationSummaryAdapter.getItems().get(position);

        //pushFragment intent with newInstance
        pushFragment(CourtReservationSelectionSingleDayFragment.newInstance(
                courtObject,
                selectedTimeSlotTracker,
                reservationTitle,
                tapped.getDate()
        ));
    }

    @Override
    public String titleString() {
        // The title supplied to the host through HomeActivity.ITitle.
        return "Reservation Summary";
    }

    /**
     * Parses a 24-hour time with the pattern H:mm and formats it as h:mm a, so "13:30" becomes
     * "1:30 PM", with the marker text following the default locale; on a parse failure it prints
     * the stack trace and returns an empty string.
     */
    private String convert24to12(String time){
        String convertedTime = "";

        try{
            SimpleDateFormat displayFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("h:mm a");
            Date date = displayFormat.parse(time);
            convertedTime = parseFormat.format(date);

        }catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedTime;
    }

    /**
     * Sends one booking entry per merged row, not per slot, so it relies on
     * transformSelectedToSummaryObjects having run. Gson turns the entries into a single JSON
     * array string, which is sent with the user's id and token, the court id and the title.
     */
    private void callBookingApi(){

        ArrayList<BookingParameterObject> processedBookingObject; processedBookingObject = new ArrayList<>();

        for (int i = 0; i < summaryObjects.size(); i++){
            processedBookingObject.add(new BookingParameterObject(
                    summaryObjects.get(i).getDate(),
                    summaryObjects.get(i).getStartTime(),
                    summaryObjects.get(i).getEndTime()
            ));
        }

        String jsonSave = new Gson().toJson(processedBookingObject);

        iApiClient.booking(
                user.getId(),
                user.getAuthToken(),
                courtObject.getId(),
                reservationTitle,
                jsonSave
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(this, getActivity(), this) {
                    // Runs on the main thread because of observeOn. On success it pushes the home
                    // screen and then the final court details with the full slot list; otherwise
                    // it shows the response's error text in an alert.
                    @Override public void onNext(RewriteResponse response) {
                        if (response.isSuccessful()) {
                            pushFragment(HomeFragment.newInstance());
                            pushFragment(FinalCourtDetailsFragment.newInstance(
                                    courtObject,
                                    selectedTimeSlotTracker
                            ));
                        } else {
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                        }
                    }
                });
    }

    /**
     * Returns a new list that holds the first occurrence of each element in its original order,
     * judged by equals, so [a, b, a, c] gives [a, b, c]. The input is left unchanged, and the
     * contains check makes the work grow with the square of the list length.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }
}

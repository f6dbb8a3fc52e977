/*
 * Shows one court's details and a cost summary for the time slots the user picked. newInstance
 * packs the court and the slot list into arguments, and onCreate reads them back. onViewCreated
 * binds every view, attaches the summary list and the map, and then fills the screen. loadData
 * writes the images, address, fee, totals and feature badges. transformSelectedToSummaryObjects
 * merges the slots into time blocks inside the list that the summary adapter displays. The map
 * callback pins the court's coordinates on a fixed, non-interactive map, and the Done button
 * pushes a new HomeFragment.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.court_management.data.SummaryObject;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryAdapter;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryItemDelegate;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class FinalCourtDetailsFragment extends BaseUserFragment implements HomeActivity.ITitle, OnMapReadyCallback,
        CourtReservationSummaryItemDelegate.CourtReservationSummaryListener {

    /**
     * The argument keys are written by newInstance and read back in onCreate.
     */
    private final static String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";
    private final static String KEY_SELECTED_TIME_SLOT_TRACKER = "KEY_SELECTED_TIME_SLOT_TRACKER";

    ViewPager courtDetailsImagePager;
    TextView courtDetailsAddress;
    TextView courtDetailsFee;
    LinearLayout courtDetailsFeature5;
    LinearLayout courtDetailsFeature6;
    LinearLayout courtDetailsFeature7;
    LinearLayout courtDetailsFeature8;
    LinearLayout courtDetailsFeature9;
    LinearLayout courtDetailsFeature10;

    ImageView courtDetailsFeature1Image;
    TextView courtDetailsFeature1Text;
    ImageView courtDetailsFeature2Image;
    TextView courtDetailsFeature2Text;
    ImageView courtDetailsFeature3Image;
    TextView courtDetailsFeature3Text;
    ImageView courtDetailsFeature4Image;
    TextView courtDetailsFeature4Text;
    TextView courtDetailsFeature5Image;
    TextView courtDetailsFeature5Text;
    ImageView courtDetailsFeature6Image;
    TextView courtDetailsFeature6Text;
    ImageView courtDetailsFeature7Image;
    TextView courtDetailsFeature7Text;
    ImageView courtDetailsFeature8Image;
    TextView courtDetailsFeature8Text;
    ImageView courtDetailsFeature9Image;
    TextView courtDetailsFeature9Text;
    ImageView courtDetailsFeature10Image;
    TextView courtDetailsFeature10Text;

    Button courtDetailsDoneBtn;

    RecyclerView courtReservationSummaryRecycler;
    TextView courtReservationSummaryAddUpTimesText;
    TextView courtReservationSummaryAddUpTimesTotal;
    TextView courtReservationSummaryFinalTotal;

    MapCourtObject mapCourtObject;
    /**
     * Each entry counts as half an hour in the totals, and transformSelectedToSummaryObjects sorts
     * this list in place.
     */
    ArrayList<ReservationTrackingObject> selectedTimeSlotTracker;
    /**
     * This is the same list object handed to the summary adapter in onCreate, so it is refilled in
     * place rather than replaced.
     */
    ArrayList<SummaryObject> summaryObjects;

    CourtDetailsImagesAdapter courtDetailsImagesAdapter;
    private CourtReservationSummaryAdapter courtReservationSummaryAdapter;

    SupportMapFragment mapFragment;

    @Inject
    PaymentInfoRepo paymentInfoRepo;

    //Local
    private Customer customer;

    /**
     * Create this fragment only through this factory: onCreate calls getArguments() without a null
     * check, so a fragment built with the bare constructor fails there. Both values are stored as
     * Serializable.
     */
    public static FinalCourtDetailsFragment newInstance(MapCourtObject _mapCourtObject, ArrayList<ReservationTrackingObject> _selectedTimeSlotTracker) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MAP_COURT_OBJECT, _mapCourtObject);
        bundle.putSerializable(KEY_SELECTED_TIME_SLOT_TRACKER, _selectedTimeSlotTracker);
        FinalCourtDetailsFragment fragment = new FinalCourtDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is missing, its field stays null, and loadData and onMapReady would then fail
        // when they dereference it.
        if(getArguments().containsKey(KEY_MAP_COURT_OBJECT))
            mapCourtObject = ((MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT));
        if(getArguments().containsKey(KEY_SELECTED_TIME_SLOT_TRACKER))
            selectedTimeSlotTracker = ((ArrayList<ReservationTrackingObject>) getArguments().getSerializable(KEY_SELECTED_TIME_SLOT_TRACKER));


        //Setup summaire
        summaryObjects = new ArrayList<>();
        // The adapter receives summaryObjects while it is still empty.
        // transformSelectedToSummaryObjects later clears and refills this same list and then calls
        // notifyDataSetChanged.
        courtReservationSummaryAdapter = new CourtReservationSummaryAdapter(getActivity(), summaryObjects, this, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_final_court_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view must be bound before loadData runs at the end of this method, because it
        // writes into most of them.
        courtDetailsImagePager = (ViewPager) view.findViewById(R.id.courtDetailsImagePager);
        courtDetailsAddress = (TextView) view.findViewById(R.id.courtDetailsAddress);
        courtDetailsFee = (TextView) view.findViewById(R.id.courtDetailsFee);
        courtDetailsFeature5 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature5);
        courtDetailsFeature6 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature6);
        courtDetailsFeature7 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature7);
        courtDetailsFeature8 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature8);
        courtDetailsFeature9 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature9);
        courtDetailsFeature10 = (LinearLayout) view.findViewById(R.id.courtDetailsFeature10);

        courtDetailsFeature1Image = (ImageView) view.findViewById(R.id.courtDetailsFeature1Image);
        courtDetailsFeature1Text = (TextView) view.findViewById(R.id.courtDetailsFeature1Text);
        courtDetailsFeature2Image = (ImageView) view.findViewById(R.id.courtDetailsFeature2Image);
        courtDetailsFeature2Text = (TextView) view.findViewById(R.id.courtDetailsFeature2Text);
        courtDetailsFeature3Image = (ImageView) view.findViewById(R.id.courtDetailsFeature3Image);
        courtDetailsFeature3Text = (TextView) view.findViewById(R.id.courtDetailsFeature3Text);
        courtDetailsFeature4Image = (ImageView) view.findViewById(R.id.courtDetailsFeature4Image);
        courtDetailsFeature4Text = (TextView) view.findViewById(R.id.courtDetailsFeature4Text);
        // courtDetailsFeature5Image is bound as a TextView, matching its field type, so
        // populateCourtFeatures gives it text, not an image.
        courtDetailsFeature5Image = (TextView) view.findViewById(R.id.courtDetailsFeature5Image);
        courtDetailsFeature5Text = (TextView) view.findViewById(R.id.courtDetailsFeature5Text);
        courtDetailsFeature6Image = (ImageView) view.findViewById(R.id.courtDetailsFeature6Image);
        courtDetailsFeature6Text = (TextView) view.findViewById(R.id.courtDetailsFeature6Text);
        courtDetailsFeature7Image = (ImageView) view.findViewById(R.id.courtDetailsFeature7Image);
        courtDetailsFeature7Text = (TextView) view.findViewById(R.id.courtDetailsFeature7Text);
        courtDetailsFeature8Image = (ImageView) view.findViewById(R.id.courtDetailsFeature8Image);
        courtDetailsFeature8Text = (TextView) view.findViewById(R.id.courtDetailsFeature8Text);
        courtDetailsFeature9Image = (ImageView) view.findViewById(R.id.courtDetailsFeature9Image);
        courtDetailsFeature9Text = (TextView) view.findViewById(R.id.courtDetailsFeature9Text);
        courtDetailsFeature10Image = (ImageView) view.findViewById(R.id.courtDetailsFeature10Image);
        courtDetailsFeature10Text = (TextView) view.findViewById(R.id.courtDetailsFeature10Text);

        courtDetailsDoneBtn = (Button) view.findViewById(R.id.courtDetailsDoneBtn);

        courtReservationSummaryRecycler = (RecyclerView) view.findViewById(R.id.courtReservationSummaryRecycler);
        courtReservationSummaryAddUpTimesText = (TextView) view.findViewById(R.id.courtReservationSummaryAddUpTimesText);
        courtReservationSummaryAddUpTimesTotal = (TextView) view.findViewById(R.id.courtReservationSummaryAddUpTimesTotal);
        courtReservationSummaryFinalTotal = (TextView) view.findViewById(R.id.courtReservationSummaryFinalTotal);

        //SETUP RECYCLER VIEW
        courtReservationSummaryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        courtReservationSummaryRecycler.setHasFixedSize(false);
        courtReservationSummaryRecycler.setAdapter(courtReservationSummaryAdapter);

        //Map Fragment
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, asynchronously. By then mapCourtObject has already been read in
        // onCreate. The cast requires the layout's child fragment with id map to be a
        // SupportMapFragment.
        mapFragment.getMapAsync(this);

        courtDetailsDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done leaves this screen by pushing a fresh HomeFragment through the base class's
                // pushFragment.
                pushFragment(HomeFragment.newInstance());

            }
        });

        // The totals in loadData depend only on the slot count, so it can run before the slots are
        // sorted and merged. Both calls need the views bound above.
        loadData();
        transformSelectedToSummaryObjects();
    }

    /**
     * Fills the header, prices and feature badges from mapCourtObject and selectedTimeSlotTracker.
     * Both must be non-null, so the fragment must have been created with newInstance.
     */
    public void loadData(){
        ArrayList<String> arrayList = new ArrayList<>();
        // Exactly two image entries are added, so the pager always has two pages.
        arrayList.add(mapCourtObject.getImage1());
        arrayList.add(mapCourtObject.getImage2());

        courtDetailsImagesAdapter = new CourtDetailsImagesAdapter(getActivity(), arrayList);
        courtDetailsImagePager.setAdapter(courtDetailsImagesAdapter);

        // Puts the street on the first line, then "city, state, zip" on the second.
        courtDetailsAddress.setText(mapCourtObject.getAddress() + "\n" + mapCourtObject.getCity() + ", " + mapCourtObject.getState() + ", " + mapCourtObject.getZipcode());
        courtDetailsFee.setText("$" + mapCourtObject.getFee() + "/" + "HR");
        // The hours are the slot count times 0.5. For example, 3 slots at a fee of 40 show "$40 X
        // 1.5 HOURS".
        courtReservationSummaryAddUpTimesText.setText("$"+mapCourtObject.getFee()+" X " + (selectedTimeSlotTracker.size() * 0.5) + " HOURS");

        //Total
        courtReservationSummaryAddUpTimesTotal.setText("$" + String.format("%.2f", Integer.valueOf(mapCourtObject.getFee()) * (selectedTimeSlotTracker.size() * 0.5)));
        // The final total equals the subtotal because nothing else is added. In the 3-slot example
        // both read "$60.00". If the fee is text, Integer.valueOf needs whole-number text; a value
        // such as "40.5" would throw NumberFormatException.
        courtReservationSummaryFinalTotal.setText("$" + String.format("%.2f", Integer.valueOf(mapCourtObject.getFee()) * (selectedTimeSlotTracker.size() * 0.5)));

        populateCourtFeatures();
    }

    /**
     * Turns the selected slots into summary rows, one row per chain of back-to-back slots on the
     * same date. Each row takes the first slot's date and start and the last chained slot's end.
     */
    private void transformSelectedToSummaryObjects(){
        // Clearing first stops repeated calls, such as after the view is recreated, from piling up
        // duplicate rows.
        summaryObjects.clear();
        //Sort by date and by times
        Collections.sort(selectedTimeSlotTracker, ReservationTrackingObject.reservationTrackingObjectStartTimeComparator);
        // Collections.sort is stable, so sorting by start time and then by date leaves the slots
        // in date order, with start-time order kept within each date.
        Collections.sort(selectedTimeSlotTracker, ReservationTrackingObject.reservationTrackingObjectDateComparator);

        // counter walks the slots. counter2 indexes the summary row being extended, which is
        // always the one just added.
        int counter = 0;
        int counter2 = 0;

        while(counter < selectedTimeSlotTracker.size()){
            summaryObjects.add(new SummaryObject(selectedTimeSlotTracker.get(counter).getDate(), selectedTimeSlotTracker.get(counter).getStartTIme(), selectedTimeSlotTracker.get(counter).getEndTime()));
            //Extend the summary with later slots on the same date that start where the last merged slot ends
            int lastMerged = counter;
            // counter3 scans every later slot, not just the next one. A slot joins the row when it
            // has the same date as the last merged slot and its start equals that slot's end under
            // equals.
            int counter3 = counter;
            while(counter3 < selectedTimeSlotTracker.size() - 1){
                counter3++;
                if(selectedTimeSlotTracker.get(lastMerged).getDate().equals(selectedTimeSlotTracker.get(counter3).getDate())
                        && selectedTimeSlotTracker.get(lastMerged).getEndTime().equals(selectedTimeSlotTracker.get(counter3).getStartTIme())){
                    summaryObjects.get(counter2).setEndTime(selectedTimeSlotTracker.get(counter3).getEndTime());
                    lastMerged = counter3;
                }
            }
            counter2++;
            // Resume right after the last merged slot. For example, 10:00–10:30, 10:30–11:00 and
            // 12:00–12:30 on one date give a 10:00–11:00 row; counter becomes 2, and a second row
            // 12:00–12:30 follows.
            counter = lastMerged + 1;
        }

        // The adapter holds summaryObjects, so it only needs telling that the contents changed.
        courtReservationSummaryAdapter.notifyDataSetChanged();
    }

    /**
     * Rows 1–4 are always filled, and rows 5 and 6 are always made visible. Rows 7–10 take
     * optional badges in a fixed priority order. Any row that receives no badge keeps the
     * visibility set in the layout.
     */
    public void populateCourtFeatures(){
        //Set home court left features
        if(mapCourtObject.getLights().equals("Y")){
            courtDetailsFeature1Image.setImageResource(R.drawable.homecourt_lights);
            courtDetailsFeature1Text.setText("LIGHTED COURT");
        }
        else{
            courtDetailsFeature1Image.setImageResource(R.drawable.homecourt_nolights);
            courtDetailsFeature1Text.setText("NOT LIGHTED");
        }

        if(mapCourtObject.getBathrooms().equals("Y")){
            courtDetailsFeature2Image.setImageResource(R.drawable.homecourt_bathrooms);
            courtDetailsFeature2Text.setText("BATHROOMS");
        }
        else{
            courtDetailsFeature2Image.setImageResource(R.drawable.homecourt_nobathrooms);
            courtDetailsFeature2Text.setText("NO BATHROOMS");
        }

        if(mapCourtObject.getOutlets().equals("Y")){
            courtDetailsFeature3Image.setImageResource(R.drawable.homecourt_outlet);
            courtDetailsFeature3Text.setText("OUTLETS");
        }
        else{
            courtDetailsFeature3Image.setImageResource(R.drawable.homecourt_nooutlet);
            courtDetailsFeature3Text.setText("NO OUTLETS");
        }

        courtDetailsFeature4Image.setImageResource(R.drawable.homecourt_court);
        courtDetailsFeature4Text.setText(mapCourtObject.getFloortype() + " SURFACE");

        //Set home court right features
        courtDetailsFeature5.setVisibility(View.VISIBLE);
        // Row 5 shows the max-people value as text.
        courtDetailsFeature5Image.setText(mapCourtObject.getMaxpeople());

        if(mapCourtObject.getPetsallowed().equals("Y")){
            courtDetailsFeature6.setVisibility(View.VISIBLE);
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_petsallowed);
            courtDetailsFeature6Text.setText("PETS ALLOWED");
        }
        else{
            courtDetailsFeature6.setVisibility(View.VISIBLE);
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_nopetsallowed);
            courtDetailsFeature6Text.setText("NO PETS ALLOWED");
        }

        // These flags record which optional badges are already placed, so each appears at most
        // once across rows 7–10.
        boolean gatedShowing = false;
        boolean childrenShowing = false;
        boolean foodShowing = false;
        boolean petsShowing = false;

        // Each pass fills one row, from 7 to 10, with the first unplaced badge among the ones
        // still eligible for that row. Row 7 checks gated, no children, no food and pets at home;
        // each later row drops the first remaining candidate. For example, with gates "N",
        // children "N", food "Y" and dogs "Y", row 7 shows NO CHILDREN, row 8 shows PETS AT HOME,
        // and rows 9 and 10 stay untouched.
        for(int counter = 0; counter < 4; counter++){
            if(counter == 0){
                if(mapCourtObject.getGates().equals("Y") && !gatedShowing){
                    gatedShowing = true;
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_gated);
                    courtDetailsFeature7Text.setText("GATED ACCESS");
                }
                else if(mapCourtObject.getChildrenallowed().equals("N") && !childrenShowing){
                    childrenShowing = true;
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature7Text.setText("NO CHILDREN");
                }
                else if(mapCourtObject.getFoodsallowed().equals("N") && !foodShowing){
                    foodShowing = true;
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature7Text.setText("NO FOOD");
                }
                else if(mapCourtObject.getDogs().equals("Y") && !petsShowing){
                    petsShowing = true;
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature7Text.setText("PETS AT HOME");
                }

            }
            else if(counter == 1){
                if(mapCourtObject.getChildrenallowed().equals("N") && !childrenShowing){
                    childrenShowing = true;
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature8Text.setText("NO CHILDREN");
                }
                else if(mapCourtObject.getFoodsallowed().equals("N") && !foodShowing){
                    foodShowing = true;
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature8Text.setText("NO FOOD");
                }
                else if(mapCourtObject.getDogs().equals("Y") && !petsShowing){
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    petsShowing = true;
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature8Text.setText("PETS AT HOME");
                }
            }
            else if(counter == 2){
                if(mapCourtObject.getFoodsallowed().equals("N") && !foodShowing){
                    foodShowing = true;
                    courtDetailsFeature9.setVisibility(View.VISIBLE);
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature9Text.setText("NO FOOD");
                }
                else if(mapCourtObject.getDogs().equals("Y") && !petsShowing){
                    petsShowing = true;
                    courtDetailsFeature9.setVisibility(View.VISIBLE);
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature9Text.setText("PETS AT HOME");
                }
            }
            else if(counter == 3){
                if(mapCourtObject.getDogs().equals("Y") && !petsShowing){
                    petsShowing = true;
                    courtDetailsFeature10.setVisibility(View.VISIBLE);
                    courtDetailsFeature10Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature10Text.setText("PETS AT HOME");
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The casts require the host to be HomeActivity. On every resume this shows the back
        // arrow, hides the bottom navigation and drops the container's bottom margin.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);

        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Turning gestures off and setting the minimum and maximum zoom to the same 17.5 keeps the
        // map a fixed preview.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setMaxZoomPreference(17.5f);
        googleMap.setMinZoomPreference(17.5f);

        // Double.valueOf needs numeric coordinates; non-numeric text would throw
        // NumberFormatException here.
        LatLng Moon = new LatLng(Double.valueOf(mapCourtObject.getLat()), Double.valueOf(mapCourtObject.getLon()));
        googleMap.addMarker(new MarkerOptions().position(Moon).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Moon, 17.5f));

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning false lets the map keep its default marker-click behavior.
                return false;
            }
        });
    }

    @Override
    public String titleString() {
        // Supplies the title the host shows through HomeActivity.ITitle.
        return "Homecourt Details";
    }
    @Override
    public void itemClicked(int position) {
    }
}

/*
 * Shows the details of one calendar booking and lets the user cancel it or check out of it.
 * onCreate reads the CalendarBooking from the arguments and builds a one-row reservation summary.
 * onViewCreated binds the views, wires the action button and requests the court record by the
 * booking's court id. When that lookup succeeds, loadUi fills in the address, fee, images,
 * instructions and feature slots, starts the map, and sets buttonOption from the current time; the
 * button's click listener reads that value later. onMapReady runs after loadUi and places a fixed
 * marker from the same court record.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutChecksFragment;
import com.valvira.tennispalpro.features.court_management.data.CalendarBooking;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.SummaryObject;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryAdapter;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryItemDelegate;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Needs a HomeActivity host, because onResume casts getActivity() to it. The summary listener
 * callback does nothing.
 */
public class CalendarCourtDetailsFragment extends BaseUserFragment implements HomeActivity.ITitle, OnMapReadyCallback, CourtReservationSummaryItemDelegate.CourtReservationSummaryListener {

    /**
     * Bundle key that newInstance writes the booking under and onCreate reads it back from.
     */
    private static final String KEY_CALENDAR_BOOKING = "KEY_CALENDAR_BOOKING";

    ViewPager courtDetailsImagePager;

    TextView courtDetailsAddress;

    TextView courtDetailsFee;

    /**
     * Containers for feature slots 5 to 10, which populateCourtFeatures sets to VISIBLE as it
     * fills them. Slots 1 to 4 have no container field because their image and text are written on
     * every call.
     */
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

    /**
     * In slot 5 the "image" is a TextView because that slot shows the capacity value as text.
     */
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

    TextView courtDetailsAddressTitle;

    /**
     * Lists the single summary row built in onCreate.
     */
    RecyclerView courtReservationSummaryRecycler;

    CourtDetailsImagesAdapter courtDetailsImagesAdapter;
    private CourtReservationSummaryAdapter courtReservationSummaryAdapter;

    TextView courtReservationSummaryFinalInstructions;
    /**
     * Court record from the lookup. It is null until loadCourtData succeeds, and it is read by
     * loadUi, populateCourtFeatures, onMapReady and the checkout action.
     */
    MapCourtObject mapCourtObject;
    Button calendarCourtDetailsBtn;
    CalendarBooking calendarBooking;

    /**
     * Child map fragment found in loadUi; its async callback ends up in onMapReady.
     */
    SupportMapFragment mapFragment;

    /**
     * Backing list for the summary adapter; it holds the one booking row added in onCreate.
     */
    ArrayList<SummaryObject> summaryObjects;

    @Inject
    IApiClient iApiClient;

    @Inject
    UserDetails user;

    /**
     * Action chosen for the button. It is "hidden" until loadUi picks "cancel" or "checkout", and
     * the click listener ignores any value other than those two.
     */
    String buttonOption = "hidden";

    /**
     * Stores the booking in the arguments so it survives recreation of the fragment; onCreate
     * reads it only from there.
     */
    public static CalendarCourtDetailsFragment newInstance(CalendarBooking calendarBooking) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CALENDAR_BOOKING, calendarBooking);
        CalendarCourtDetailsFragment fragment = new CalendarCourtDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before anything uses iApiClient or user, and onViewCreated uses
        // both for the court lookup.
        getUserComponent().inject(this);
        // calendarBooking is read unconditionally a few lines below, so the arguments must carry
        // it.
        if (getArguments().containsKey(KEY_CALENDAR_BOOKING)) {
            calendarBooking = (CalendarBooking) getArguments().getSerializable(KEY_CALENDAR_BOOKING);
        }
        summaryObjects = new ArrayList<>();
        // Cuts the booking date at its first space that has text after it, so a value like
        // "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD". A date with no space passes through
        // unchanged.
        summaryObjects.add(new SummaryObject(calendarBooking.getBookingdate().replaceAll(" .+$",""), calendarBooking.getStarttime(), calendarBooking.getEndtime()));
        // The adapter is built before the view exists so onViewCreated can attach it directly.
        // This fragment is its listener, but itemClicked ignores taps.
        courtReservationSummaryAdapter = new CourtReservationSummaryAdapter(getActivity(), summaryObjects, CalendarCourtDetailsFragment.this, false);
    }

    @Override
    public void onResume() {
        // Applies the host's chrome again on every resume, so coming back from a pushed screen
        // restores the back arrow and keeps the bottom bar hidden.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_court_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound by id here, and each view field stays null until this runs.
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
        // The cast must be TextView to match slot 5's capacity label.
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

        courtReservationSummaryRecycler = (RecyclerView) view.findViewById(R.id.courtReservationSummaryRecycler);
        courtDetailsAddressTitle = (TextView) view.findViewById(R.id.courtDetailsAddressTitle);
        courtReservationSummaryFinalInstructions = (TextView) view.findViewById(R.id.courtReservationSummaryFinalInstructions);

        calendarCourtDetailsBtn = (Button) view.findViewById(R.id.calendarCourtDetailsBtn);

        // Row heights follow their content, so the recycler is not marked fixed-size.
        courtReservationSummaryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        courtReservationSummaryRecycler.setHasFixedSize(false);
        courtReservationSummaryRecycler.setAdapter(courtReservationSummaryAdapter);

        // The listener reads buttonOption when clicked, so it acts on whatever loadUi chose last.
        // Until the lookup returns, the option is "hidden" and clicks do nothing.
        calendarCourtDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonOption.equals("checkout")) {
                    // mapCourtObject is set by now, because "checkout" is only chosen in loadUi
                    // after the lookup has stored it.
                    pushFragment(CourtCheckoutChecksFragment.newInstance(mapCourtObject, calendarBooking));
                } else if (buttonOption.equals("cancel")) {
                    new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                            .setTitle("Cancel Booking?")
                            .setMessage("You can cancel your booking within 24 hours without incurring charges. For cancellations after the 24-hour grace period, follow the steps on our FAQ.")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancels by booking id using the user's credentials. Results
                                    // are delivered on the main thread because the handler uses
                                    // the activity and shows dialogs.
                                    iApiClient.cancelBooking(user.getId(),
                                            user.getAuthToken(),
                                            calendarBooking.getBookingid())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CalendarCourtDetailsFragment.this, getActivity(), CalendarCourtDetailsFragment.this) {
                                                @Override
                                                public void onNext(RewriteResponse rewriteResponse) {
                                                    // On success, going back leaves this screen for the
                                                    // cancelled booking. Otherwise the server's error
                                                    // text is shown and the user stays on this screen.
                                                    if (rewriteResponse.isSuccessful()) {
                                                        CalendarCourtDetailsFragment.this.getActivity().onBackPressed();
                                                    } else {
                                                        AlertDialogUtil.showAlertDialogNoTitle(CalendarCourtDetailsFragment.this.getActivity(), rewriteResponse.getError());
                                                    }
                                                }
                                            });
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                // The No button only closes the dialog; no request is sent.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
        // Started last, after the listener is wired and every view is bound, so the response
        // handler finds everything it writes to.
        loadCourtData();
    }

    /**
     * Looks up the court by the booking's court id. On success it stores the record and hands off
     * to loadUi. On failure it shows the server error, loadUi never runs, and the views keep their
     * layout defaults.
     */
    private void loadCourtData() {
        iApiClient.homeCourtLookupByCourt(user.getId(),
                user.getAuthToken(),
                calendarBooking.getCourtid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<MapCourtObject>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<MapCourtObject> mapObjectResponse) {

                        if (mapObjectResponse.isSuccessful()) {

                            // Stored before loadUi is called, because loadUi,
                            // populateCourtFeatures and the later map callback all read this
                            // field.
                            mapCourtObject = mapObjectResponse.getDetails();
                            loadUi();
                        } else {
                            AlertDialogUtil.showAlertDialogNoTitle(CalendarCourtDetailsFragment.this.getActivity(),
                                    mapObjectResponse.getError());
                        }
                    }
                });
    }

    private void loadUi() {
        // Looks up the map by id through the child fragment manager. getMapAsync later calls
        // onMapReady, which reads mapCourtObject set just before.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        courtDetailsAddressTitle.setText(calendarBooking.getTitle());
        // The pager shows exactly two court images, in the order image1 then image2.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(mapCourtObject.getImage1());
        imageList.add(mapCourtObject.getImage2());
        courtDetailsImagesAdapter = new CourtDetailsImagesAdapter(getActivity(), imageList);
        courtDetailsImagePager.setAdapter(courtDetailsImagesAdapter);
        // The address takes two lines: the street, then city, state and zip separated by commas.
        courtDetailsAddress.setText(mapCourtObject.getAddress() + "\n" + mapCourtObject.getCity() + ", " + mapCourtObject.getState() + ", " + mapCourtObject.getZipcode());
        // A fee of 25 is shown as "$25/HR".
        courtDetailsFee.setText("$" + mapCourtObject.getFee() + "/HR");
        courtReservationSummaryFinalInstructions.setText(mapCourtObject.getInstructions());
        populateCourtFeatures();
        // Builds a local date-time from the trimmed date, "T", the time and ":00". A start time of
        // "10:00" gives "YYYY-MM-DDT10:00:00", so times must be hour:minute with no seconds part.
        LocalDateTime reservationStartTime = new LocalDateTime(calendarBooking.getBookingdate().replaceAll(" .+$","") + "T" + calendarBooking.getStarttime() + ":00");
        LocalDateTime reservationEndTime = new LocalDateTime(calendarBooking.getBookingdate().replaceAll(" .+$","") + "T" + calendarBooking.getEndtime() + ":00");
        // Cancelling is offered only until one hour before the start, checking out only after the
        // end, and neither in between. For a 10:00–11:00 booking, the button reads CANCEL BOOKING
        // at 08:30, is hidden at 09:30 or 10:30, and reads CHECK OUT at 11:05. Times are compared
        // in the device's default zone.
        if (LocalDateTime.now().isBefore(reservationStartTime.minusHours(1))) {
            buttonOption = "cancel";
            calendarCourtDetailsBtn.setText("CANCEL BOOKING");
            calendarCourtDetailsBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_button_look_red));
            calendarCourtDetailsBtn.setVisibility(View.VISIBLE);
        } else if (LocalDateTime.now().isAfter(reservationEndTime)) {
            buttonOption = "checkout";
            calendarCourtDetailsBtn.setText("CHECK OUT");
            calendarCourtDetailsBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.profile_button_look_green));
            calendarCourtDetailsBtn.setVisibility(View.VISIBLE);
        } else {
            // buttonOption is left unchanged here, so on the first load it stays "hidden".
            calendarCourtDetailsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the main features (lights, bathrooms, outlets), the floor type,
     * the capacity and the pet policy, then fills the remaining slots in order
     * with gated access, no children, no food and pets at home.
     */
    public void populateCourtFeatures() {

        // Flags are compared as exact strings. Only "Y" shows the positive lights, bathrooms or
        // outlets entry, and any other value, such as "y" or "N", shows the negative one.
        if (mapCourtObject.getLights().equals("Y")) {
            courtDetailsFeature1Image.setImageResource(R.drawable.homecourt_lights);
            courtDetailsFeature1Text.setText("LIGHTED COURT");
        } else {
            courtDetailsFeature1Image.setImageResource(R.drawable.homecourt_nolights);
            courtDetailsFeature1Text.setText("NOT LIGHTED");
        }
        if (mapCourtObject.getBathrooms().equals("Y")) {
            courtDetailsFeature2Image.setImageResource(R.drawable.homecourt_bathrooms);
            courtDetailsFeature2Text.setText("BATHROOMS");
        } else {
            courtDetailsFeature2Image.setImageResource(R.drawable.homecourt_nobathrooms);
            courtDetailsFeature2Text.setText("NO BATHROOMS");
        }
        if (mapCourtObject.getOutlets().equals("Y")) {
            courtDetailsFeature3Image.setImageResource(R.drawable.homecourt_outlet);
            courtDetailsFeature3Text.setText("OUTLETS");
        } else {
            courtDetailsFeature3Image.setImageResource(R.drawable.homecourt_nooutlet);
            courtDetailsFeature3Text.setText("NO OUTLETS");
        }

        courtDetailsFeature4Image.setImageResource(R.drawable.homecourt_court); //Reservation Details = court
        courtDetailsFeature4Text.setText(mapCourtObject.getFloortype() + " SURFACE"); //Reservation Details = court

        courtDetailsFeature5.setVisibility(View.VISIBLE); //Reservation Details = max court capacity
        // The capacity text takes the place of an icon in slot 5.
        courtDetailsFeature5Image.setText(mapCourtObject.getMaxpeople()); //Reservation Details = max court capacity

        // Both branches make slot 6 visible; only the icon and label differ.
        if (mapCourtObject.getPetsallowed().equals("Y")) {
            courtDetailsFeature6.setVisibility(View.VISIBLE); //Reservation Details = friendly to pets
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_petsallowed); //Reservation Details = Pets allowed
            courtDetailsFeature6Text.setText("PETS ALLOWED"); //Reservation Details = Pets allowed
        } else {
            courtDetailsFeature6.setVisibility(View.VISIBLE); //Reservation Details = not friendly to pets
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_nopetsallowed); //Reservation Details = No pets allowed
            courtDetailsFeature6Text.setText("NO PETS ALLOWED"); //Reservation Details = No pets allowed
        }

        // Each flag marks a feature that has already been placed, so no feature appears in two
        // slots.
        int gates = 0;
        int hasChildrenMoreCanBeDisplayed = 0;
        int hasServesFoodMoreCanBeDisplayed = 0;
        int petsAtHomeMoreCanBeDisplayed = 0;
        // Fills slots 7 to 10 in order, and each slot takes the first eligible feature not yet
        // placed. Slot 7 may take gated access, no children, no food or pets at home; slot 8 any
        // of these except gated access; slot 9 only no food or pets at home; slot 10 only pets at
        // home. Example: gates "N", children "N", food "Y", dogs "Y" puts NO CHILDREN in slot 7
        // and PETS AT HOME in slot 8, and slots 9 and 10 are not touched.
        for (int d = 0; d < 4; d++) {
            if (d == 0) {
                // Gated access can appear only in slot 7.
                if (mapCourtObject.getGates().equals("Y") && gates == 0) { //Reservation Details = can gate
                    courtDetailsFeature7.setVisibility(View.VISIBLE); //Reservation Details = can gate
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_gated); //Reservation Details = can gate
                    courtDetailsFeature7Text.setText("GATED ACCESS"); //Reservation Details = can gate
                    gates = 1;
                } else if ((mapCourtObject.getChildrenallowed().equals("N")) && hasChildrenMoreCanBeDisplayed == 0) { //children allowed
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature7Text.setText("NO CHILDREN");
                    hasChildrenMoreCanBeDisplayed = 1;
                } else if ((mapCourtObject.getFoodsallowed().equals("N")) && hasServesFoodMoreCanBeDisplayed == 0) { //food allowed
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nofoodallowed); //Reservation Details = no food allowed
                    courtDetailsFeature7Text.setText("NO FOOD");
                    hasServesFoodMoreCanBeDisplayed = 1;
                } else if (mapCourtObject.getDogs().equals("Y") && petsAtHomeMoreCanBeDisplayed == 0) { //Reservation Details = pets at home
                    courtDetailsFeature7.setVisibility(View.VISIBLE); //Reservation Details = pets at home
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_pets); //Reservation Details = pets at home
                    courtDetailsFeature7Text.setText("PETS AT HOME"); //Reservation Details = pets at home
                    petsAtHomeMoreCanBeDisplayed = 1;
                }
            } else if (d == 1) {
                // Slot 8 still checks children before food. With gates "Y", children "N", food "N"
                // and dogs "Y", the slots read GATED ACCESS, NO CHILDREN, NO FOOD and PETS AT
                // HOME.
                if ((mapCourtObject.getChildrenallowed().equals("N")) && hasChildrenMoreCanBeDisplayed == 0) { //children allowed
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature8Text.setText("NO CHILDREN");
                    hasChildrenMoreCanBeDisplayed = 1;
                } else if ((mapCourtObject.getFoodsallowed().equals("N")) && hasServesFoodMoreCanBeDisplayed == 0) { //food allowed
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nofoodallowed); //Reservation Details = no food allowed
                    courtDetailsFeature8Text.setText("NO FOOD");
                    hasServesFoodMoreCanBeDisplayed = 1;
                } else if (mapCourtObject.getDogs().equals("Y") && petsAtHomeMoreCanBeDisplayed == 0) { //Reservation Details = pets at home
                    courtDetailsFeature8.setVisibility(View.VISIBLE); //Reservation Details = pets at home
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_pets); //Reservation Details = pets at home
                    courtDetailsFeature8Text.setText("PETS AT HOME"); //Reservation Details = pets at home
                    petsAtHomeMoreCanBeDisplayed = 1;
                }
            } else if (d == 2) {
                // Slot 9 takes food before pets.
                if (mapCourtObject.getFoodsallowed().equals("N") && hasServesFoodMoreCanBeDisplayed == 0) { //food allowed
                    courtDetailsFeature9.setVisibility(View.VISIBLE);
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_nofoodallowed); //Reservation Details = no food allowed
                    courtDetailsFeature9Text.setText("NO FOOD");
                    hasServesFoodMoreCanBeDisplayed = 1;
                } else if (mapCourtObject.getDogs().equals("Y") && petsAtHomeMoreCanBeDisplayed == 0) { //Reservation Details = pets at home
                    courtDetailsFeature9.setVisibility(View.VISIBLE); //Reservation Details = pets at home
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_pets); //Reservation Details = pets at home
                    courtDetailsFeature9Text.setText("PETS AT HOME"); //Reservation Details = pets at home
                    petsAtHomeMoreCanBeDisplayed = 1;
                }
            } else if (d == 3) {
                // Pets at home lands in slot 10 only when all four features apply, because
                // otherwise an earlier slot is free to take it.
                if (mapCourtObject.getDogs().equals("Y") && petsAtHomeMoreCanBeDisplayed == 0) { //Reservation Details = pets at home
                    courtDetailsFeature10.setVisibility(View.VISIBLE); //Reservation Details = pets at home
                    courtDetailsFeature10Image.setImageResource(R.drawable.homecourt_pets); //Reservation Details = pets at home
                    courtDetailsFeature10Text.setText("PETS AT HOME"); //Reservation Details = pets at home
                    petsAtHomeMoreCanBeDisplayed = 1;
                }
            }
        }
    }

    @Override
    public String titleString() {
        // Returned to the host through ITitle.
        return "Reservation Details";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is a static preview: gestures are off, and the minimum and maximum zoom are both
        // pinned to 17.5, so the zoom level cannot change.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        googleMap.setMaxZoomPreference(17.5f);
        googleMap.setMinZoomPreference(17.5f);

        // The position comes from the court record, which loadUi stored before it called
        // getMapAsync.
        LatLng latLng = new LatLng(Double.valueOf(mapCourtObject.getLat()), Double.valueOf(mapCourtObject.getLon()));
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));

        // Returning false keeps the map's default behaviour when the marker is tapped.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
    }

    /**
     * Taps on the summary rows are ignored on this screen.
     */
    @Override
    public void itemClicked(int index) {

    }
}

/*
 * Shows one court's details from the MapCourtObject passed in the fragment arguments: an image
 * pager, a masked address, the hourly fee, feature icons and a fixed, non-interactive map with a
 * single marker. The court is read once in onCreate into mapCourtObject, and every later step
 * (view binding, loadData, populateCourtFeatures and onMapReady) reads that field, so it must be
 * set before the view is created. The Book button fetches the user's payment customers and either
 * opens CourtReservationSelectionFragment for the same court or shows a dialog pointing to
 * PaymentFragment.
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

import androidx.appcompat.app.AlertDialog;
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
import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.payment.PaymentFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Hosted only by HomeActivity, because onResume casts the activity. The ITitle interface gives it
 * its title, and OnMapReadyCallback lets it configure the child map once it loads.
 */
public class InitialCourtDetailsFragment extends BaseUserFragment implements HomeActivity.ITitle, OnMapReadyCallback {

    /**
     * Bundle key under which newInstance stores the court and onCreate reads it back.
     */
    private static final String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";

    //Images
    ViewPager courtDetailsImagePager;
    CourtDetailsImagesAdapter courtDetailsImagesAdapter;

    //Text Views
    TextView courtDetailsAddress;
    TextView courtDetailsFee;

    //Court Features
    //Column 1
    ImageView courtDetailsFeature1Image;
    TextView courtDetailsFeature1Text;

    ImageView courtDetailsFeature2Image;
    TextView courtDetailsFeature2Text;

    ImageView courtDetailsFeature3Image;
    TextView courtDetailsFeature3Text;

    ImageView courtDetailsFeature4Image;
    TextView courtDetailsFeature4Text;

    /**
     * Declared as a TextView, unlike the other feature images, because row 5 shows the max-people
     * value as text instead of an icon.
     */
    TextView courtDetailsFeature5Image;
    TextView courtDetailsFeature5Text;

    //Column 2
    LinearLayout courtDetailsFeature5;
    LinearLayout courtDetailsFeature6;
    LinearLayout courtDetailsFeature7;
    LinearLayout courtDetailsFeature8;
    LinearLayout courtDetailsFeature9;
    LinearLayout courtDetailsFeature10;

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


    //Map
    SupportMapFragment mapFragment;

    Button courtDetailsBook;


    /**
     * The court being shown. It comes from the arguments in onCreate and is passed on unchanged to
     * the reservation screen.
     */
    MapCourtObject mapCourtObject;

    @Inject
    IPaymentClient apiPayment;

    @Inject
    UserDetails user;

    @Inject
    PaymentInfoRepo paymentInfoRepo;

    /**
     * The first customer from the latest successful payment lookup, or null. It is kept between
     * clicks, so an unsuccessful response later on only blocks booking if no customer was ever
     * found.
     */
    private Customer customer;

    /**
     * The only way the court reaches this fragment. onCreate calls getArguments() without a null
     * check, so creating the fragment without these arguments fails there.
     */
    public static InitialCourtDetailsFragment newInstance(MapCourtObject mapCourtObject) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_MAP_COURT_OBJECT, mapCourtObject);

        InitialCourtDetailsFragment baseFragment = new InitialCourtDetailsFragment();
        baseFragment.setArguments(args);
        return baseFragment;
    }

    public InitialCourtDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any click handler uses user or paymentInfoRepo.
        getUserComponent().inject(this);

        // If the key is missing, mapCourtObject stays null. loadData and onMapReady then fail when
        // they read it.
        if (getArguments().containsKey(KEY_MAP_COURT_OBJECT)) {
            mapCourtObject = (MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_initial_court_details, container, false);
    }

    /**
     * Binds every view, wires the map and the Book button, then fills the screen through loadData.
     * The lookups must come first because loadData and populateCourtFeatures write straight into
     * these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

        courtDetailsBook = (Button) view.findViewById(R.id.courtDetailsBook);


        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, when the map has loaded. Any map setup therefore belongs there
        // and not here.
        mapFragment.getMapAsync(this);

        // Each click starts a new lookup. Nothing stops a second click from starting another
        // lookup while the first is still running.
        courtDetailsBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results are moved to the main thread because the callback shows dialogs and
                // pushes fragments, which must happen on the UI thread.
                paymentInfoRepo.getObservable(user.getId(), user.getAuthToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Customer>>>(null, getActivity(), InitialCourtDetailsFragment.this) {
                            @Override
                            public void onNext(RewriteResponse<List<Customer>> customerRewriteResponse) {
                                if (customerRewriteResponse.isSuccessful()) {
                                    // No stored customer means the financial profile is missing,
                                    // so booking is blocked behind the dialog below.
                                    List<Customer> customers = customerRewriteResponse.getDetails();
                                    // Only the first customer in the list is kept. Any others are
                                    // ignored.
                                    customer = customers.isEmpty() ? null : customers.get(0);
                                    if (customer == null) {
                                        new AlertDialog.Builder(InitialCourtDetailsFragment.this.getActivity(), R.style.AlertDialog)
                                                .setTitle(R.string.feature_locked)
                                                .setMessage(R.string.update_financial_profile_to_book)
                                                .setPositiveButton(R.string.update_financial_profile, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        pushFragment(PaymentFragment.newInstance());
                                                    }
                                                })
                                                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // The same court object is handed on, so the reservation
                                        // screen shows the court the user was viewing.
                                        pushFragment(CourtReservationSelectionFragment.newInstance(mapCourtObject));
                                    }
                                } else if (customer == null) {
                                    // Reached only when the response is unsuccessful and no
                                    // earlier click stored a customer. If a customer was stored
                                    // earlier, an unsuccessful response does nothing at all: no
                                    // dialog and no navigation.
                                    new AlertDialog.Builder(InitialCourtDetailsFragment.this.getActivity(), R.style.AlertDialog)
                                            .setTitle(R.string.feature_locked)
                                            .setMessage(R.string.update_financial_profile_to_book)
                                            .setPositiveButton(R.string.update_financial_profile, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    pushFragment(PaymentFragment.newInstance());
                                                }
                                            })
                                            .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The reset runs after the base subscriber has handled the error,
                                // so the next click starts from a freshly reset repo.
                                paymentInfoRepo.reset();
                            }
                        });
            }
        });


        // Runs synchronously after the views are bound. The map is filled in separately, in
        // onMapReady.
        loadData();
    }

    /**
     * Fills the pager with exactly two image entries, in order image1 then image2, and sets the
     * address text. In the street line each digit is replaced with an asterisk, so a two-digit
     * house number becomes "**", while city, state and zip are shown unchanged on a second line.
     */
    public void loadData() {
        //Collect the court images for the pager
        ArrayList<String> images = new ArrayList<>();
        images.add(mapCourtObject.getImage1());
        images.add(mapCourtObject.getImage2());

        //Set images
        courtDetailsImagesAdapter = new CourtDetailsImagesAdapter(getActivity(), images);
        courtDetailsImagePager.setAdapter(courtDetailsImagesAdapter);

        //Set text views
        courtDetailsAddress.setText(mapCourtObject.getAddress().replaceAll("([0-9])", "*") + "\n" + mapCourtObject.getCity() + ", " + mapCourtObject.getState() + ", " + mapCourtObject.getZipcode());
        // The fee is joined as-is between "$" and "/HR". For example, a fee of 25 shows as
        // "$25/HR".
        courtDetailsFee.setText("$" + mapCourtObject.getFee() + "/HR");

        populateCourtFeatures();

    }

    /**
     * Column 1 always fills rows 1 to 6. Each yes/no field selects the positive icon and label
     * only when it equals exactly "Y". Any other value, including lowercase "y", selects the
     * negative variant, and a null value throws.
     */
    public void populateCourtFeatures() {

        //Column 1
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

        // The surface label is the floortype value with " SURFACE" appended. For example, CLAY
        // gives "CLAY SURFACE".
        courtDetailsFeature4Image.setImageResource(R.drawable.homecourt_court);
        courtDetailsFeature4Text.setText(mapCourtObject.getFloortype() + " SURFACE");

        // Row 5 is always shown, with the max-people value in its text view.
        courtDetailsFeature5.setVisibility(View.VISIBLE);
        courtDetailsFeature5Image.setText(mapCourtObject.getMaxpeople());

        // Row 6 is made visible in both branches, so only its icon and label depend on the pets
        // flag.
        if (mapCourtObject.getPetsallowed().equals("Y")) {
            courtDetailsFeature6.setVisibility(View.VISIBLE);
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_petsallowed);
            courtDetailsFeature6Text.setText("PETS ALLOWED");
        } else {
            courtDetailsFeature6.setVisibility(View.VISIBLE);
            courtDetailsFeature6Image.setImageResource(R.drawable.homecourt_nopetsallowed);
            courtDetailsFeature6Text.setText("NO PETS ALLOWED");
        }


        // These flags record which restrictions are already placed, so each one appears in at most
        // one column-2 row.
        boolean gated = false;
        boolean children = false;
        boolean food = false;
        boolean dogs = false;

        //Column 2
        for (int i = 0; i < 4; i++) {
            // Pass i fills row 7+i with the first restriction that applies and is not yet placed,
            // checked in the order gated, no children, no food, dogs. Later passes skip earlier
            // checks. For example, with gates N, children N, food Y and dogs Y, row 7 gets NO
            // CHILDREN, row 8 gets PETS AT HOME, and rows 9 and 10 are not touched by this loop.
            if (i == 0) {
                if (mapCourtObject.getGates().equals("Y") && !gated) {
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_gated);
                    courtDetailsFeature7Text.setText("GATED ACCESS");

                    gated = true;
                } else if (mapCourtObject.getChildrenallowed().equals("N") && !children) {
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature7Text.setText("NO CHILDREN");

                    children = true;
                } else if (mapCourtObject.getFoodsallowed().equals("N") && !food) {
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature7Text.setText("NO FOOD");

                    food = true;
                } else if (mapCourtObject.getDogs().equals("Y") && !dogs) {
                    courtDetailsFeature7.setVisibility(View.VISIBLE);
                    courtDetailsFeature7Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature7Text.setText("PETS AT HOME");

                    dogs = true;
                }
            } else if (i == 1) {
                if (mapCourtObject.getChildrenallowed().equals("N") && !children) {
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nochildren);
                    courtDetailsFeature8Text.setText("NO CHILDREN");

                    children = true;
                } else if (mapCourtObject.getFoodsallowed().equals("N") && !food) {
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature8Text.setText("NO FOOD");

                    food = true;
                } else if (mapCourtObject.getDogs().equals("Y") && !dogs) {
                    courtDetailsFeature8.setVisibility(View.VISIBLE);
                    courtDetailsFeature8Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature8Text.setText("PETS AT HOME");

                    dogs = true;
                }
            } else if (i == 2) {
                if (mapCourtObject.getFoodsallowed().equals("N") && !food) {
                    courtDetailsFeature9.setVisibility(View.VISIBLE);
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_nofoodallowed);
                    courtDetailsFeature9Text.setText("NO FOOD");

                    food = true;
                } else if (mapCourtObject.getDogs().equals("Y") && !dogs) {
                    courtDetailsFeature9.setVisibility(View.VISIBLE);
                    courtDetailsFeature9Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature9Text.setText("PETS AT HOME");

                    dogs = true;
                }
            } else if (i == 3) {
                // Only the dogs check remains for the last row. It fills row 10 only when all
                // three earlier restrictions also apply and took rows 7 to 9.
                if (mapCourtObject.getDogs().equals("Y") && !dogs) {
                    courtDetailsFeature10.setVisibility(View.VISIBLE);
                    courtDetailsFeature10Image.setImageResource(R.drawable.homecourt_pets);
                    courtDetailsFeature10Text.setText("PETS AT HOME");

                    dogs = true;
                }
            }
        } //End of for loop
    }


    /**
     * Runs on every resume, so the back arrow, hidden bottom navigation and removed bottom margin
     * are set again whenever this fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);

    }

    /**
     * Sets up a static map. Gestures are turned off, and because the minimum and maximum zoom are
     * both 17.5 the zoom is locked at that level.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        // With only the camera call below, the view could still be zoomed to other levels by code.
        // Equal min and max preferences pin it at 17.5.
        googleMap.setMaxZoomPreference(17.5f);
        googleMap.setMinZoomPreference(17.5f);

        // The coordinates go through Double.valueOf, so latitude and longitude values that are not
        // numbers throw here.
        LatLng latLng = new LatLng(Double.valueOf(mapCourtObject.getLat()), Double.valueOf(mapCourtObject.getLon()));
        googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));

        // Returning true consumes the tap, so the map's default marker behaviour (centring the
        // camera and showing an info window) never runs.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

    }


    /**
     * A fixed title that HomeActivity reads through ITitle.
     */
    @Override
    public String titleString() {
        return "Homecourt Details";
    }

}

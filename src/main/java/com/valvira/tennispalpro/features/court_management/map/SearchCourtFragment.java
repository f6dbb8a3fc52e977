/*
 * Shows a map of courts with a text search over them, and lets the user open a court's details,
 * start a reservation, or register a picked place as a court. Each edit to the search box queries
 * the server and refills the list the adapter shares. Whenever the camera comes to rest, the
 * visible bounds go to a geofence lookup and the markers are redrawn, each tagged with its court
 * object. Row taps and marker taps both set selectedMapCourtObject, which the info panel's click
 * handlers pass on to the details and reservation screens.
 */
package com.valvira.tennispalpro.features.court_management.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rtchagas.pingplacepicker.PingPlacePicker;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.court_details.InitialCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.KeyboardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The host activity must be HomeActivity, because onResume casts getActivity() to it. The fragment
 * passes itself to the adapter as the row click listener, which routes taps to onItemClicked.
 */
public class SearchCourtFragment extends BaseUserFragment implements HomeActivity.ITitle, SearchCourtItemDelegate.ItemClickListener {

    /**
     * The injected fields below are filled by getUserComponent().inject in onCreate, so they are
     * null before onCreate has run.
     */
    @Inject
    IApiClient iApiClient;
    @Inject
    IPaymentClient apiPayment;
    @Inject
    PaymentInfoRepo paymentInfoRepo;

    /**
     * Only this request code is handled in onActivityResult. A result carrying it is read as a
     * PingPlacePicker place and handed to addLocation.
     */
    int PLACE_PICKER_REQUEST = 1;

    public static final String KEY_REQUEST_CODE_LOCATION_SEARCH = "request_code_location_search";
    public static final String SEARCHED_LOCATION = "searched_location";
    public static final int REQUEST_CODE_LOCATION_SEARCH = 555;

    public static final String KEY_SHOW_DIRECTIONS = "show_directions";

    /**
     * Set from the arguments only when KEY_SHOW_DIRECTIONS is present; otherwise it stays false.
     */
    boolean showDirections = false;

    /**
     * Replaced with userManager's details in each onResume. Its id and auth token are sent with
     * every server call in this class.
     */
    @Inject
    UserDetails user;
    View chatsIcon;
    TextView chatsIconBadge;

    /**
     * Null until the getMapAsync callback in initialSetupMap runs, so map work before that point
     * has no map to act on.
     */
    GoogleMap googleMap;
    @BindView(R.id.edtLocationCourtCalendar)
    EditText edtSearch;
    @BindView(R.id.clearable_button_clear)
    Button clearableButton;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.linLayRecycler)
    LinearLayout linLayRecycler;
    @BindView(R.id.linLayMap)
    LinearLayout linLayMap;
    @BindView(R.id.infoPanel)
    ConstraintLayout infoPanel;
    @BindView(R.id.infoPanelTitle)
    TextView infoPanelTitle;
    @BindView(R.id.infoPanelAddress)
    TextView infoPanelAddress;
    @BindView(R.id.infoPanelFee)
    TextView infoPanelFee;
    @BindView(R.id.infoPanelImg)
    ImageView infoPanelImg;
    @BindView(R.id.infoPanelBtn)
    TextView infoPanelBtn;

    /**
     * Built in onViewCreated around the same list object this class clears and refills, so the
     * adapter shows new contents after notifyDataSetChanged.
     */
    private SearchCourtAdapter adapter;

    /**
     * Raw list whose entries are MapCourtObject instances, cast back in onItemClicked. It is
     * changed in place and never reassigned after onViewCreated, so the adapter keeps seeing the
     * same object.
     */
    private List list;
    public SharedPreferences preferences;
    /**
     * The last court chosen from a search row or a map marker. All info panel click handlers read
     * it, and the panel only becomes visible after one of those selections has set it.
     */
    MapCourtObject selectedMapCourtObject;
    @Inject
    UserManager userManager;
    /**
     * Keyed by marker title, which is the cleaned court name. Two courts with the same cleaned
     * title leave only the later marker here. The map emptied in the geofence callback at the same
     * moment, so the map only refers to live markers.
     */
    HashMap<String, Marker> markerHashMap = new HashMap<>();

    /**
     * The first customer from the latest successful payment lookup, or null when that lookup
     * returned none. It is kept across button taps, so an unsuccessful lookup falls back to the
     * previous value.
     */
    private Customer customer;

    /**
     * The last tapped marker, set before the title check, so it can also be the user's own
     * location marker.
     */
    Marker selectedMarker;

    public SearchCourtFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SearchCourtFragment.
     */
    public static SearchCourtFragment newInstance() {
        // An empty bundle makes getArguments() non-null but without KEY_SHOW_DIRECTIONS, so
        // onCreate leaves showDirections false and logs no analytics event.
        Bundle args = new Bundle();
        SearchCourtFragment fragment = new SearchCourtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment SearchCourtFragment.
     */
    public static SearchCourtFragment newInstance(boolean showDirections) {
        Bundle args = new Bundle();
        // onCreate checks whether this key is present, not what it holds. So newInstance(false)
        // still logs the "court_locator_present" event, with showDirections set to false.
        args.putBoolean(KEY_SHOW_DIRECTIONS, showDirections);
        SearchCourtFragment fragment = new SearchCourtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the lines after it and every later lifecycle method
        // read the injected fields.
        getUserComponent().inject( this );
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_SHOW_DIRECTIONS)) {
                showDirections = getArguments().getBoolean(KEY_SHOW_DIRECTIONS);
                // Fragment arguments survive recreation, so this event is logged again each time
                // the fragment is recreated with the key present.
                FirebaseAnalytics.getInstance(getContext()).logEvent("court_locator_present", null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_court, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing the details here means searches, lookups and payment checks made after
        // returning to this screen use the current id, token and coordinates.
        user = userManager.getUserDetails();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the map setup before the list and listeners are wired. The map callback arrives
        // later, so googleMap may still be null while the rest of this method runs.
        initialSetupMap();

        list = new ArrayList();

        // The adapter receives the same list instance that searchLocation clears and refills, so
        // no new adapter is needed per search.
        adapter = new SearchCourtAdapter(getActivity(), list, this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);

        // The watcher drives the search: any edit hides the info panel, and any non-empty result
        // text shows the results container and sends a query.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Runs before every change, including the setText("") from the clear button. A
                // stale court panel is therefore never left over the search results.
                infoPanel.setVisibility(View.GONE);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no query and does not touch the results container or the clear
                // button.
                if (s.toString().length() > 0) {
                    clearableButton.setVisibility(View.VISIBLE);
                    linLayRecycler.setVisibility(View.VISIBLE);
                    // Sends one request per change. For example, typing "abc" sends three queries,
                    // and searchLocation drops answers for text that is no longer in the box.
                    searchLocation();
                }
            }
        });

        clearableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the panel but sends no
                // query because the new length is 0. The previous results stay in the list, inside
                // the now-hidden container.
                edtSearch.setText("");
                linLayRecycler.setVisibility(View.GONE);
                clearableButton.setVisibility(View.GONE);
            }
        });

        linLayRecycler.setVisibility(View.GONE);

        // The image, title, address and fee views all open the details screen for the currently
        // selected court.
        infoPanelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(InitialCourtDetailsFragment.newInstance(selectedMapCourtObject));
            }
        });

        infoPanelTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(InitialCourtDetailsFragment.newInstance(selectedMapCourtObject));
            }
        });

        infoPanelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(InitialCourtDetailsFragment.newInstance(selectedMapCourtObject));
            }
        });

        infoPanelFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(InitialCourtDetailsFragment.newInstance(selectedMapCourtObject));
            }
        });

        infoPanelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer list is fetched on every tap of the booking button. The outcome
                // decides between the reservation screen and the financial profile prompt.
                paymentInfoRepo.getObservable(user.getId(), user.getAuthToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Customer>>>(null, getActivity(), SearchCourtFragment.this) {
                            @Override
                            public void onNext(RewriteResponse<List<Customer>> listRewriteResponse) {
                                // On success the cached customer is replaced, becoming null when
                                // the list is empty. That null case shows the lock dialog, which
                                // offers the payment screen.
                                if (listRewriteResponse.isSuccessful()) {
                                    List<Customer> customers = listRewriteResponse.getDetails();
                                    // No stored customer means the financial profile is missing
                                    customer = customers.isEmpty() ? null : customers.get(0);
                                    if (customer == null) {
                                        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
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
                                                }).show();
                                    } else {
                                        pushFragment(CourtReservationSelectionFragment.newInstance(selectedMapCourtObject));
                                    }
                                } else if (customer == null) {
                                    new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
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
                                            }).show();
                                } else {
                                    pushFragment(CourtReservationSelectionFragment.newInstance(selectedMapCourtObject));
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The base subscriber's error handling runs before the
                                // repository's reset is called.
                                super.onError(throwable);
                                paymentInfoRepo.reset();
                            }
                        });
            }
        });
    }

    public void searchLocation() {
        // Captured as a final value so the callbacks can compare it with the box's current text
        // when the response arrives.
        final String query = edtSearch.getText().toString();
        iApiClient.homeCourtLookup(user.getId(), user.getAuthToken(), query, "coach")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<MapCourtObject>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<MapCourtObject>> response) {
                        // Drops answers for outdated text. For example, if "te" and then "ten" are
                        // sent and the "te" answer arrives when the box holds "ten", it is ignored
                        // and cannot overwrite the "ten" results.
                        if (!query.equals(edtSearch.getText().toString())) {
                            return;
                        }
                        // An unsuccessful but current response empties the list, so rows from an
                        // earlier query are not shown as matches.
                        if (response.isSuccessful()) {
                            List<MapCourtObject> results = response.getDetails();
                            // The list is replaced, not appended to, so it holds the answer for
                            // the text now in the box.
                            list.clear();
                            list.addAll(results);
                            adapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // A network or parse failure for the current query also empties the list. A
                    // failure for outdated text is ignored, just like a late success.
                    @Override
                    protected void onNetworkOrParseException() {
                       if (!query.equals(edtSearch.getText().toString())) {
                           return;
                       }
                       list.clear();
                       adapter.notifyDataSetChanged();
                    }
                });
    }

    public List getList() {
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with RESULT_OK are handled, so a cancelled pick or any other request
        // code changes nothing.
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PingPlacePicker.getPlace(data);
                addLocation(place);
            }
        }
    }

    @Override
    public String titleString() {
        // The title HomeActivity reads through the ITitle interface for this screen.
        return "Homecourt";
    }

    @Override
    public void onItemClicked(int position) {
        // The position indexes the adapter's items, which are the same list filled by
        // searchLocation.
        MapCourtObject item = (MapCourtObject) adapter.getItems().get(position);
        selectedMapCourtObject = item;

        // Hiding the results container and the keyboard leaves the map and the info panel visible
        // together.
        linLayRecycler.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(getContext(), edtSearch);

        // Court coordinates arrive as strings and are parsed with Double.valueOf. The 17.5 zoom
        // matches the one used when a court marker is tapped.
        LatLng latLng = new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLon()));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));

        infoPanel.setVisibility(View.VISIBLE);
        infoPanelTitle.setText(item.getName());
        // Builds a line such as "Springfield, IL, 62701". A null part appears as the text "null".
        infoPanelAddress.setText(item.getCity() + ", " + item.getState() + ", " + item.getZipcode());
        // A fee of "25" is shown as "$25/HR". The fee string is used as it stands, with no number
        // formatting.
        infoPanelFee.setText("$" + item.getFee() + "/HR");
        // Glide loads the court's first image as a bitmap, center-crops it, and rounds its corners
        // with radius 20 and margin 0. The tennis ball drawable is shown until the load finishes.
        Glide.with(getContext())
                .load(item.getImage1())
                .asBitmap()
                .centerCrop()
                .transform(new CenterCrop(getContext()), new RoundedCornersTransformation(Glide.get(getContext()).getBitmapPool(), 20, 0))
                .placeholder(R.drawable.ic_tennisball_marker)
                .into(infoPanelImg);
    }

    /**
     * Reverse-geocodes the picked place into one address, then saves it to the server as a court.
     * A place whose name is just its street address is first sent through a naming dialog.
     */
    public void addLocation(Place place) {
        try {
            Geocoder geocoder = new Geocoder(getContext());
            // Asks for at most one address. A Geocoder IOException skips the rest and ends in the
            // catch below, which shows the invalid location alert.
            List<Address> addresses = geocoder.getFromLocation(place.getLocation().latitude, place.getLocation().longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                return;
            }

            final String placeName = place.getDisplayName();
            // Joins the street number and street name, for example "12" and "Main St" give "12
            // Main St". A missing part becomes the text "null", which then cannot equal a real
            // place name.
            final String placeStreet = addresses.get(0).getSubThoroughfare() + " " + addresses.get(0).getThoroughfare();
            final String placeCity = addresses.get(0).getLocality();
            final String placeState = addresses.get(0).getAdminArea();
            final String placeCountry = addresses.get(0).getCountryName();
            final String placePostalCode = addresses.get(0).getPostalCode();
            addresses.get(0).getFeatureName();

            // A place named after its street address has no real name; ask the user for one
            if (placeName.equals(placeStreet)) {
                // The dialog is not cancelable, so only Send or Cancel closes it. Cancel closes it
                // without saving anything.
                View renameView = View.inflate(getContext(), R.layout.dialog_rename_court, null);
                final EditText txtRenameCourt = renameView.findViewById(R.id.txtRenameCourt);

                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                        .setTitle(R.string.name_court)
                        .setView(renameView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends whatever name was typed, even empty text. The fee is "0"
                                // and the visibility argument is "private", while the named-place
                                // branch below sends "public".
                                iApiClient.updateCourtData(user.getId(),
                                        user.getAuthToken(),
                                        txtRenameCourt.getText().toString(),
                                        String.valueOf(place.getLocation().latitude),
                                        String.valueOf(place.getLocation().longitude),
                                        placeStreet,
                                        placeCity,
                                        placeState,
                                        placePostalCode,
                                        place.getInternationalPhoneNumber(),
                                        "0",
                                        placeCountry,
                                        "private")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(SearchCourtFragment.this, getActivity(), SearchCourtFragment.this) {
                                            @Override
                                            public void onNext(RewriteResponse rewriteResponse) {
                                                // On success the camera jumps to the new court. When
                                                // the camera then comes to rest, the idle listener
                                                // reloads the markers for that region.
                                                if (rewriteResponse.isSuccessful()) {
                                                    LatLng latLng = new LatLng(place.getLocation().latitude, place.getLocation().longitude);
                                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));
                                                } else {
                                                    AlertDialogUtil.showAlertDialog(getActivity(), rewriteResponse.getError());
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                super.onError(throwable);
                                                AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                                            }
                                        });
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                // A place with its own name is saved under that display name with the "public"
                // argument, with no dialog shown.
                iApiClient.updateCourtData(user.getId(),
                        user.getAuthToken(),
                        place.getDisplayName(),
                        String.valueOf(place.getLocation().latitude),
                        String.valueOf(place.getLocation().longitude),
                        placeStreet,
                        placeCity,
                        placeState,
                        placePostalCode,
                        place.getInternationalPhoneNumber(),
                        "0",
                        placeCountry,
                        "public")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(SearchCourtFragment.this, getActivity(), SearchCourtFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rewriteResponse) {
                                if (rewriteResponse.isSuccessful()) {
                                    LatLng latLng = new LatLng(place.getLocation().latitude, place.getLocation().longitude);
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));
                                } else {
                                    AlertDialogUtil.showAlertDialog(getActivity(), rewriteResponse.getError());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                            }
                        });
            }
        } catch (IOException e) {
            // Only reached from the Geocoder call, since the server calls report their errors
            // through their subscribers.
            e.printStackTrace();
            AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
        }
    }

    /**
     * Creates the map fragment or reuses it, then wires camera, marker and zoom behaviour once the
     * map is ready.
     */
    public void initialSetupMap() {
        FragmentManager fm = getChildFragmentManager();
        // Looking the fragment up by tag reuses one that already exists, so the child fragment
        // manager never holds two map fragments.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction ft2 = fm.beginTransaction();
            ft2.add(R.id.linLayMap, mapFragment, "mapFragment");
            ft2.commit();
            // Runs the add right away, so the fragment is attached before getMapAsync is called on
            // it.
            fm.executePendingTransactions();
        }
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                googleMap = map;

                googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        // Any camera movement, whether from a gesture or a programmatic move,
                        // hides the keyboard of the search box.
                        KeyboardUtil.hideKeyboard(getContext(), edtSearch);
                    }
                });


                try {
                    // User coordinates are stored as strings. A value that does not parse skips
                    // this marker, and the empty catch lets map setup go on.
                    if (user.getLattitude() != null && user.getLongitude() != null) {
                        LatLng userLocation = new LatLng(Double.valueOf(user.getLattitude()), Double.valueOf(user.getLongitude()));
                        googleMap.addMarker(new MarkerOptions().position(userLocation)
                                .title("Your Current Location")
                                .snippet(("")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker)));

                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 15f));
                    }
                } catch (NumberFormatException e) {

                }

                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Court markers carry their MapCourtObject as a tag. The user location
                        // marker has no tag, so object is null for it, and the title check below
                        // keeps it from being used.
                        MapCourtObject object = (MapCourtObject) marker.getTag();

                        selectedMarker = marker;

                        // The user's own marker is recognised only by its title text, which
                        // matches the literal used where that marker is added.
                        if (!marker.getTitle().equals(("Your Current Location"))) {
                            LatLng latLng = new LatLng(Double.valueOf(object.getLat()), Double.valueOf(object.getLon()));
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));

                            selectedMapCourtObject = object;

                            infoPanel.setVisibility(View.VISIBLE);
                            infoPanelTitle.setText(object.getName());
                            infoPanelAddress.setText(object.getCity() + ", " + object.getState() + ", " + object.getZipcode());
                            infoPanelFee.setText("$" + object.getFee() + "/HR");
                            Glide.with(getContext())
                                    .load(object.getImage1())
                                    .asBitmap()
                                    .centerCrop()
                                    .transform(new CenterCrop(getContext()), new RoundedCornersTransformation(Glide.get(getContext()).getBitmapPool(), 20, 0))
                                    .placeholder(R.drawable.ic_tennisball_marker)
                                    .into(infoPanelImg);
                        }

                        // Returning true consumes the tap, so the map does not run its default
                        // response of centering on the marker and opening its info window.
                        return true;
                    }
                });

                googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        // Any camera movement hides the panel until a new row or marker selection
                        // shows it again.
                        infoPanel.setVisibility(View.GONE);
                    }
                });

                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // The corners of the visible region are sent as four strings. For example,
                        // NE (40.1, -75.0) and SW (39.9, -75.3) are sent as "40.1", "-75.0",
                        // "39.9", "-75.3".
                        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

                        iApiClient.geoFenceLookup(user.getId(), user.getAuthToken(),
                                    String.valueOf(latLngBounds.northeast.latitude),
                                    String.valueOf(latLngBounds.northeast.longitude),
                                    String.valueOf(latLngBounds.southwest.latitude),
                                    String.valueOf(latLngBounds.southwest.longitude),
                                "coach")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<MapCourtObject>>>(null, getActivity(), null) {
                                    @Override
                                    public void onNext(RewriteResponse<List<MapCourtObject>> response) {
                                        // Every marker goes, including the user's own, and this
                                        // happens even for an unsuccessful response. Emptying
                                        // markerHashMap at the same time keeps it from pointing at
                                        // removed markers.
                                        googleMap.clear();
                                        markerHashMap.clear();

                                        if (response.isSuccessful()) {
                                            try {
                                                // Puts the user marker back after clear, but only on
                                                // success. The zoom is left alone, so the user's
                                                // view is not pulled away.
                                                if (user.getLattitude() != null && user.getLongitude() != null) {
                                                    LatLng userLocation = new LatLng(Double.valueOf(user.getLattitude()), Double.valueOf(user.getLongitude()));
                                                    googleMap.addMarker(new MarkerOptions().position(userLocation)
                                                            .title("Your Current Location")
                                                            .snippet(("")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker)));
                                                }
                                            } catch (NumberFormatException e) {

                                            }

                                            List<MapCourtObject> items = response.getDetails();

                                            for (int i = 0; i < items.size(); i++) {
                                                // Entries with owner id "10000" get no marker and no
                                                // entry in markerHashMap.
                                                if (!items.get(i).getOwnerid().equals("10000")) {
                                                    LatLng latLng = new LatLng(Double.valueOf(items.get(i).getLat()), Double.valueOf(items.get(i).getLon()));

                                                    Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng)
                                                            .title(ApiUtils.replaceCharsFully(items.get(i).getName()))
                                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));

                                                    // The tag is what the marker click listener reads to
                                                    // fill the info panel and set the selected court.
                                                    marker.setTag(items.get(i));

                                                    // Insertion order decides which marker survives when
                                                    // titles repeat: a later court with the same title
                                                    // replaces the earlier key.
                                                    markerHashMap.put(marker.getTitle(), marker);
                                                }

                                            }
                                        } else {
                                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                                        }
                                    }
                                });


                    }
                });

                // Limiting zoom-out to level 11 also limits how large a region a geofence lookup
                // can ask for.
                googleMap.setMinZoomPreference(11);

                // Without rotation the map stays north-up, so the northeast and southwest corners
                // sent to the server always match the screen's top-right and bottom-left.
                googleMap.getUiSettings().setRotateGesturesEnabled(false);

                googleMap.getUiSettings().setMapToolbarEnabled(false);


                // Runs after the listeners are set, so the camera move here ends in an idle event
                // that loads the first markers. With no user coordinates, or with ones that do not
                // parse, the camera moves to a fixed position and keeps its current zoom.
                try {
                    if (user.getLattitude() != null && user.getLongitude() != null) {
                        LatLng userLocation = new LatLng(Double.valueOf(user.getLattitude()), Double.valueOf(user.getLongitude()));
                        googleMap.addMarker(new MarkerOptions().position(userLocation)
                                .title("Your Current Location")
                                .snippet(("")).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker)));

                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 15f));

                    } else {
                        LatLng userLocation = new LatLng(39.296846, -102.257236);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
                    }
                } catch (NumberFormatException e) {
                    LatLng userLocation = new LatLng(39.296846, -102.257236);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
                }
            }
        });
    }
}

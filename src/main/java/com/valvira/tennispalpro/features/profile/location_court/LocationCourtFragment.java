/*
 * Shows a court finder: a map with a marker for each court the server returns, plus a search field
 * whose results fill a list, and an options menu item for adding a court. Picking a place with
 * PlacePicker reverse-geocodes it, sends it to the server and then either drops a marker on the
 * map or returns the court to the host activity. Which of those happens, and what tapping an info
 * window does, depends on showDirections. The search results live in list and adapter, the map in
 * googleMap (null until it is ready), and the markers in markerHashMap, keyed by formatted title
 * so that list taps can find them. onViewCreated must inject dependencies before it sets up the
 * map or searches, because both use apiSecure and user.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.CourtLocation;
import com.valvira.tennispalpro.data.CourtLocationResponse;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.transformer.MapMarkerResponse;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.KeyboardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements HomeActivity.ITitle to supply the toolbar title and
 * LocationCourtItemDelegate.ItemClickListener to receive row taps from the adapter's rows.
 */
public class LocationCourtFragment extends BaseUserFragment implements HomeActivity.ITitle, LocationCourtItemDelegate.ItemClickListener {

    /**
     * Argument key read in onCreate; the key being present, whatever its value, also logs an
     * analytics event.
     */
    public static final String KEY_SHOW_DIRECTIONS = "show_directions";
    /**
     * The adapter is given this same instance, so results are swapped in place with clear and
     * addAll and then announced with notifyDataSetChanged, never by assigning a new list.
     */
    private List list;
    private LocationCourtAdapter adapter;
    public static final int REQUEST_CODE_LOCATION_SEARCH = 555;
    public static final String KEY_REQUEST_CODE_LOCATION_SEARCH = "request_code_location_search";

    @BindView(R.id.linLayRecycler) LinearLayout linLayRecycler;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.clearable_button_clear) Button clearableButton;
    @BindView(R.id.edtLocationCourtCalendar) EditText edtSearch;
    @BindView(R.id.linLayMap) LinearLayout linLayMap;

    @Inject ISecureClient apiSecure;
    @Inject UserDetails user;
    /**
     * Request code sent with the PlacePicker intent and checked again in onActivityResult.
     */
    int PLACE_PICKER_REQUEST = 1;
    /**
     * Stays null until onMapReady runs; onItemClicked checks for this before moving the camera.
     */
    GoogleMap googleMap;
    Menu menu;
    /**
     * Stays false when the fragment is built with the no-argument newInstance, which puts the
     * screen in picker mode, where a chosen court is returned as an activity result.
     */
    boolean showDirections = false;
    /**
     * Extra key under which a chosen or newly added CourtLocation is put into the result intent.
     */
    public static final String SEARCHED_LOCATION = "searched_location";
    /**
     * Keys are marker titles after replaceCharsFully and capsFirst, the same transform
     * onItemClicked applies when looking a court up. Two courts whose formatted names match share
     * one key, and the later put replaces the earlier entry, although both markers stay on the
     * map.
     */
    HashMap<String, Marker> markerHashMap = new HashMap<>();
    /**
     * Holds the most recent query. Each response carries the query it was sent for and is dropped
     * if this has changed since. For example, after typing "a" then "ab", a late reply for "a" is
     * ignored, so it cannot overwrite the "ab" results.
     */
    private String lastSearchQuery;


    /**
     * The arguments bundle is left empty, so showDirections keeps its default of false.
     */
    public static LocationCourtFragment newInstance() {
        Bundle args = new Bundle();
        LocationCourtFragment fragment = new LocationCourtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag travels in the arguments bundle rather than a field, so the fragment manager
     * restores it when the fragment is recreated.
     */
    public static LocationCourtFragment newInstance(boolean showDirections) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_DIRECTIONS, showDirections);
        LocationCourtFragment fragment = new LocationCourtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * setHasOptionsMenu is required, or onCreateOptionsMenu and onOptionsItemSelected are never
     * called.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The analytics event fires whenever the key exists, even if the stored value is false.
        if(getArguments() != null && getArguments().containsKey(KEY_SHOW_DIRECTIONS)) {
            showDirections = getArguments().getBoolean(KEY_SHOW_DIRECTIONS);

            // log analytic if present
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent("court_locator_present", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_location_court,container,false);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_location_court, menu);
        this.menu = menu;
    }

    /**
     * Injection must come first, because searchLocation below calls apiSecure right away and the
     * map callback reads user.
     */
    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getUserComponent().inject(this);
        initialSetupMap();
        // A fresh list and adapter are built each time the view is created, so results from an
        // earlier view are not kept.
        list = new ArrayList<CourtLocation>();
        adapter = new LocationCourtAdapter(getActivity(),list, this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recycler.setHasFixedSize(true);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text starts a search, so clearing the field hides the list
                // instead of reloading it. Every non-empty edit sends its own request, and
                // lastSearchQuery filters out the stale replies.
                if(s.toString().length() > 0){
                    clearableButton.setVisibility(View.VISIBLE);
                    linLayRecycler.setVisibility(View.VISIBLE);
                    searchLocation();
                }
            }
        });
        clearableButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // setText("") fires afterTextChanged with empty text, which does nothing, so the
                // two hide calls that follow are not undone.
                edtSearch.setText("");
                linLayRecycler.setVisibility(View.GONE);
                clearableButton.setVisibility(View.GONE);
            }
        });
        // Runs one search with whatever the field holds, usually empty text, so the list is filled
        // and shown before the user types anything.
        searchLocation();
        linLayRecycler.setVisibility(View.VISIBLE);
    }

    public void searchLocation(){
        // The query is copied into a final local so each callback can compare the query it was
        // sent for with lastSearchQuery.
        final String query = edtSearch.getText().toString();
        lastSearchQuery = query;
        apiSecure.locationSearch(user.getId(), user.getAuthToken(), query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<CourtLocationResponse>(null, getActivity(), null) {
                    @Override
                    public void onNext(CourtLocationResponse response) {
                        if(!query.equals(lastSearchQuery)) return;
                        if(response.isSuccessful()){
                            // Arrays.asList only wraps the response array. Its elements are copied
                            // into the adapter's own list so the adapter keeps the same list
                            // instance.
                            List list2 = Arrays.asList(response.getDetails());
                            list.clear();
                            list.addAll(list2);
                            adapter.notifyDataSetChanged();
                        }else{
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onNetworkOrParseException() {
                        if(!query.equals(lastSearchQuery)) return;
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns the live list the adapter uses, not a copy, so changing it changes what the adapter
     * holds.
     */
    public List getList() {
        return list;
    }

    /**
     * Only the add-location item is handled here; every other item falls through to super.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_add_location) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(),R.style.AlertDialog)
                    .setMessage("Would you like to add a court?")
                    .setTitle("Add a Court?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                            try {
                                // Started from the fragment, so the result comes back to this
                                // fragment's onActivityResult. If Play Services is missing or
                                // needs repair, the exception is only printed, the dialog still
                                // closes, and nothing else happens.
                                startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                            } catch (GooglePlayServicesRepairableException e) {
                                e.printStackTrace();
                            } catch (GooglePlayServicesNotAvailableException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Other request codes and cancelled picks are ignored, and super is not called.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == PLACE_PICKER_REQUEST){
            if(resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(getContext(), data);
                addLocation(place);
            }
        }
    }

    /**
     * The position indexes the adapter's items. The list and the keyboard are hidden even when the
     * map is not ready yet, and the method then returns early.
     */
    @Override
    public void onItemClicked(int position) {
        CourtLocation item = (CourtLocation) adapter.getItems().get(position);
        linLayRecycler.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(getContext(),edtSearch);
        if(googleMap == null) return;
        LatLng sydney = new LatLng(item.getLat(), item.getLon());
        // Zoom 15 is the level used for every court focus in this class.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney,15));
        // The key is built with the same replaceCharsFully and capsFirst steps used when markers
        // were added. A marker is found only if the court was loaded by addMapMarkers or added in
        // this session; otherwise the camera still moves, but no info window opens.
        Marker marker = markerHashMap.get(capsFirst(ApiUtils.replaceCharsFully(item.getName())));
        if(marker != null) marker.showInfoWindow();
    }


    /**
     * Reverse-geocodes the picked coordinates, asking for at most one address. If none comes back,
     * an alert is shown and nothing is sent. Otherwise the court is posted either under a name the
     * user types, as "private", or under the place's own name, as "public". On success it becomes
     * a marker or is returned to the caller, depending on showDirections.
     */
    public void addLocation(final Place place){
        Geocoder geocoder = new Geocoder(getContext());
        try {
            List<Address> listAddresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
            if(listAddresses == null || listAddresses.isEmpty()){
                AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                return;
            }
            final String placeName = place.getName().toString();
            // Joins the house number and street name with a space, for example "12" and "Main St"
            // give "12 Main St".
            final String street = listAddresses.get(0).getSubThoroughfare() + " " + listAddresses.get(0).getThoroughfare();
            final String city = listAddresses.get(0).getLocality();
            final String state = listAddresses.get(0).getAdminArea();
            final String country = listAddresses.get(0).getCountryName();
            final String zip = listAddresses.get(0).getPostalCode();
            final String milesAway = listAddresses.get(0).getFeatureName();

            // Coordinate-like names (containing a degree sign) must be renamed by the user
            if(placeName.contains("°")){
                // On this path a missing phone number becomes an empty string.
                final String phone = place.getPhoneNumber() != null ? place.getPhoneNumber().toString() : "";
                View v = View.inflate(getContext(), R.layout.dialog_rename_court, null);
                final EditText innerEditText = (EditText) v.findViewById(R.id.txtRenameCourt);
                // The dialog is not cancelable, so only Send or Cancel can close it.
                new AlertDialog.Builder(getActivity(),R.style.AlertDialog).setTitle(R.string.name_court)
                        .setView(v)
                        .setCancelable(false).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is read from the dialog's field when Send is tapped. The fee is
                        // always 0 and the court type is "private".
                        apiSecure.addLocation(user.getId(), user.getAuthToken(), innerEditText.getText().toString(),
                                place.getLatLng().latitude, place.getLatLng().longitude, street, city,
                                state, zip, phone, 0, country, "private")
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(LocationCourtFragment.this, getActivity(), LocationCourtFragment.this) {
                            @Override
                            public void onNext(RewriteResponse response) {
                                if(response.isSuccessful()){
                                    // The court is rebuilt from the same values that were sent,
                                    // not from the response, with fee 0 and the typed name.
                                    final CourtLocation item = new CourtLocation(innerEditText.getText().toString(), place.getLatLng().latitude, place.getLatLng().longitude,
                                            street, city, state, zip, 0, phone, "private");
                                    // In directions mode the new court becomes a marker and is
                                    // registered in markerHashMap so list taps can find it;
                                    // otherwise it is handed back to the calling activity.
                                    if(showDirections){
                                        LatLng sydney = new LatLng(item.getLat(), item.getLon());
                                        Marker melbourne = googleMap.addMarker(new MarkerOptions().position(sydney)
                                                .title(capsFirst(ApiUtils.replaceCharsFully(item.getName())))
                                                .snippet(ApiUtils.replaceCharsFully(item.getStreet() + ", " + item.getCity() + " " +
                                                        item.getState() + " " + item.getZip() + "\nTel: " + item.getPhone() + "   Public: "
                                                        + ((Double.valueOf(item.getFee()) != 0.0) ? "No" : "Yes") + "   Fee: " + ((Double.valueOf(item.getFee()) != 0.0) ? "Yes" : "No")))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));
                                        markerHashMap.put(melbourne.getTitle(), melbourne);
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(melbourne.getPosition(),15));
                                        melbourne.showInfoWindow();
                                    }else{
                                        Intent data = new Intent();
                                        data.putExtra(SEARCHED_LOCATION,item);
                                        // Sets RESULT_OK with the court under SEARCHED_LOCATION,
                                        // then finishes the host activity.
                                        getActivity().setResult(Activity.RESULT_OK,data);
                                        getActivity().finish();
                                    }
                                }else{
                                    // Shows the server's own error text when the add is rejected.
                                    AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super runs first so the base subscriber can handle the error,
                                // then a generic invalid-location alert is shown.
                                super.onError(e);
                                AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }else{
                // On this path the place's own name is sent unchanged and the court type is
                // "public".
                apiSecure.addLocation(user.getId(), user.getAuthToken(), place.getName().toString(),
                        place.getLatLng().latitude, place.getLatLng().longitude, street, city,
                        state, zip, place.getPhoneNumber().toString(), 0, country, "public")
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse response) {
                        if(response.isSuccessful()){
                            final CourtLocation item = new CourtLocation(place.getName().toString(), place.getLatLng().latitude, place.getLatLng().longitude,
                                    street, city, state, zip, 0, place.getPhoneNumber().toString(), "public");
                            if(showDirections){
                                LatLng sydney = new LatLng(item.getLat(), item.getLon());
                                Marker melbourne = googleMap.addMarker(new MarkerOptions().position(sydney)
                                        .title(capsFirst(ApiUtils.replaceCharsFully(item.getName())))
                                        .snippet(ApiUtils.replaceCharsFully(item.getStreet() + ", " + item.getCity() + " " +
                                                item.getState() + " " + item.getZip() + "\nTel: " + item.getPhone() + "   Public: "
                                                + ((Double.valueOf(item.getFee()) != 0.0) ? "No" : "Yes") + "   Fee: " + ((Double.valueOf(item.getFee()) != 0.0) ? "Yes" : "No")))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));
                                // Registers the marker under its formatted title, the same key
                                // onItemClicked looks up.
                                markerHashMap.put(melbourne.getTitle(), melbourne);
                                markerHashMap.put(melbourne.getTitle(), melbourne);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(melbourne.getPosition(),15));
                                melbourne.showInfoWindow();
                            }else{
                                Intent data = new Intent();
                                data.putExtra(SEARCHED_LOCATION,item);
                                getActivity().setResult(Activity.RESULT_OK,data);
                                getActivity().finish();
                            }
                        }else{
                            AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AlertDialogUtil.showAlertDialog(getActivity(), R.string.invalid_location_try_again);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks for an existing map fragment by the "mapFragment" tag so a restored child fragment is
     * reused rather than a second one being added. executePendingTransactions commits the add
     * immediately, before getMapAsync is called on it.
     */
    public void initialSetupMap(){
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentByTag("mapFragment");
        if (fragment == null) {
            fragment = new SupportMapFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.linLayMap, fragment, "mapFragment");
            transaction.commit();
            fm.executePendingTransactions();
        }
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stores the ready map in the field that onItemClicked and the add and marker
                // callbacks rely on.
                LocationCourtFragment.this.googleMap = googleMap;
                LocationCourtFragment.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        // Any camera movement, gesture or programmatic, hides the soft keyboard.
                        KeyboardUtil.hideKeyboard(getContext(),edtSearch);
                    }
                });
                LocationCourtFragment.this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(final Marker marker) {
                        // The user's own marker is recognised only by its literal title, so a
                        // court whose formatted name is exactly that string is also skipped.
                        if(!marker.getTitle().equals("Your Current Location")){
                            if(showDirections){
                                new AlertDialog
                                        .Builder(getContext())
                                        .setTitle(getString(R.string.get_directions_title))
                                        .setMessage(getString(R.string.get_directions_msg))
                                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                // A google.navigation URI with "lat,lng" asks the
                                                // Maps app for turn-by-turn navigation. setPackage
                                                // limits the intent to that app, and if it cannot be
                                                // resolved an alert is shown instead.
                                                Uri gmmIntentUri = Uri.parse("google.navigation:q="+marker.getPosition().latitude+","+marker.getPosition().longitude);
                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                                mapIntent.setPackage("com.google.android.apps.maps");
                                                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                    startActivity(mapIntent);
                                                }else{
                                                    AlertDialogUtil.showAlertDialog(getActivity(), R.string.get_directions_msg_err);
                                                }
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            }else{
                                // In picker mode the result holds only the marker's formatted
                                // title and its position. Every other field is empty and the fee
                                // is 0.
                                CourtLocation item = new CourtLocation(marker.getTitle(), marker.getPosition().latitude, marker.getPosition().longitude,
                                        "", "", "", "", 0, "", "");
                                Intent data = new Intent();
                                data.putExtra(SEARCHED_LOCATION,item);
                                getActivity().setResult(Activity.RESULT_OK,data);
                                getActivity().finish();
                            }
                        }
                    }
                });
                LocationCourtFragment.this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    // Returning null keeps the default window frame, so the map calls
                    // getInfoContents to fill it.
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        View v = View.inflate(getContext(), R.layout.view_custom_marker_window, null);
                        ImageView imageView = (ImageView) v.findViewById(R.id.image);
                        // Directions mode shows a car icon; the user's own marker then has its
                        // image replaced with a transparent one, overriding either icon.
                        if(showDirections)
                            imageView.setImageResource(R.drawable.ic_car_icon);
                        if(marker.getTitle().equals("Your Current Location"))
                            imageView.setImageResource(android.R.color.transparent);
                        TextView txtTitle = (TextView)v.findViewById(R.id.title_location);
                        TextView txtSnippet = (TextView)v.findViewById(R.id.snippet_location);
                        txtSnippet.setText(marker.getSnippet());
                        txtTitle.setText(marker.getTitle());
                        return v;
                    }
                });
                LocationCourtFragment.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override public boolean onMarkerClick(Marker marker) {
                        LocationCourtFragment.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),15));
                        // The camera is centred at zoom 15 first. Returning false lets the map
                        // keep its default marker-click behaviour, such as showing the info
                        // window.
                        return false;
                    }
                });
                // Stops the user zooming out past level 5.
                LocationCourtFragment.this.googleMap.setMinZoomPreference(5.0f);
                LocationCourtFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                LocationCourtFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);

                // The user's stored coordinates are strings and are parsed with Double.valueOf.
                // When they exist, the map zooms to them and shows a current-location marker.
                if(user.getLattitude() != null && user.getLongitude() != null){
                    LatLng sydney = new LatLng(Double.valueOf(user.getLattitude()), Double.valueOf(user.getLongitude()));
                    googleMap.addMarker(new MarkerOptions().position(sydney)
                            .title("Your Current Location")
                            .snippet("")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker)));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney,15));
                }else{
                    // Without stored coordinates the camera moves to this fixed point and the zoom
                    // is left unchanged.
                    LatLng sydney = new LatLng(39.296846d, -102.257236d);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                }
                // Markers are requested only after the map is set up, because the response handler
                // calls googleMap directly.
                addMapMarkers();
            }
        });
    }

    /**
     * Fetches every court from the server and rebuilds all markers. On an unsuccessful response
     * the existing markers stay and an alert shows the server error.
     */
    public void addMapMarkers(){


        apiSecure.addMapMarkers(user.getId(),user.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<MapMarkerResponse>(this, getActivity(), this) {
            @Override
            public void onNext(MapMarkerResponse response) {
                if (response.isSuccessful()) {
                    // clear removes every marker, including the current-location one, so that
                    // marker is added again below, and the hash map is emptied to stay in step
                    // with the map.
                    googleMap.clear();
                    markerHashMap.clear();

                    if(user.getLattitude() != null && user.getLongitude() != null){
                        LatLng sydney = new LatLng(Double.valueOf(user.getLattitude()), Double.valueOf(user.getLongitude()));
                        googleMap.addMarker(new MarkerOptions().position(sydney)
                                .title("Your Current Location")
                                .snippet("")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker)));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney,15));
                    }

                    int pgs = 30;
                    double dividePage = (double) response.getTotals() / pgs;
                    double totalPages = Math.ceil(dividePage);
                    // This local list hides the field of the same name; the adapter's search
                    // results are not touched.
                    List list = Arrays.asList(response.getDetails());

                    for(int i=0; i<list.size(); i++){
                        LatLng sydney = new LatLng(((CourtLocation)list.get(i)).getLat(), ((CourtLocation)list.get(i)).getLon());
                        Marker melbourne = googleMap.addMarker(new MarkerOptions().position(sydney)
                                .title(capsFirst(ApiUtils.replaceCharsFully(((CourtLocation)list.get(i)).getName())))
                                .snippet(ApiUtils.replaceCharsFully(((CourtLocation)list.get(i)).getStreet() + ", " + ((CourtLocation)list.get(i)).getCity() + " " +
                                        ((CourtLocation)list.get(i)).getState() + " " + ((CourtLocation)list.get(i)).getZip() + "\nTel: " + ((CourtLocation)list.get(i)).getPhone() + "   Public: "
                                        + ((Double.valueOf(((CourtLocation)list.get(i)).getFee()) != 0.0) ? "No" : "Yes") + "   Fee: " + ((Double.valueOf(((CourtLocation)list.get(i)).getFee()) != 0.0) ? "Yes" : "No")))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tennisball_marker)));
                        // Keyed by formatted title; a later court with the same title replaces the
                        // earlier entry.
                        markerHashMap.put(melbourne.getTitle(), melbourne);
                    }
                } else {
                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                }
            }
        });
    }

    /**
     * Lowercases the whole string, splits it on single spaces, and uppercases the first character
     * of each non-empty word. Empty pieces keep runs of spaces, so "CENTRAL  park" becomes
     * "Central  Park". split drops trailing empty pieces, so "a " becomes "A", while " a" becomes
     * " A". An empty string returns empty.
     */
    public String capsFirst(String str) {
        String[] words = str.toLowerCase().split(" ");
        StringBuilder ret = new StringBuilder();
        for(int i = 0; i < words.length; i++) {
            if(words[i].length() > 0) {
                ret.append(Character.toUpperCase(words[i].charAt(0)));
                ret.append(words[i].substring(1));
            }
            // A space is added between pieces but not after the last one, which rebuilds the
            // original spacing between words.
            if(i < words.length - 1) {
                ret.append(' ');
            }
        }
        return ret.toString();
    }

    /**
     * Supplies the toolbar title through HomeActivity.ITitle.
     */
    @Override public String titleString() {
        return "Courts";
    }
}

// Stands in for the old play-services-places PlacePicker (the library is refused by the
// registry): IntentBuilder.build opens PlacePickerActivity, where the user enters a place's name,
// latitude, longitude and phone number, and getPlace reads the picked place back from the result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    static final String EXTRA_NAME = "place_name";
    static final String EXTRA_LATITUDE = "place_latitude";
    static final String EXTRA_LONGITUDE = "place_longitude";
    static final String EXTRA_PHONE = "place_phone";

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * The stand-in needs no Play services, so neither exception is ever thrown.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    /**
     * The place in a PlacePickerActivity result, or null when the intent holds none.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0d), intent.getDoubleExtra(EXTRA_LONGITUDE, 0d));
        final String name = intent.getStringExtra(EXTRA_NAME);
        final String phone = intent.getStringExtra(EXTRA_PHONE);
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public CharSequence getName() {
                return name == null ? "" : name;
            }

            @Override
            public CharSequence getPhoneNumber() {
                return phone == null ? "" : phone;
            }
        };
    }
}

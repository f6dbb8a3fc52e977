// Stands in for the old play-services-places Place (the library is refused by the registry): the
// place a PlacePicker returns, with its position, name and phone number.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();

    CharSequence getName();

    CharSequence getPhoneNumber();
}

// Stands in for rtchagas pingplacepicker's PingPlacePicker (the library is refused by the registry,
// and Google Places can't run here): reads back the place that a picker result Intent carries.
package com.rtchagas.pingplacepicker;

import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;

public class PingPlacePicker {

    /**
     * Key under which a picker result carries its Place (a Parcelable).
     */
    public static final String EXTRA_PLACE = "extra_place";

    private PingPlacePicker() {
    }

    /**
     * The place handed back in the result, or null when the result carries none.
     */
    public static Place getPlace(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(EXTRA_PLACE);
    }
}

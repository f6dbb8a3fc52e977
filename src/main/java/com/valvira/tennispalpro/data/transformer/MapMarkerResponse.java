/*
 * Response for map markers: a status of 0 means success, details holds the court locations as an
 * array, totals holds a count, and error holds a message.
 */
package com.valvira.tennispalpro.data.transformer;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.CourtLocation;

public class MapMarkerResponse {
    public boolean isSuccessful() {
        return status == 0;
    }

    @SerializedName("status")
    int status;

    public CourtLocation[] getDetails() {

        return details;
    }

    public int getTotals() {
        return totals;
    }

    @SerializedName("details")
    CourtLocation[] details = null;

    @SerializedName("totals")
    int totals;

    public String getError() {
        return error;
    }

    @SerializedName("error")
    String error;
}

/*
 * Gson target for court locations, holding a status, a details array and an error string. Success
 * means status 0, and because status is a plain int with no initializer, a missing status also
 * reads as 0.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

public class CourtLocationResponse {

    @SerializedName("status")
    int status;
    @SerializedName("details")
    CourtLocation[] details;
    @SerializedName("error")
    String error;

    public boolean isSuccessful() {
        return status == 0;
    }

    public CourtLocation[] getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}

/*
 * Stands alone rather than extending BaseResponse, so it declares its own status, error and
 * details fields; isSuccessful treats a status of 0 as success.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEventResponse {
    public boolean isSuccessful() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public CalendarEventResponseObject getDetails() {
        return details;
    }

    @SerializedName("status")
    int status;
    CalendarEventResponseObject details;

    public String getError() {
        return error;
    }

    String error;
}

/*
 * BaseResponse subclass that maps the "details" array to EventAttendee objects.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.calendar.EventAttendee;

import java.util.ArrayList;
import java.util.List;

public class EventAttendeeResponse extends BaseResponse {

    @SerializedName("details")
    private List<EventAttendee> details = new ArrayList<>();

    public List<EventAttendee> getDetails() {
        return details;
    }

    public void setDetails(List<EventAttendee> details) {
        this.details = details;
    }
}

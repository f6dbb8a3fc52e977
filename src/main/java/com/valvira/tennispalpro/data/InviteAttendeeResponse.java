/*
 * Holds a reply that lists invited attendees under "details". The list starts empty, so a reply
 * without that key still gives a usable list.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.calendar.InviteAttendee;

import java.util.ArrayList;
import java.util.List;

public class InviteAttendeeResponse extends BaseResponse {

    @SerializedName("details")
    private List<InviteAttendee> details = new ArrayList<>();

    public List<InviteAttendee> getDetails() {
        return details;
    }

    public void setDetails(List<InviteAttendee> details) {
        this.details = details;
    }
}

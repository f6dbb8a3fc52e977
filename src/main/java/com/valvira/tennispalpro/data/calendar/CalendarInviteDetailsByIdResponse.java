/*
 * Response for a single invite looked up by id: details is read into an EventDetails, and
 * successful is true when the inherited status is 0.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.BaseResponse;

public class CalendarInviteDetailsByIdResponse extends BaseResponse {
    public boolean successful()
    {
        return getStatus() == 0;
    }

    @SerializedName("details")
    EventDetails eventDetails;

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(EventDetails eventDetails) {
        this.eventDetails = eventDetails;
    }
}

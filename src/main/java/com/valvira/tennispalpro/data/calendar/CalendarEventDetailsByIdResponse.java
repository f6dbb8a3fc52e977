/*
 * Response for a single event looked up by id: details is read into an EventById, and successful
 * is true when the inherited status is 0.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.BaseResponse;

public class CalendarEventDetailsByIdResponse extends BaseResponse {
    public boolean successful()
    {
        return getStatus() == 0;
    }

    @SerializedName("details")
    EventById eventDetails;

    public EventById getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(EventById eventDetails) {
        this.eventDetails = eventDetails;
    }
}

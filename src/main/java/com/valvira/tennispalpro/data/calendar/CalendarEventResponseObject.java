package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of CalendarEventResponse: the id of the event that was created or changed.
 */
public class CalendarEventResponseObject {

    @SerializedName("eventid")
    String eventid;

    public String getEventid() {
        return eventid;
    }
}

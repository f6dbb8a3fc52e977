package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One event with its attendees, payload of CalendarEventDetailsByIdResponse. Nothing reads its
 * fields yet.
 */
public class EventById extends Event {

    @Expose
    @SerializedName("attendees")
    private List<EventAttendee> attendees = new ArrayList<>();

    public List<EventAttendee> getAttendees() {
        return attendees;
    }
}

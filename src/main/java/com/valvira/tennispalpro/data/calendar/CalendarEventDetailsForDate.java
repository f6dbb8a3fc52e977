package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The events of one date, payload of CalendarEventDetailsForDateResponse; the counterpart of
 * CalendarInviteDetailsForDate. The list stays null when its key is absent.
 */
public class CalendarEventDetailsForDate {

    @SerializedName("Events")
    List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}

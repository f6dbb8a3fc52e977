/*
 * A Gson-mapped, Serializable result of a bookings query by court, holding a coach id and the list
 * of bookings.
 */
package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowBookingByCourtIdObject implements Serializable {

    @SerializedName("coachid")
    @Expose
    private String coachid;

    /**
     * A fixed UID stops Java serialization from computing one from the class shape, so adding
     * members does not by itself break reading older serialized instances.
     */
    private final static long serialVersionUID = 1908211944303941975L;

    @SerializedName("booking")
    @Expose
    private List<CalendarBooking> calendarBookings = null;

    public List<CalendarBooking> getCalendarBooking() {
        return calendarBookings;
    }

    public void setCalendarBooking(List<CalendarBooking> calendarBookings) {
        this.calendarBookings = calendarBookings;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }
}

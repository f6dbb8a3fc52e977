package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A court's open and booked ranges on one date ("yyyy-MM-dd"). Both lists start empty, so a
 * missing key reads as no ranges.
 */
public class LookUpByDateObject implements Serializable {

    private final static long serialVersionUID = 3190447702618835504L;

    @SerializedName("searchdate")
    @Expose
    private String searchdate;
    @SerializedName("availability")
    @Expose
    private List<Availability> availability = new ArrayList<>();
    @SerializedName("booking")
    @Expose
    private List<Booking> booking = new ArrayList<>();

    public String getSearchdate() {
        return searchdate;
    }

    /**
     * Never null.
     */
    public List<Availability> getAvailability() {
        return availability == null ? new ArrayList<Availability>() : availability;
    }

    /**
     * Never null.
     */
    public List<Booking> getBooking() {
        return booking == null ? new ArrayList<Booking>() : booking;
    }
}

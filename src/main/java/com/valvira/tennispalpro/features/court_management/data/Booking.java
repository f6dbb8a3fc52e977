package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A range of the searched date that is already booked. Times are "HH:mm"; the caller strips
 * leading zeros.
 */
public class Booking implements Serializable {

    private final static long serialVersionUID = 8840061927150338120L;

    @SerializedName("starttime")
    @Expose
    private String starttime;
    @SerializedName("endtime")
    @Expose
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}

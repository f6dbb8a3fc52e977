package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One range to book, serialised by Gson into the booking call's JSON array, e.g.
 * [{"date":"2024-05-02","starttime":"8:00","endtime":"9:30"}]. Times come from the slot labels,
 * so they have no leading zero.
 */
public class BookingParameterObject {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("starttime")
    @Expose
    private String starttime;
    @SerializedName("endtime")
    @Expose
    private String endtime;

    public BookingParameterObject(String date, String starttime, String endtime) {
        this.date = date;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public String getDate() {
        return date;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}

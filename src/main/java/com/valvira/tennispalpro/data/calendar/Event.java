/*
 * Gson model of a calendar event. All six fields are strings read from JSON keys and exposed
 * through getters only.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A calendar event. Only TennisPalEventUtil names this type; nothing reads its fields yet. Date is
 * "yyyy-MM-dd", times "HH:mm".
 */
public class Event {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Times are kept as text. Zero-padded HH:mm strings sort in clock order, so comparing them as
     * strings works within one date but not across dates.
     */
    @Expose
    @SerializedName("starttime")
    private String starttime;

    @Expose
    @SerializedName("endtime")
    private String endtime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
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

/*
 * Read-only counts for one public event, parsed from JSON with every number kept as a String:
 * slots, invitations sent, and how many were accepted or rejected. There are no setters, so the
 * values come only from deserialization, and callers must parse the text before doing arithmetic.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublicEventCounts {

    @Expose
    @SerializedName("eventid")
    private String eventid;
    @Expose
    @SerializedName("slotcount")
    private String slotcount;
    @Expose
    @SerializedName("sentcount")
    private String sentcount;
    @Expose
    @SerializedName("acceptcount")
    private String acceptcount;
    @Expose
    @SerializedName("rejectcount")
    private String rejectcount;


    public String getEventid() {
        return eventid;
    }


    public String getSlotcount() {
        return slotcount;
    }


    public String getSentcount() {
        return sentcount;
    }


    public String getAcceptcount() {
        return acceptcount;
    }


    public String getRejectcount() {
        return rejectcount;
    }

}

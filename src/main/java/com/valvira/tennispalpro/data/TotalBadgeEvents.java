package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Badge count of one event, element of TotalBadgeDetails.events. Nothing reads these fields yet.
 */
public class TotalBadgeEvents {

    @Expose
    @SerializedName("eventid")
    private String eventid;

    @Expose
    @SerializedName("badgeCount")
    private String badgeCount;

    public String getEventid() {
        return eventid;
    }

    public String getBadgeCount() {
        return badgeCount;
    }
}

/*
 * Holds the activity and chat badge totals as text, plus a list of per-event badge entries,
 * matching the JSON keys shown.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalBadgeDetails {

    /**
     * Counts arrive as strings, so they must be parsed before they are summed or compared.
     */
    @Expose
    @SerializedName("activityCount")
    private String activityCount;
    @Expose
    @SerializedName("chatCount")
    private String chatCount;
    @Expose
    @SerializedName("events")
    private List<TotalBadgeEvents> events = null;

    public List<TotalBadgeEvents> getEvents() {
        return events;
    }

    public void setEvents(List<TotalBadgeEvents> events) {
        this.events = events;
    }

    public String getChatCount() {
        return chatCount;
    }

    public void setChatCount(String chatCount) {
        this.chatCount = chatCount;
    }

    public String getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

}

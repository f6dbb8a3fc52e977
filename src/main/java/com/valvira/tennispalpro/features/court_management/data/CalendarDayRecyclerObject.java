/*
 * A Gson-mapped value holding one calendar day's display fields as four strings. Each JSON key
 * matches its field name, and @Expose includes the field when Gson is set to skip unexposed
 * fields. The constructor sets all four fields at once, and each field has a plain getter and
 * setter.
 */
package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarDayRecyclerObject {

    @SerializedName("fullDate")
    @Expose
    private String fullDate;
    @SerializedName("monthShortHand")
    @Expose
    private String monthShortHand;
    @SerializedName("dayShortHand")
    @Expose
    private String dayShortHand;
    /**
     * The selection flag is a String, not a boolean, so callers must compare it with string
     * equality.
     */
    @SerializedName("hasSelected")
    @Expose
    private String hasSelected;

    public CalendarDayRecyclerObject(String fullDate, String monthShortHand, String dayShortHand, String hasSelected) {
        this.fullDate = fullDate;
        this.monthShortHand = monthShortHand;
        this.dayShortHand = dayShortHand;
        this.hasSelected = hasSelected;
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public String getMonthShortHand() {
        return monthShortHand;
    }

    public void setMonthShortHand(String monthShortHand) {
        this.monthShortHand = monthShortHand;
    }

    public String getDayShortHand() {
        return dayShortHand;
    }

    public void setDayShortHand(String dayShortHand) {
        this.dayShortHand = dayShortHand;
    }

    public String getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(String hasSelected) {
        this.hasSelected = hasSelected;
    }

}

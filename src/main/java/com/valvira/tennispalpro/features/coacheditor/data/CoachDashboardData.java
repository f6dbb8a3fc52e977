/*
 * Holds the coach dashboard figures read from JSON by Gson, which fills each private field from
 * the key named in its @SerializedName. Every figure is kept as raw text, apart from a list of
 * SevenDayRevenue entries, and the getters and setters only read and write the fields.
 */
package com.valvira.tennispalpro.features.coacheditor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoachDashboardData {
    @SerializedName("allTimeRevenue")
    @Expose
    private String allTimeRevenue;

    @SerializedName("pendingAnalysisCount")
    @Expose
    private String pendingAnalysisCount;

    /**
     * Null, not an empty list, when the key is absent. Each element is mapped by SevenDayRevenue's
     * own annotations.
     */
    @SerializedName("sevenDayRevenue")
    @Expose
    private List<SevenDayRevenue> sevenDayRevenue;

    @SerializedName("unreadChatCount")
    @Expose
    private String unreadChatCount;

    @SerializedName("coachEarning")
    @Expose
    private String coachEarning;

    @SerializedName("totalStudentCount")
    @Expose
    private String totalStudentCount;

    /**
     * Counts and amounts come back as the unparsed String from the payload, so any caller doing
     * arithmetic must parse them and handle null or non-numeric text.
     */
    public String getAllTimeRevenue() {
        return allTimeRevenue;
    }

    public void setAllTimeRevenue(String allTimeRevenue) {
        this.allTimeRevenue = allTimeRevenue;
    }

    public String getPendingAnalysisCount() {
        return pendingAnalysisCount;
    }

    public void setPendingAnalysisCount(String pendingAnalysisCount) {
        this.pendingAnalysisCount = pendingAnalysisCount;
    }

    public List<SevenDayRevenue> getSevenDayRevenue() {
        return sevenDayRevenue;
    }

    public void setSevenDayRevenue(List<SevenDayRevenue> sevenDayRevenue) {
        this.sevenDayRevenue = sevenDayRevenue;
    }

    public String getTotalStudentCount() {
        return totalStudentCount;
    }

    public void setTotalStudentCount(String totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    public String getUnreadChatCount() {
        return unreadChatCount;
    }

    public void setUnreadChatCount(String unreadChatCount) {
        this.unreadChatCount = unreadChatCount;
    }

    public String getCoachEarning() {
        return coachEarning;
    }

    public void setCoachEarning(String coachEarning) {
        this.coachEarning = coachEarning;
    }

}

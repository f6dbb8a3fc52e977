package com.valvira.tennispalpro.features.court_management.data;

/**
 * One merged time range of a reservation on one date, as shown in the summary lists. Date is
 * "yyyy-MM-dd", times "H:mm".
 */
public class SummaryObject {

    private String date;
    private String startTime;
    private String endTime;

    public SummaryObject(String date, String startTime, String endTime) {
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

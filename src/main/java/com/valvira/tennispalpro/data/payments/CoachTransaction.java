/*
 * One row of a coach's transaction report. Every field is kept as a string, including the date,
 * the charge and the fee, so any parsing or formatting is left to the code that reads it.
 */
package com.valvira.tennispalpro.data.payments;

public class CoachTransaction {
    String attendeeId;

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getEventid() {
        return eventid;
    }

    String eventid;

    public String getEventname() {
        return eventname;
    }

    String eventname;

    public String getEventlocation() {
        return eventlocation;
    }

    String eventlocation;

    public String getEventdate() {
        return eventdate;
    }

    /**
     * eventdate and date are separate fields; nothing here converts or relates one to the other.
     */
    String eventdate;

    public String getStatusCode() {
        return statusCode;
    }

    String statusCode;

    public String getEventcharge() {
        return eventcharge;
    }

    String eventcharge;

    public String getSagedomfee() {
        return sagedomfee;
    }

    String sagedomfee;

    public String getDate() {
        return date;
    }

    String date;
}

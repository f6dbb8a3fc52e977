package com.valvira.tennispalpro.data.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One card transaction. Every value is a raw string: a message containing "capture" is money
 * out, date is UTC "yyyy-MM-dd HH:mm:ss", eventdate is shown as received.
 */
public class Transaction {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("eventname")
    private String eventname;

    @Expose
    @SerializedName("eventlocation")
    private String eventlocation;

    @Expose
    @SerializedName("eventdate")
    private String eventdate;

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getEventname() {
        return eventname;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public String getEventdate() {
        return eventdate;
    }
}

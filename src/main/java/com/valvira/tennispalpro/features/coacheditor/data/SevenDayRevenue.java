package com.valvira.tennispalpro.features.coacheditor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the dashboard's seven-day revenue chart. amount is a decimal string such as "0.00",
 * parsed by the caller; date is "yyyy-MM-dd".
 */
public class SevenDayRevenue {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("amount")
    @Expose
    private String amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

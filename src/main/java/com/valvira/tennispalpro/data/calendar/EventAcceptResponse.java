/*
 * Holds a single totalbadgeCount value, kept as a string and never parsed to a number here.
 */
package com.valvira.tennispalpro.data.calendar;

public class EventAcceptResponse {
    String totalbadgeCount;

    public String getTotalbadgeCount() {
        return totalbadgeCount;
    }

    public void setTotalbadgeCount(String totalbadgeCount) {
        this.totalbadgeCount = totalbadgeCount;
    }
}

/*
 * Wraps the month-level counts response. The JSON details object is read into a map from string
 * keys to CalendarEventCounts, and successful is true when the inherited status is 0.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.BaseResponse;

import java.util.Map;

public class CalendarEventCountsForMonth extends BaseResponse {

    public boolean successful()
    {
        return getStatus() == 0;
    }

    /**
     * May be null or empty; CalendarBadgeCountTransformer checks both before reading it.
     */
    @SerializedName("details")
    Map<String, CalendarEventCounts> calendarEventCountsMap;

    public Map<String, CalendarEventCounts> getCalendarEventCountsMap() {
        return calendarEventCountsMap;
    }

    public void setCalendarEventCountsMap(Map<String, CalendarEventCounts> calendarEventCountsMap) {
        this.calendarEventCountsMap = calendarEventCountsMap;
    }
}

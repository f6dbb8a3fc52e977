/*
 * Response carrying the event details for one date: the JSON details object becomes a
 * CalendarEventDetailsForDate, and successful is true when the inherited status is 0.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.BaseResponse;

public class CalendarEventDetailsForDateResponse extends BaseResponse {
    public boolean successful()
    {
        return getStatus() == 0;
    }

    /**
     * Left null when the response has no details key.
     */
    @SerializedName("details")
    CalendarEventDetailsForDate calendarEventDetailsForDate;

    public CalendarEventDetailsForDate getCalendarEventDetailsForDate() {
        return calendarEventDetailsForDate;
    }

    public void setCalendarEventDetailsForDate(CalendarEventDetailsForDate calendarEventDetailsForDate) {
        this.calendarEventDetailsForDate = calendarEventDetailsForDate;
    }
}

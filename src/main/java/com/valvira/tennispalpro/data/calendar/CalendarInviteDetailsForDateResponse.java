/*
 * Response for a date's invitations: the JSON details object becomes a
 * CalendarInviteDetailsForDate, and successful is true when the inherited status is 0.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.BaseResponse;

public class CalendarInviteDetailsForDateResponse extends BaseResponse {
    public boolean successful()
    {
        return getStatus() == 0;
    }

    /**
     * Left null when the response has no details key.
     */
    @SerializedName("details")
    CalendarInviteDetailsForDate calendarInviteDetailsForDate;

    public CalendarInviteDetailsForDate getCalendarInviteDetailsForDate() {
        return calendarInviteDetailsForDate;
    }

    public void setCalendarInviteDetailsForDate(CalendarInviteDetailsForDate calendarInviteDetailsForDate) {
        this.calendarInviteDetailsForDate = calendarInviteDetailsForDate;
    }
}

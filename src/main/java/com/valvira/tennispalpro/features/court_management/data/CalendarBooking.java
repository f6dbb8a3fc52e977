package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One of the coach's court bookings, element of ShowBookingByCourtIdObject's "booking" list and
 * passed between the calendar screens as a Serializable. bookingdate is "yyyy-MM-dd 00:00:00",
 * starttime and endtime "HH:mm", status "booked" or another state (e.g. "checkedin", "done").
 */
public class CalendarBooking implements Serializable {

    private final static long serialVersionUID = 2871345329048817734L;

    public static final String STATUS_BOOKED = "booked";

    /**
     * Orders by start time of day, earliest first. "9:30" and "09:30" compare as the same time.
     */
    public static final Comparator<CalendarBooking> calendarBookingStartTimeComparator = new Comparator<CalendarBooking>() {
        @Override
        public int compare(CalendarBooking o1, CalendarBooking o2) {
            return compareInts(minutesOfDay(o1.getStarttime()), minutesOfDay(o2.getStarttime()));
        }
    };

    @SerializedName("bookingid")
    @Expose
    private String bookingid;
    @SerializedName("courtid")
    @Expose
    private String courtid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("bookingdate")
    @Expose
    private String bookingdate;
    @SerializedName("starttime")
    @Expose
    private String starttime;
    @SerializedName("endtime")
    @Expose
    private String endtime;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * "H:mm" or "HH:mm" (seconds ignored) as minutes since midnight; unreadable text sorts last.
     */
    static int minutesOfDay(String time) {
        if (time == null) {
            return Integer.MAX_VALUE;
        }
        String[] parts = time.trim().split(":");
        try {
            int minutes = Integer.parseInt(parts[0]) * 60;
            if (parts.length > 1) {
                minutes += Integer.parseInt(parts[1]);
            }
            return minutes;
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    static int compareInts(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public String getBookingid() {
        return bookingid;
    }

    public String getCourtid() {
        return courtid;
    }

    public String getTitle() {
        return title;
    }

    public String getBookingdate() {
        return bookingdate;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    /**
     * Never null, so callers can compare with equals straight away.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }
}

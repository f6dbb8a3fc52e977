package com.valvira.tennispalpro.features.court_management.data;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One half-hour slot of a court on one date while the user picks times: date "yyyy-MM-dd", index
 * 0-29 in the day's grid, start and end labels without a leading zero ("8:00", "8:30"), and the
 * "Y"/"N" available and selected flags. Lists of these travel in Bundles as Serializable.
 * equals is identity: lists remove the very slot object they were given.
 */
public class ReservationTrackingObject implements Serializable {

    private final static long serialVersionUID = 6512094733815250378L;

    /**
     * Orders by time of day, earliest first (by parsed time, so "10:00" comes after "8:00").
     */
    public static final Comparator<ReservationTrackingObject> reservationTrackingObjectStartTimeComparator = new Comparator<ReservationTrackingObject>() {
        @Override
        public int compare(ReservationTrackingObject o1, ReservationTrackingObject o2) {
            return CalendarBooking.compareInts(CalendarBooking.minutesOfDay(o1.getStartTIme()),
                    CalendarBooking.minutesOfDay(o2.getStartTIme()));
        }
    };

    /**
     * Orders by date, earliest first ("yyyy-MM-dd" sorts as text).
     */
    public static final Comparator<ReservationTrackingObject> reservationTrackingObjectDateComparator = new Comparator<ReservationTrackingObject>() {
        @Override
        public int compare(ReservationTrackingObject o1, ReservationTrackingObject o2) {
            String d1 = o1.getDate() == null ? "" : o1.getDate();
            String d2 = o2.getDate() == null ? "" : o2.getDate();
            return d1.compareTo(d2);
        }
    };

    private String date;
    private int index;
    private String startTime;
    private String endTime;
    private String available;
    private String selected;

    public ReservationTrackingObject(String date, int index, String startTime, String endTime, String available, String selected) {
        this.date = date;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.available = available;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStartTIme() {
        return startTime;
    }

    public void setStartTIme(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

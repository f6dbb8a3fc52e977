/*
 * Static calendar-event helpers that take events, notifications and maps of per-date event counts.
 */
package com.valvira.tennispalpro.util;

import com.valvira.tennispalpro.api.repos.CalendarRepo;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.calendar.CalendarEventCounts;
import com.valvira.tennispalpro.data.calendar.Event;

import java.util.Map;

import org.joda.time.LocalDate;

public class TennisPalEventUtil {
    public static void maybeResetCalendarRepo(Notification notification, CalendarRepo calendarRepo) {

    }

    public static boolean isPastEvent(Event event) {
        // Delegates with ignoreCurrentDate set to false.
        return isPastEvent(event, false);
    }

    public static boolean isPastEvent(Event event, boolean ignoreCurrentDate) {
        return true;
    }

    public static boolean hasPendingEvent(Map<String, CalendarEventCounts> hash, LocalDate date) {
        return true;
    }

    public static boolean hasScheduledEvent(Map<String, CalendarEventCounts> hash, LocalDate date) {
        return true;
    }
}

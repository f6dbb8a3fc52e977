/*
 * Caches one sub-repository per calendar key, so callers asking about the same period share one
 * instance and its observable. Month-count repos are keyed by the date's year-month text, while
 * detail and invite repos are keyed through getKeyForDate. Each getter creates its repo on first
 * request and returns that same instance afterwards. resetDate asks the cached repos for a date to
 * rebuild in place, without replacing them. reset empties all three maps, so later getters
 * construct new repos.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.ISecureClient;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CalendarRepo {

    /**
     * Joda pattern of four-digit year, dash and two-digit month, so every day of one month prints
     * the same text and shares one count repo.
     */
    DateTimeFormatter CALENDAR_MONTH_FORMAT = DateTimeFormat.forPattern("yyyy-MM");

    private final ISecureClient api;

    /**
     * Month text to the repo for that month; entries stay until reset() clears the map.
     */
    private Map<String, EventCountsForMonthRepo> eventCountsForMonthRepoMap = new HashMap();
    private Map<String, EventDetailsForDateRepo> eventDetailsForDateRepoMap = new HashMap();
    private Map<String, InviteDetailsForDateRepo> inviteDetailsForDateRepoMap = new HashMap();

    public CalendarRepo( ISecureClient api) {
        this.api = api;
    }

    /**
     * The repo is built with the first date seen for its month, and later dates in that month get
     * the same instance. The key is recomputed for each lookup, but the formatter gives the same
     * text each time.
     */
    public EventCountsForMonthRepo getEvenCountsForMonthRepo(LocalDate localDate) {
        if (!eventCountsForMonthRepoMap.containsKey(getKeyForMonth(localDate)) ){
            eventCountsForMonthRepoMap.put(getKeyForMonth(localDate), new EventCountsForMonthRepo(api, localDate));
        }
        return eventCountsForMonthRepoMap.get(getKeyForMonth(localDate));
    }

    public EventDetailsForDateRepo getEventDetailsForDateRepo(LocalDate localDate) {
        if (!eventDetailsForDateRepoMap.containsKey(getKeyForDate(localDate)) ){
            eventDetailsForDateRepoMap.put(getKeyForDate(localDate), new EventDetailsForDateRepo(api, localDate));
        }
        return eventDetailsForDateRepoMap.get(getKeyForDate(localDate));
    }

    public InviteDetailsForDateRepo getInviteDetailsForDateRepo(LocalDate localDate) {
        if (!inviteDetailsForDateRepoMap.containsKey(getKeyForDate(localDate)) ){
            inviteDetailsForDateRepoMap.put(getKeyForDate(localDate), new InviteDetailsForDateRepo(api, localDate));
        }
        return inviteDetailsForDateRepoMap.get(getKeyForDate(localDate));
    }

    /**
     * Touches only repos that already exist and never creates one, so a period never requested is
     * a no-op. It keeps the existing instances, so anyone holding one still talks to the repo that
     * was reset.
     */
    public void resetDate(LocalDate localDate) {
        if (eventCountsForMonthRepoMap.containsKey(getKeyForMonth(localDate)) ){
            eventCountsForMonthRepoMap.get(getKeyForMonth(localDate)).reset();
        }

        if (eventDetailsForDateRepoMap.containsKey(getKeyForDate(localDate)) ){
            eventDetailsForDateRepoMap.get(getKeyForDate(localDate)).reset();
        }

        if (inviteDetailsForDateRepoMap.containsKey(getKeyForDate(localDate)) ){
            inviteDetailsForDateRepoMap.get(getKeyForDate(localDate)).reset();
        }
    }

    /**
     * Unlike resetDate, this discards the instances, so repos handed out earlier are no longer
     * reached through the getters.
     */
    public void reset() {
        eventCountsForMonthRepoMap.clear();
        eventDetailsForDateRepoMap.clear();
        inviteDetailsForDateRepoMap.clear();
    }

    /**
     * Builds the lookup key for eventCountsForMonthRepoMap from CALENDAR_MONTH_FORMAT.
     */
    private String getKeyForMonth(LocalDate localDate) {
        return CALENDAR_MONTH_FORMAT.print(localDate);
    }

    private String getKeyForDate(LocalDate localDate) {
        return "";
    }
}

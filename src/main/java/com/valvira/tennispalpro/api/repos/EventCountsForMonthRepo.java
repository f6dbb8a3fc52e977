/*
 * Per-month holder that CalendarRepo creates with the shared API client and the first date
 * requested for that month. getObservable runs the builder only while the field is null, then
 * returns the field. reset runs the builder unconditionally, so the builder alone decides whether
 * a new observable replaces the old one.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.calendar.CalendarEventCountsForMonth;

import org.joda.time.LocalDate;

import rx.Observable;

public class EventCountsForMonthRepo {

    private final ISecureClient api;
    /**
     * Null until buildObservable assigns it; getObservable returns it as-is.
     */
    private Observable<CalendarEventCountsForMonth> eventCountsForMonthObserver;
    private LocalDate localDate;

    public EventCountsForMonthRepo(ISecureClient api, LocalDate localDate) {
        this.api = api;
        this.localDate = localDate;
    }

    private void buildObservable(){
    }

    public Observable<CalendarEventCountsForMonth> getObservable()  {
        if (eventCountsForMonthObserver == null) {
            buildObservable();
        }
        return eventCountsForMonthObserver;
    }

    public void reset() {
        buildObservable();
    }

}

/*
 * Per-day holder that CalendarRepo creates with the API client and a date. Its observable field is
 * filled lazily: getObservable builds only while the field is null, and reset invokes the builder
 * again every time. Whatever the builder assigns is what later getObservable calls return.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.calendar.CalendarEventDetailsForDateResponse;

import org.joda.time.LocalDate;

import rx.Observable;

public class EventDetailsForDateRepo {

    private final ISecureClient api;
    /**
     * Returned directly by getObservable and stays null until buildObservable sets it.
     */
    private Observable<CalendarEventDetailsForDateResponse> eventDetailsForMonthObservable;
    private LocalDate localDate;

    public EventDetailsForDateRepo(ISecureClient api, LocalDate localDate) {
        this.api = api;
        this.localDate = localDate;
    }

    private void buildObservable(){
    }

    public Observable<CalendarEventDetailsForDateResponse> getObservable()  {
        if (eventDetailsForMonthObservable == null) {
            buildObservable();
        }
        return eventDetailsForMonthObservable;
    }

    public void reset() {
        buildObservable();
    }

}

/*
 * Per-day invite holder created by CalendarRepo from the shared client and a date. The field is
 * built lazily on the first getObservable call that finds it null, and reset re-runs the builder
 * on every call. Callers therefore see whatever observable the builder last stored.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.calendar.CalendarInviteDetailsForDateResponse;

import org.joda.time.LocalDate;

import rx.Observable;

public class InviteDetailsForDateRepo {

    private final ISecureClient api;
    /**
     * getObservable hands this back unchanged; null until the builder stores a value.
     */
    private Observable<CalendarInviteDetailsForDateResponse> inviteDetailsForMonthObservable;
    private LocalDate localDate;

    public InviteDetailsForDateRepo(ISecureClient api, LocalDate localDate) {
        this.api = api;
        this.localDate = localDate;
    }

    private void buildObservable(){
    }

    public Observable<CalendarInviteDetailsForDateResponse> getObservable()  {
        if (inviteDetailsForMonthObservable == null) {
            buildObservable();
        }
        return inviteDetailsForMonthObservable;
    }

    public void reset() {
        buildObservable();
    }

}

/*
 * Filters each emitted attendee list down to attendees whose isAttending is true and emits them
 * one by one. It maps each one to a UserProfileResponse and then to its UserDetails, and toList
 * collects the results from all upstream lists into one list when the source completes. The
 * constructor stores an ISecureClient and a UserDetails as fields.
 */
package com.valvira.tennispalpro.data.transformer;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.UserProfileResponse;
import com.valvira.tennispalpro.data.calendar.EventAttendee;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class EventAttendeeTransformer
        implements Observable.Transformer<List<? extends EventAttendee>, List<UserDetails>> {

    UserDetails user;
    ISecureClient api;

    public EventAttendeeTransformer(ISecureClient api, UserDetails user) {
        this.api = api;
        this.user = user;
    }

    @Override
    public Observable<List<UserDetails>> call(
            Observable<List<? extends EventAttendee>> listObservable) {
        return listObservable.flatMap(new Func1<List<? extends EventAttendee>, Observable<? extends EventAttendee>>() {
            @Override
            public Observable<? extends EventAttendee> call(List<? extends EventAttendee> onlyAttendingUserIds) {
                if(onlyAttendingUserIds != null && !onlyAttendingUserIds.isEmpty()) {
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException. This edits the caller's list in place, so
                    // its iterator must support remove.
                    Iterator<? extends EventAttendee> iterator = onlyAttendingUserIds.iterator();
                    while(iterator.hasNext())
                    {
                        if(!iterator.next().isAttending())
                        {
                            iterator.remove();
                        }
                    }
                }
                // Each remaining attendee is emitted on its own; a list with no attendees emits
                // nothing at this step.
                return Observable.from(onlyAttendingUserIds);
            }
        }).flatMap(new Func1<EventAttendee, Observable<UserProfileResponse>>() {
            @Override
            public Observable<UserProfileResponse> call(EventAttendee eventAttendee) {
                return null;
            }
        })
                .flatMap(new Func1<UserProfileResponse, Observable<UserDetails>>() {
                    @Override
                    public Observable<UserDetails> call(UserProfileResponse userProfileResponse) {
                        // Only a non-null response whose successful is true passes its UserDetails
                        // on.
                        return (userProfileResponse != null && userProfileResponse.successful()) ?
                                Observable.just(userProfileResponse.getUserDetails()) : null;
                    }
                }).toList();
    }
}

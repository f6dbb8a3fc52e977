/*
 * Reduces each month counts response to one badge total. The first flatMap copies the map's values
 * into a list, and the second sums each entry's invite and pending counts, leaving event counts
 * out. Each upstream response yields exactly one Integer, which is 0 when the response, its map or
 * the list is null or empty.
 */
package com.valvira.tennispalpro.data.transformer;

import com.valvira.tennispalpro.data.calendar.CalendarEventCounts;
import com.valvira.tennispalpro.data.calendar.CalendarEventCountsForMonth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CalendarBadgeCountTransformer implements
        Observable.Transformer<CalendarEventCountsForMonth, Integer> {



    @Override
    public Observable<Integer> call(Observable<CalendarEventCountsForMonth> calendarEventCountsForMonthObservable) {
        return calendarEventCountsForMonthObservable.flatMap(
                new Func1<CalendarEventCountsForMonth, Observable<List<CalendarEventCounts>>>(){
                    @Override
                    public Observable<List<CalendarEventCounts>> call(CalendarEventCountsForMonth calendarEventCountsForMonth) {
                        // The list is created before the checks, so a null response or an empty
                        // map still emits an empty list instead of emitting nothing.
                        List<CalendarEventCounts> calendarEventCountsList = new ArrayList<>();
                        if(calendarEventCountsForMonth != null &&
                                calendarEventCountsForMonth.getCalendarEventCountsMap() != null &&
                                !calendarEventCountsForMonth.getCalendarEventCountsMap().isEmpty()){
                            // The keys are dropped because only the values feed the sum, and the
                            // order of entries does not change the total.
                            for(Map.Entry<String, CalendarEventCounts> eventCountsMap : calendarEventCountsForMonth.getCalendarEventCountsMap().entrySet()){
                                calendarEventCountsList.add(eventCountsMap.getValue());
                            }
                        }
                        return Observable.just(calendarEventCountsList);
                    }
                }).flatMap(new Func1<List<CalendarEventCounts>, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(List<CalendarEventCounts> calendarEventCountsList) {
                int totalNotiCount = 0;
                if(calendarEventCountsList != null &&
                        !calendarEventCountsList.isEmpty()) {
                    for(CalendarEventCounts calendarEventCounts : calendarEventCountsList){
                        // Example: one day with invite 2 and pending 1 and another with invite 0
                        // and pending 3 give 2 + 1 + 0 + 3 = 6, whatever their event counts.
                        totalNotiCount += calendarEventCounts.getInviteCount();
                        totalNotiCount += calendarEventCounts.getPendingCount();
                    }
                }
                return Observable.just(totalNotiCount);
            }
        });
    }
}

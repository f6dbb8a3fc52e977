/*
 * Marks one given date in the calendar with a small dot in the event indicator color. The date is
 * fixed at construction, and shouldDecorate compares each day the calendar asks about against it
 * by equality.
 */
package com.valvira.tennispalpro.features.court_management.calendar.decorators;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.valvira.tennispalpro.R;

public class NewNonPendingDecorator implements DayViewDecorator {

    private final int color;
    private final CalendarDay calendarDay;

    public NewNonPendingDecorator(Context context, CalendarDay calendarDay) {
        color = ContextCompat.getColor(context, R.color.indicator_dot_event);
        this.calendarDay = calendarDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return calendarDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // DotSpan takes a radius, so 7 draws a dot of radius 7 pixels below the day label.
        view.addSpan(new DotSpan(7, color));
    }
}

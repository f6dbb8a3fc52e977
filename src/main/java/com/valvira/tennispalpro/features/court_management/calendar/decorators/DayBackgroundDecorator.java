/*
 * Gives every day cell of a MaterialCalendarView the same background and selection drawables. Both
 * drawables are loaded once in the constructor and reused for each decorated day, and
 * shouldDecorate accepts every date, so decorate applies to all cells.
 */
package com.valvira.tennispalpro.features.court_management.calendar.decorators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.valvira.tennispalpro.R;

public class DayBackgroundDecorator implements DayViewDecorator {

    private final Drawable backgroundDrawable;
    private final Drawable selectionDrawable;

    public DayBackgroundDecorator(Context context) {
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_calendar);
        selectionDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.calendar_background));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for every date means decorate runs on all cells, today included.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(backgroundDrawable);
        view.setSelectionDrawable(selectionDrawable);
    }
}

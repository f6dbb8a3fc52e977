/*
 * Styles only the current date in the calendar with a today-specific background, the same
 * plain-color selection drawable the general day decorator uses, and a text color span. All three
 * resources are resolved once in the constructor and shared by every call to decorate.
 */
package com.valvira.tennispalpro.features.court_management.calendar.decorators;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.valvira.tennispalpro.R;

public class TodayDecorator implements DayViewDecorator {

    private final Drawable backgroundDrawable;
    private final Drawable selectionDrawable;
    private final int textColor;

    public TodayDecorator(Context context) {
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_calendar_today);
        selectionDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.calendar_background));
        textColor = ContextCompat.getColor(context, R.color.calendar_text_selected);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // CalendarDay.today() is evaluated on each call rather than stored, so the matched date
        // follows the device clock whenever the calendar re-runs its decorators.
        return CalendarDay.today().equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(backgroundDrawable);
        view.setSelectionDrawable(selectionDrawable);
        view.addSpan(new ForegroundColorSpan(textColor));
    }
}

/*
 * Turns CalendarBooking items into calendar rows. isForViewType claims these items,
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills in the title and a
 * 12-hour time range and styles the row by status. Each holder reports taps through
 * CalendarListener with its current adapter position, which the listener looks up in the adapter's
 * items.
 */
package com.valvira.tennispalpro.features.court_management.calendar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.court_management.data.CalendarBooking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarItemDelegate implements AdapterDelegate<List<?>> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Null when the one-argument constructor is used; the click handler checks for this before
     * calling it.
     */
    CalendarListener listener;

    public CalendarItemDelegate(Activity activity, CalendarListener listener) {
        this(activity);
        this.listener = listener;
    }

    public CalendarItemDelegate(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public interface CalendarListener {
        void itemClicked(int position);
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        // Only CalendarBooking items match, so any other kind of item in the list has no delegate
        // here.
        return items.get(position) instanceof CalendarBooking;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CalendarItemHolder(inflater.inflate(R.layout.itemview_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        CalendarItemHolder calendarItemHolder = (CalendarItemHolder) holder;
        CalendarBooking calendarBooking = (CalendarBooking) items.get(position);
        calendarItemHolder.title.setText(calendarBooking.getTitle());
        // For example, "14:30" and "9:05" become "2:30 PM - 9:05 AM", with the AM/PM text taken
        // from the default locale. An unparseable time adds an empty side around " - ".
        calendarItemHolder.timeFrame.setText(convert24to12(calendarBooking.getStarttime()) + " - " + convert24to12(calendarBooking.getEndtime()));
        // Booked rows are white and show the arrow. Other rows are light grey and use INVISIBLE
        // rather than GONE, so the arrow keeps its space and rows stay aligned.
        if (calendarBooking.getStatus().equals("booked")) {
            calendarItemHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.WHT));
            calendarItemHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            calendarItemHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.LTGRY));
            calendarItemHolder.arrow.setVisibility(View.INVISIBLE);
        }
    }

    // Converts "H:mm" to "h:mm a"; returns an empty string if the time can't be parsed
    private String convert24to12(String dateTime) {
        String strTwelveDateTime = "";
        try {
            SimpleDateFormat stf = new SimpleDateFormat("H:mm");
            // parse(String) ignores anything after the minutes, so "14:30:00" still gives 2:30 PM;
            // text with no leading hour and minute throws and is caught below.
            Date date = stf.parse(dateTime);
            SimpleDateFormat twelvehourdate = new SimpleDateFormat("h:mm a");
            strTwelveDateTime = twelvehourdate.format(date);
        } catch (ParseException c) {
            c.printStackTrace();
        }
        return strTwelveDateTime;
    }

    /**
     * An inner class, not a static one, so the click handler can read the delegate's listener.
     */
    public class CalendarItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.timeFrame)
        TextView timeFrame;
        @BindView(R.id.arrow)
        ImageView arrow;

        public CalendarItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, not bind time, so it follows rows
                        // inserted or removed after binding.
                        listener.itemClicked(getAdapterPosition());
                    }
                }
            });
        }

    }

}

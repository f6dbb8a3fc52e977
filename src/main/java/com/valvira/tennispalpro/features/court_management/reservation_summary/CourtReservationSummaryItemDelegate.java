/*
 * The delegate works inside an adapter-delegates manager. isForViewType claims SummaryObject
 * items, onCreateViewHolder inflates the summary row, and onBindViewHolder turns the stored
 * "yyyy-MM-dd" date and "H:mm" times into US-style text through two SimpleDateFormat helpers. It
 * also sets the row background from the flag given at construction. The ButterKnife-bound holder
 * passes taps to the listener with its adapter position.
 */
package com.valvira.tennispalpro.features.court_management.reservation_summary;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.court_management.data.SummaryObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Renders SummaryObject rows: the date and the start-end range of one merged reservation.
 */
public class CourtReservationSummaryItemDelegate implements AdapterDelegate<List<?>> {

    /**
     * Kept so that each bind can read the white colour from the activity's resources.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read by every holder's click listener. When it is null, taps on a row do nothing.
     */
    CourtReservationSummaryListener listener;
    /**
     * True where the row sits on a coloured card and lets it show through; otherwise rows are white.
     */
    private boolean shouldTransparentBackground;

    public CourtReservationSummaryItemDelegate(Activity activity, CourtReservationSummaryListener listener, boolean shouldTransparentBackground) {
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every row this delegate
        // creates.
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.shouldTransparentBackground = shouldTransparentBackground;
    }

    public interface CourtReservationSummaryListener {
        void itemClicked(int position);
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        // Returns true only for SummaryObject, so other item types in the same list are left to
        // other delegates.
        return items.get(position) instanceof SummaryObject;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching to the RecyclerView.
        return new CourtReservationSummaryItemHolder(inflater.inflate(R.layout.itemview_court_reservation_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Both casts hold because the manager calls this only for positions where isForViewType
        // returned true.
        CourtReservationSummaryItemHolder summaryItemHolder = (CourtReservationSummaryItemHolder) holder;
        SummaryObject summaryObject = (SummaryObject) items.get(position);
        // Example: "2024-03-05", "9:00" and "10:30" show as "03/05/2024" and "9:00 AM - 10:30 AM".
        summaryItemHolder.summaryDate.setText(convertDate(summaryObject.getDate()));
        // A time that fails to parse becomes "", so "9:00" and "9.00" would show as "9:00 AM - ".
        summaryItemHolder.summaryTimeRange.setText(convert24to12(summaryObject.getStartTime()) + " - " + convert24to12(summaryObject.getEndTime()));
        // Both branches set a colour on every bind, so a recycled row never keeps the colour of a
        // different configuration.
        if (shouldTransparentBackground) {
            summaryItemHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            summaryItemHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.WHT));
        }
    }

    // Converts "yyyy-MM-dd" to "MM/dd/yyyy"; returns the text unchanged if it can't be parsed
    private String convertDate(String date) {
        try {
            // Each call builds new formatters that use the default locale and time zone.
            // "2024-03-05" parses to that day and is formatted as "03/05/2024".
            Date parsed = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return new SimpleDateFormat("MM/dd/yyyy").format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This line is reached only when parse threw, so the caller shows the raw text instead of
        // a blank.
        return date;
    }

    // Converts "H:mm" to "h:mm a"; returns an empty string if the time can't be parsed
    private String convert24to12(String time) {
        String convertedTime = "";
        try {
            // "H" takes hours 0 to 23: "13:05" gives "1:05 PM" and "0:30" gives "12:30 AM". The
            // AM/PM text follows the default locale.
            Date date = new SimpleDateFormat("H:mm").parse(time);
            convertedTime = new SimpleDateFormat("h:mm a").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * The holder is a non-static inner class, which is how its click handler reaches the
     * delegate's listener.
     */
    public class CourtReservationSummaryItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.summaryDate)
        TextView summaryDate;
        @BindView(R.id.summaryTimeRange)
        TextView summaryTimeRange;

        public CourtReservationSummaryItemHolder(View view) {
            super(view);
            // Fills summaryDate and summaryTimeRange through the matching _ViewBinding. It throws
            // if either view is missing from the row.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition gives the row's current position. It is
                        // RecyclerView.NO_POSITION (-1) while the item is being removed or the
                        // layout is pending.
                        listener.itemClicked(getAdapterPosition());
                    }
                }
            });
        }

    }

}

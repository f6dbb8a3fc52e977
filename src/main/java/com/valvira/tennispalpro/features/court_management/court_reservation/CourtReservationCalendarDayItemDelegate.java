/*
 * Draws CalendarDayRecyclerObject entries as day cells with a month and a day label, and marks one
 * cell as selected. The adapter asks isForViewType which entries this delegate handles, then
 * onCreateViewHolder inflates a cell and onBindViewHolder styles it. Each holder's click handler
 * passes its position to the listener and then stores it in the shared index field.
 * onBindViewHolder compares that index with the position it is binding, so a new selection shows
 * only on cells that are bound again.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.court_management.data.CalendarDayRecyclerObject;

import java.util.List;

public class CourtReservationCalendarDayItemDelegate implements AdapterDelegate<List<?>> {

  private LayoutInflater inflater;
  private Activity activity;
  CourtReservationCalendarDayListener listener;
  /**
   * Position of the selected day, shared by every holder of this delegate. It starts at 0, so the
   * first day is shown as selected until a click changes it.
   */
  int index = 0;

  public CourtReservationCalendarDayItemDelegate(Activity activity) {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  public CourtReservationCalendarDayItemDelegate(Activity activity, CourtReservationCalendarDayListener listener) {
    this(activity);
    this.listener = listener;
  }

  @Override
  public boolean isForViewType(@NonNull List<?> items, int posit) {
    // Only CalendarDayRecyclerObject entries are claimed, and onBindViewHolder relies on this when
    // it casts the item.
    return items.get(posit) instanceof CalendarDayRecyclerObject;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new CourtReservationCalendarDayItemHolder(inflater.inflate(R.layout.itemview_court_reservation_calendar_day,parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull List<?> items, int posit, @NonNull RecyclerView.ViewHolder holder) {
    CourtReservationCalendarDayItemHolder holder1 = (CourtReservationCalendarDayItemHolder)holder;

    CalendarDayRecyclerObject object = (CalendarDayRecyclerObject) items.get(posit);
    holder1.reservationMonth.setText(object.getMonthShortHand());
    holder1.reservationDay.setText(object.getDayShortHand());
    // The selected cell gets the filled background with white text, and every other cell gets the
    // plain background with dark blue text. Both branches set all three properties, so a recycled
    // holder keeps nothing from its previous position.
    if(index==posit) {
      holder1.reservationConsLay.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_court_reservation_calendar_day_selected));
      holder1.reservationMonth.setTextColor(activity.getResources().getColor(R.color.WHT));
      holder1.reservationDay.setTextColor(activity.getResources().getColor(R.color.WHT));
    }else {
     holder1.reservationConsLay.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_court_reservation_calendar_day));
     holder1.reservationMonth.setTextColor(activity.getResources().getColor(R.color.DKBLU));
     holder1.reservationDay.setTextColor(activity.getResources().getColor(R.color.DKBLU));
    }
    // change this to green if has selected blocks
    if(object.getHasSelected().equals("Y")) {
      holder1.reservationMonth.setTextColor(activity.getResources().getColor(R.color.GRN));
      holder1.reservationDay.setTextColor(activity.getResources().getColor(R.color.GRN));
    }

  }

  public interface CourtReservationCalendarDayListener {
    void calendarDayClicked(int adapterPosition);
  }

  public class CourtReservationCalendarDayItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.reservationMonth)
    TextView reservationMonth;
    @BindView(R.id.reservationDay)
    TextView reservationDay;
    @BindView(R.id.reservationConsLay)
    ConstraintLayout reservationConsLay;

    public CourtReservationCalendarDayItemHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          if(null!=listener){
            listener.calendarDayClicked(getAdapterPosition());
          }

          // The index is set after the listener has run, so code inside calendarDayClicked still
          // sees the previous selection in this delegate.
          index = getAdapterPosition();

        }
      });
    }
  }
}

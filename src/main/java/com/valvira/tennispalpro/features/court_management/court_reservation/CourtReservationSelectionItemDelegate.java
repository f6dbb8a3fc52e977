/*
 * Draws ReservationTrackingObject entries as time slots, each with a 12-hour start time and a
 * colored block that reflects its state. The adapter uses isForViewType to pick this delegate,
 * then onCreateViewHolder inflates a slot and onBindViewHolder fills it. A click on the block, not
 * on the whole row, sends the slot position to the listener.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourtReservationSelectionItemDelegate implements AdapterDelegate<List<?>> {

  private LayoutInflater inflater;
  private Activity activity;
  /**
   * May be null when the one-argument constructor is used; clicks are then ignored.
   */
  CourtReservationListener listener;

  public CourtReservationSelectionItemDelegate(Activity activity, CourtReservationListener listener) {
    this(activity);
    this.listener = listener;
  }

  public CourtReservationSelectionItemDelegate(Activity activity) {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  @Override
  public boolean isForViewType(@NonNull List<?> items, int posit) {
    return items.get(posit) instanceof ReservationTrackingObject;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new CourtReservationSelectionItemHolder(inflater.inflate(R.layout.itemview_court_reservation_selection_time_block,parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull List<?> items, int posit, @NonNull RecyclerView.ViewHolder holder) {
    CourtReservationSelectionItemHolder holder1 = (CourtReservationSelectionItemHolder)holder;
    ReservationTrackingObject object = (ReservationTrackingObject) items.get(posit);

    holder1.reservationTime.setText(convert24to12(object.getStartTIme()));
    // Selected is checked before available, so a slot with both flags set to "Y" shows the reserve
    // background. Otherwise a slot counts as available only when its flag is exactly "Y", and any
    // other value gives the unavailable background.
    if(object.getSelected().equals("Y")) {
      holder1.reservationBlock.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_court_reservation_time_block_reserve));
    }else if (object.getAvailable().equals("Y")) {
      holder1.reservationBlock.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_court_reservation_time_block_unreserved));
    }else {
      holder1.reservationBlock.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_court_reservation_time_block_unavailable));
    }

  }

  /**
   * Turns a 24-hour time into 12-hour text: "13:30" becomes "1:30 PM" and "9:05" becomes "9:05
   * AM". The AM/PM text follows the default locale.
   */
  private String convert24to12(String time24) {
    String inTime = time24;
    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
    Date dateObj = null;
    String time12 = "";
    try {
      // DateFormat.parse(String) may stop before the end of the text, so "13:30:00" still parses
      // as 13:30. The parse fails only when the text does not begin with a time.
      dateObj = sdf.parse(inTime);
      time12 = new SimpleDateFormat("h:mm a").format(dateObj);
    } catch (ParseException e) {
      // On a parse failure the stack trace is printed and the empty string set above is returned,
      // so the label is blank and binding goes on.
      e.printStackTrace();
    }

    return time12;
  }

  public interface CourtReservationListener {
    void timeSlotClicked(int adapterPosition);
  }

  public class CourtReservationSelectionItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.reservationTime)
    TextView reservationTime;
    @BindView(R.id.reservationBlock)
    View reservationBlock;

    public CourtReservationSelectionItemHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);

      // getAdapterPosition() gives RecyclerView.NO_POSITION (-1) while the holder has no position,
      // and that value is passed on to the listener as it is.
      reservationBlock.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {




          if(null!=listener){
            listener.timeSlotClicked(getAdapterPosition());
          }
        }
      });

    }
  }
}

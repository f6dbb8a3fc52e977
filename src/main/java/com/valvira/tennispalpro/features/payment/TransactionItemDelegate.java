/*
 * Renders the Transaction items of a mixed list as rows for a delegation adapter. isForViewType
 * claims only Transaction positions, and onCreateViewHolder inflates a row. onBindViewHolder fills
 * in the price, the converted date and the event text, and stores the Transaction as a tag on the
 * row view.
 */
package com.valvira.tennispalpro.features.payment;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.payments.Transaction;
import com.valvira.tennispalpro.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransactionItemDelegate implements AdapterDelegate<List<?>> {

    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private Activity activity;
    /**
     * Package-visible and may be null. The one-argument constructor leaves it null, and clicks are
     * then ignored.
     */
    ItemClickListener listener;

    public TransactionItemDelegate(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public TransactionItemDelegate(Activity activity, ItemClickListener listener) {
        this(activity);
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(// Used to ensure that data item is associated with
                                 // current delegate
                                 List<?> items, // Adapter's data source
                                 int position) // Position item in data source
    {
        return items.get(position) instanceof Transaction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemHolder(inflater.inflate(R.layout.itemview_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder) {
        ItemHolder vh = (ItemHolder) holder;
        Transaction trans = (Transaction) items.get(position);
        vh.itemView.setTag(R.id.default_list_item_data, trans);
        // A message containing "capture" in any letter case, such as "Payment Captured", is shown
        // as a charge: "-$" plus the amount in dark text. Any other message shows "$" plus the
        // amount in green.
        if (trans.getMessage().toLowerCase().contains("capture")) {
            vh.price.setText("-$" + trans.getAmount());
            vh.price.setTextColor(Color.parseColor("#1F3844"));
        } else {
            vh.price.setText("$" + trans.getAmount());
            vh.price.setTextColor(Color.parseColor("#A7CF00"));
        }

        // Date and time are separated by whitespace; the last three characters (seconds) are dropped
        String dateTime[] = trans.getDate().split("\\s+");
        // A time part "17:25:00" becomes "17:25" before the date and the shortened time are
        // converted from UTC to local time. The value needs a whitespace-separated time part of at
        // least three characters.
        dateTime[1] = dateTime[1].substring(0, dateTime[1].length() - 3);

        vh.date.setText(ISecureClient.PRETTY_CALENDAR_DATE_FORMAT.print(DateTimeUtil.convertUTCDateToLocalDate(dateTime[0], dateTime[1])));
        // replaceCharsFully is applied to the name and the location, but the event date is shown
        // as received.
        vh.desc.setText("Name: " + ApiUtils.replaceCharsFully(trans.getEventname()));
        vh.eventLocation.setText("Location: " + ApiUtils.replaceCharsFully(trans.getEventlocation()));
        vh.eventDate.setText("Date: " + trans.getEventdate());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_price)
        public TextView price;
        @BindView(R.id.txt_date)
        public TextView date;
        @BindView(R.id.txt_desc)
        public TextView desc;
        @BindView(R.id.txt_trans_location)
        public TextView eventLocation;
        @BindView(R.id.txt_trans_date)
        public TextView eventDate;

        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Each holder gets one listener, created once. It reads the tag at click time instead
            // of capturing an item, so a recycled row reports the item bound to it most recently.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClicked((Transaction) (view.getTag(R.id.default_list_item_data)));
                }
            });
        }
    }

    interface ItemClickListener {
        void onItemClicked(Transaction transaction);
    }


}

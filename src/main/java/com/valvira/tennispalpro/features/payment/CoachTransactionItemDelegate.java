/*
 * Renders CoachTransaction entries as rows in a delegating list adapter. isForViewType claims
 * positions whose item is a CoachTransaction, and onCreateViewHolder inflates a row and binds its
 * views. onBindViewHolder then fills in the price, a converted timestamp, the name, the location
 * and the event date. A row's click goes to the delegate's listener field when that is set, and
 * because ItemHolder is an inner class it reads that field at click time.
 */
package com.valvira.tennispalpro.features.payment;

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
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.payments.CoachTransaction;
import com.valvira.tennispalpro.util.DateTimeUtil;

import java.util.List;

public class CoachTransactionItemDelegate implements AdapterDelegate<List<?>> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Stays null when the one-argument constructor is used, and clicks are then ignored.
     */
    ItemClickListener listener;

    public CoachTransactionItemDelegate(Activity activity, ItemClickListener listener) {
        this(activity);
        this.listener = listener;
    }

    public CoachTransactionItemDelegate(Activity activity) {
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every row.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        return items.get(position) instanceof CoachTransaction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView.
        return new ItemHolder(inflater.inflate(R.layout.itemview_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Both casts rely on isForViewType having matched this position and on onCreateViewHolder
        // having built an ItemHolder.
        ItemHolder itemHolder = (ItemHolder) holder;
        CoachTransaction item = (CoachTransaction) items.get(position);

        itemHolder.price.setText("$"+item.getEventcharge());
        itemHolder.price.setTextColor(Color.parseColor("#A7CF00"));
        // The date string is expected to hold a date token and a time token separated by
        // whitespace; with fewer than two tokens, temp[1] throws.
        String[] temp = item.getDate().split("\\s+");
        // drop the last three characters (the seconds) from the time part
        temp[1] = temp[1].substring(0, temp[1].length() - 3);
        itemHolder.date.setText(ISecureClient.PRETTY_CALENDAR_DATE_FORMAT.print(DateTimeUtil.convertUTCDateToLocalDate(temp[0], temp[1])));
        itemHolder.desc.setText("Name: "+ApiUtils.replaceCharsFully(item.getEventname()));
        itemHolder.eventLocation.setText("Location: "+ApiUtils.replaceCharsFully(item.getEventlocation()));
        itemHolder.eventDate.setText("Date: "+item.getEventdate());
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

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a null listener; CoachPaymentDetailsFragment passes null, so
                    // taps there do nothing.
                    if (listener != null) {
                        listener.onItemClicked(((CoachTransaction) v.getTag(R.id.default_list_item_data)));
                    }
                }
            });
        }
    }

    interface ItemClickListener {
        void onItemClicked(CoachTransaction item);
    }
}

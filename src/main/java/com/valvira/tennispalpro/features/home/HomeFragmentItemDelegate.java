/*
 * The delegate works inside an adapter-delegates manager. isForViewType claims TileType items,
 * onCreateViewHolder inflates the dashboard tile, and onBindViewHolder maps the tile's type string
 * to a fixed label, rewriting the figure for two types. The holder finds its two TextViews by id
 * and sends taps to the ItemClickListener given at construction.
 */
package com.valvira.tennispalpro.features.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.List;

/**
 * Renders a dashboard tile: its figure above a label named after the tile's type. A tap reports
 * the tile's position to the listener.
 */
public class HomeFragmentItemDelegate implements AdapterDelegate<List<?>> {

    private final LayoutInflater inflater;
    /**
     * When this is null, taps on tiles do nothing.
     */
    private ItemClickListener listener;

    public HomeFragmentItemDelegate(Activity activity, ItemClickListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        return items.get(position) instanceof TileType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TileHolder(inflater.inflate(R.layout.itemview_dashboard_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TileType tile = (TileType) items.get(position);
        TileHolder tileHolder = (TileHolder) holder;

        // A null figure shows as empty text. For a revenue tile it becomes "$" alone.
        String value = tile.getValue() == null ? "" : tile.getValue();
        String label;
        // A switch on a String throws NullPointerException for a null type, so every tile needs a
        // type.
        switch (tile.getType()) {
            case "totalStudentCount":
                label = "Students";
                break;
            case "unreadChatCount":
                label = "Unread Messages";
                break;
            case "calendar":
                // The calendar tile carries no figure of its own.
                label = "Calendar";
                value = "View";
                break;
            case "allTimeRevenue":
                label = "All-Time Revenue";
                // The figure is prefixed as sent: "1250" shows as "$1250", with no number
                // formatting.
                value = "$" + value;
                break;
            case "pendingAnalysisCount":
                label = "Pending Analyses";
                break;
            default:
                // An unknown type shows its raw type string as the label and its figure unchanged.
                label = tile.getType();
        }
        tileHolder.value.setText(value);
        tileHolder.label.setText(label);
    }

    public class TileHolder extends RecyclerView.ViewHolder {
        TextView value;
        TextView label;

        public TileHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tileValue);
            label = itemView.findViewById(R.id.tileLabel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition gives the tile's current position. It is
                        // RecyclerView.NO_POSITION while the item is being removed.
                        listener.itemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}

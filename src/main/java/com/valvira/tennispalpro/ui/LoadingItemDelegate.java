/*
 * Adapter delegate that inflates the itemview_loading layout for any list entry that is a
 * LoadingItem. LoadingItem is an empty marker object placed in the adapter's list. The delegate
 * creates a plain holder for it and binds nothing, because the row carries no data.
 */
package com.valvira.tennispalpro.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;

import java.util.List;

public class LoadingItemDelegate implements AdapterDelegate<List<?>> {

    private final LayoutInflater inflater;
    private final Activity activity;

    public LoadingItemDelegate(Activity activity) {
        this.activity = activity;
        // The inflater is taken from the activity once and reused for every holder this delegate
        // creates.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        // Matching is by type alone, so a LoadingItem at any position gets this row.
        return items.get(position) instanceof LoadingItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        LoadingViewHolder viewHolder = new LoadingViewHolder(inflater.inflate(R.layout.itemview_loading, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * Marker with no state; insert an instance into the list wherever the loading row should
     * appear.
     */
    public static class LoadingItem {

    }

    /**
     * Not static, so each holder keeps a reference to its enclosing delegate.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View v) {
            super(v);
        }
    }
}

/*
 * Renders the MapCourtObject entries of a mixed list as search result rows and reports taps.
 * isForViewType claims only positions that hold a MapCourtObject. onCreateViewHolder inflates the
 * row layout with the Activity's inflater, and onBindViewHolder fills in the name and a composed
 * address. ItemHolder binds its views when it is constructed and forwards each row click, as an
 * adapter position, to the listener.
 */
package com.valvira.tennispalpro.features.court_management.map;

import android.app.Activity;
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
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;

import java.util.List;

public class SearchCourtItemDelegate implements AdapterDelegate<List<?>> {
    /**
     * Stays null when the single-argument constructor is used; the click handler checks for that.
     */
    ItemClickListener listener;

    private Activity activity;
    private LayoutInflater inflater;

    public SearchCourtItemDelegate(Activity activity, ItemClickListener listener) {
        this(activity);
        this.listener = listener;
    }

    public SearchCourtItemDelegate(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        // Positions holding any other type are left for other registered delegates.
        return items.get(position) instanceof MapCourtObject;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.itemview_location_court_result, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // The cast holds because the delegate manager only routes positions for which
        // isForViewType returned true.
        final MapCourtObject location = (MapCourtObject) items.get(position);
        itemHolder.name.setText(ApiUtils.replaceCharsFully(location.getName()));
        // Each digit of the street address becomes "*", while city, state and zipcode are appended
        // unchanged. For example, "12 Main St", "Springfield", "IL", "62701" gives "** Main St,
        // Springfield IL 62701" before replaceCharsFully. A null address throws here, and a null
        // city, state or zipcode shows as "null".
        itemHolder.address.setText(ApiUtils.replaceCharsFully(location.getAddress().replaceAll("([0-9])", "*") + ", " + location.getCity() + " " + location.getState() + " " + location.getZipcode()));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtLocationCourtName)
        public TextView name;
        @BindView(R.id.txtLocationCourtAddress)
        public TextView address;

        public ItemHolder(View view) {
            super(view);
            // Binding happens at construction, so name and address are set before any
            // onBindViewHolder call.
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) once the row has
                    // been removed, and that value is passed to the listener as is.
                    if (listener != null)
                        listener.onItemClicked(getAdapterPosition());
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClicked(int position);
    }
}

/*
 * Shows the members of a group as rows of first and last name, each with a remove control whose
 * tap is reported to an optional listener by position. The adapter owns its item list: setItems,
 * addItem and removeItem change it and send the matching RecyclerView notification. Removing an
 * item after a tap is left to the listener.
 */
package com.valvira.tennispalpro.features.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.SearchUser;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.SearchViewHolder> {

    /**
     * getItems exposes this list itself, so changes made through it bypass the notify calls, and
     * the caller must notify.
     */
    List<SearchUser> items = new ArrayList<>();
    private final Activity activity;
    private final LayoutInflater inflater;
    private final CropCircleTransformation transform;
    private ItemClickListener listener;

    public SearchGroupAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }

    public SearchGroupAdapter(Activity activity, ItemClickListener itemClickListener) {
        this(activity);
        this.listener = itemClickListener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.itemview_group_user, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        SearchUser item = items.get(position);

        // Bind view to information

        holder.profileIcon.setText(ApiUtils.replaceCharsFully(item.getFirstName()) + " " + ApiUtils.replaceCharsFully(item.getLastName()));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_icon) TextView profileIcon;
        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @OnClick(R.id.remove_user) void removeUserFromGroup(){
            // NO_POSITION is skipped; it is returned while the holder has no current position in
            // the adapter, such as after its item was removed.
            if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.itemClicked(getAdapterPosition());
        }
    }

    public List<SearchUser> getItems() {
        return items;
    }

    public void setItems(List<SearchUser> itemList) {
        // Copies the entries into the adapter's own list, so later changes to itemList are not
        // seen.
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void addItem(SearchUser item) {
        items.add(item);
        // The new item sits at the last index; e.g. a size of 3 after adding means position 2 is
        // announced.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException before any notification is
        // sent.
        items.remove(position);
        notifyItemRemoved(position);
    }
}

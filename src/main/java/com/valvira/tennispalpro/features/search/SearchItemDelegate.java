/*
 * Renders UserDetails items as search result rows inside a delegate-based RecyclerView adapter.
 * isForViewType claims the positions that hold UserDetails. onCreateViewHolder inflates the row,
 * and onBindViewHolder loads a circular avatar with Glide, writes the full name, and shows the
 * user's ID only when the logged-in user's id equals the concierge id string resource. Each row's
 * click is passed to the optional listener with the row's adapter position.
 */
package com.valvira.tennispalpro.features.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchItemDelegate implements AdapterDelegate<List<?>> {

    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * One circle-crop transformation is built per delegate from Glide's shared bitmap pool and
     * reused for every row.
     */
    private CropCircleTransformation transform;

    private ItemClickListener listener;
    /**
     * The logged-in user, compared with the concierge id in onBindViewHolder to decide whether IDs
     * are shown.
     */
    private UserDetails user;

    public SearchItemDelegate(Activity act) {

        this.activity = act;
        inflater = activity.getLayoutInflater();
        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }

    /**
     * Chains to the one-argument constructor so the inflater and transformation are set up the
     * same way.
     */
    public SearchItemDelegate(Activity act, ItemClickListener listener, UserDetails user) {
        this(act);
        this.listener = listener;
        this.user = user;
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // Only UserDetails items are claimed here, and items of any other type are left to other
        // delegates of the same adapter.
        return items.get(position) instanceof UserDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.itemview_search_result, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder
            holder) {

        // The cast holds because the adapter binds with this delegate only where isForViewType
        // returned true.
        UserDetails model = (UserDetails) items.get(position);
        SearchViewHolder searchViewHolder = ((SearchViewHolder) holder);
        Context ctx = searchViewHolder.itemView.getContext();

        // asBitmap lets the circle crop apply to the decoded bitmap, the placeholder shows until
        // the image arrives, and DiskCacheStrategy.ALL keeps both the source and the transformed
        // image on disk.
        Glide.with(ctx)
                .load(UserDetails.getUserAvaterUrl(model.getId(), model.getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(searchViewHolder.profilePic);

        // For example "Ann" and "Lee" become "Ann Lee", and a null part would appear as the text
        // "null" through string concatenation.
        String fullName = model.getFirstName() + " " + model.getLastName();
        searchViewHolder.text.setText(ApiUtils.replaceCharsFully(fullName));
        //If logged in user is concierge then display user id

        if (user.getId().equals(activity.getString(R.string.concierge_id))) {
            searchViewHolder.id.setText("ID: " + model.getId());
            searchViewHolder.id.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because holders are recycled, and a reused row would
            // otherwise keep another user's ID.
            searchViewHolder.id.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, not static, so each holder can reach the delegate's listener.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtSearchResult)
        TextView text;

        @BindView(R.id.txtSearchResultId)
        TextView id;

        @BindView(R.id.profile_pic_search)
        ImageView profilePic;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // getAdapterPosition gives the row's current place in the adapter, which
                        // can differ from where it was first bound once items have been removed.
                        listener.itemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}

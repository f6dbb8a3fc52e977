/*
 * Creates and binds the rows of the search-result list. Each row shows a circle-cropped avatar,
 * the user's full name and, for one account only, the user's id. Taps on a row and taps on its
 * avatar go to a ChatSearchListener as the row's adapter position, and the listener uses that
 * position to index its own result list. isForViewType accepts any UserDetails item, so this
 * delegate handles every UserDetails row of AdapterChatSearch.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.app.Activity;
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
import com.valvira.tennispalpro.data.UserDetails;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ItemDelegateChatSearch implements AdapterDelegate<List<?>> {

    private final LayoutInflater inflater;
    private final Activity activity;
    private ChatSearchListener listener;
    /**
     * Built once per delegate from Glide's shared bitmap pool and reused for every row.
     */
    private CropCircleTransformation transform;
    private UserDetails user;

    /**
     * Leaves listener and user unset. The click handlers check listener for null before calling
     * it.
     */
    public ItemDelegateChatSearch(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }


    public ItemDelegateChatSearch(Activity activity, ChatSearchListener listener, UserDetails user) {
        this(activity);
        this.listener = listener;
        this.user = user;
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        return items.get(position) instanceof UserDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChatSearchViewHolder(inflater.inflate(R.layout.itemview_chat_search_all, parent, false));

    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder) {

        UserDetails details = (UserDetails) items.get(position);
        ChatSearchViewHolder viewHolder = (ChatSearchViewHolder) holder;

        // The avatar URL is built from the user's id and photo. The placeholder shows until the
        // image loads, and DiskCacheStrategy.ALL keeps both the source and the transformed image
        // on disk.
        Glide.with(viewHolder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(details.getId(), details.getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.profilePic);

        viewHolder.text.setText(details.getFirstName() + " " + details
                .getLastName());

        // Only the concierge account sees the user IDs
        if (user.getId().equals(activity.getString(R.string.concierge_id))) {

            viewHolder.id.setText("ID: " + details.getId());
            viewHolder.id.setVisibility(View.VISIBLE);
        } else {
            viewHolder.id.setVisibility(View.GONE);
        }

    }

    /**
     * Non-static so that its click handlers can read the delegate's listener field.
     */
    public class ChatSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_pic_search)
        ImageView profilePic;
        @BindView(R.id.txtSearchResult)
        TextView text;
        @BindView(R.id.txtSearchResultId)
        TextView id;

        public ChatSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition gives the position at the moment of the click, so it
                        // follows list changes made after the row was bound.
                        listener.cellClicked(getAdapterPosition());
                    }
                }
            });

            profilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.imageClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the search fragment: cellClicked adds a result to the chosen list, and
     * imageClicked opens that user's profile.
     */
    public interface ChatSearchListener {

        void cellClicked(int position);

        void imageClicked(int position);
    }
}

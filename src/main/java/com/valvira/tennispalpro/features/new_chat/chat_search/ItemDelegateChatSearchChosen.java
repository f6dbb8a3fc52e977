/*
 * Creates and binds the items of the chosen-users strip. Each item shows only a circle-cropped
 * avatar and a remove icon. Tapping the remove icon reports the item's adapter position through
 * ChatSearchChosenListener, and the listener takes that user out of its list and refreshes the
 * strip. isForViewType accepts any UserDetails item.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class ItemDelegateChatSearchChosen implements AdapterDelegate<List<?>> {

    private final LayoutInflater inflater;
    private final Activity activity;
    private ChatSearchChosenListener listener;
    /**
     * Built once from Glide's shared bitmap pool and reused for every strip item.
     */
    private CropCircleTransformation transform;
    private UserDetails user;

    /**
     * Leaves listener unset, and the remove handler checks it for null before calling it.
     */
    public ItemDelegateChatSearchChosen(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }


    public ItemDelegateChatSearchChosen(Activity activity, ChatSearchChosenListener listener, UserDetails user) {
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
        return new ChatSearchChosenViewHolder(inflater.inflate(R.layout.itemview_new_group_user, parent, false));

    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder) {

        UserDetails details = (UserDetails) items.get(position);
        ChatSearchChosenViewHolder viewHolder = (ChatSearchChosenViewHolder) holder;

        // Loads the same avatar URL and circle crop as the search rows, with the placeholder shown
        // until the image arrives.
        Glide.with(viewHolder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(details.getId(), details.getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.profile_icon);

    }

    /**
     * Non-static so that the remove handler can reach the delegate's listener.
     */
    public class ChatSearchChosenViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_icon)
        ImageView profile_icon;
        @BindView(R.id.remove_user)
        ImageView remove_user;

        public ChatSearchChosenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // Only the remove icon has a click listener, so tapping the avatar does nothing.
            remove_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time, so after earlier removals it still
                        // indexes the current chosen list.
                        listener.xClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the search fragment, which removes the user at that position and hides the
     * strip once it is empty.
     */
    public interface ChatSearchChosenListener {
        void xClicked(int position);
    }
}

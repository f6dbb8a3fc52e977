/*
 * The delegate works inside an adapter-delegates manager and claims ChatUsersDetailsData items. It
 * binds each chat row in three steps: names and avatar from the chat's users, then the last
 * message text with an optional thumbnail, then the unread badge. Images load through Glide, using
 * circle and square crop transformations that are built once from Glide's bitmap pool and shared
 * by every row. Each branch that skips a load clears the view's Glide request and resets the view,
 * so a recycled row does not keep another chat's picture, thumbnail or badge.
 */
package com.valvira.tennispalpro.features.new_chat;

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
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ChatUsersDetailsData;
import com.valvira.tennispalpro.util.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

/**
 * Renders one chat of the chat list: the other members' photo and names, the last message or its
 * image, and the unread count. Taps and long-presses report the row's adapter position.
 */
public class NewChatsItemDelegate implements AdapterDelegate<List<?>> {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final UserDetails user;
    /**
     * When either listener is null, that gesture on a row does nothing.
     */
    private ItemClickListener listener;
    private ItemLongClickListener listenerLongClick;

    /**
     * A single instance of each transformation serves all rows instead of one per bind.
     */
    private final CropCircleTransformation circleTransform;
    private final CropSquareTransformation squareTransform;

    public NewChatsItemDelegate(Activity activity, ItemClickListener listener, ItemLongClickListener listenerLongClick,
                                UserDetails user) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.listenerLongClick = listenerLongClick;
        this.user = user;
        // Both transformations draw their bitmaps from the pool of the app's Glide instance.
        circleTransform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
        squareTransform = new CropSquareTransformation(Glide.get(activity).getBitmapPool());
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // Returns true only for ChatUsersDetailsData, so other item types in the list are left to
        // other delegates.
        return items.get(position) instanceof ChatUsersDetailsData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChatViewHolder(inflater.inflate(R.layout.itemview_new_chats, parent, false));
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder viewHolder) {
        ChatUsersDetailsData chat = (ChatUsersDetailsData) items.get(position);
        ChatViewHolder holder = (ChatViewHolder) viewHolder;

        // The users are the chat's other members; their names are joined with ", " and the first
        // one's photo stands for the chat.
        StringBuilder names = new StringBuilder();
        List<UserDetails> users = chat.getUsers();
        // A null user list leaves the names empty and, further down, shows the placeholder avatar.
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                // The separator goes before every name except the first, so two users give "First
                // Last, First Last".
                if (i > 0)
                    names.append(", ");
                // StringBuilder.append writes "null" for a null first or last name.
                names.append(users.get(i).getFirstName()).append(" ").append(users.get(i).getLastName());
            }
        }
        holder.txtNames.setText(ApiUtils.replaceCharsFully(names.toString()));

        // Only the first user's photo is used. If that user has no photo name, the placeholder is
        // shown.
        if (users != null && !users.isEmpty() && users.get(0).getPhoto() != null) {
            // The avatar URL is built from the first user's id and photo name. asBitmap lets the
            // circle crop work on a bitmap, and the placeholder shows while loading.
            Glide.with(holder.itemView.getContext())
                    .load(UserDetails.getUserAvaterUrl(users.get(0).getId(), users.get(0).getPhoto()))
                    .asBitmap()
                    .transform(circleTransform)
                    .placeholder(R.drawable.img_user_placeholder)
                    .into(holder.imgUser);
        } else {
            // Clearing cancels any pending load on this recycled view, so a late image from the
            // previous chat cannot replace the placeholder.
            Glide.clear(holder.imgUser);
            holder.imgUser.setImageResource(R.drawable.img_user_placeholder);
        }

        // The last message's text, and its image when it had one.
        String lastChat = StringUtil.isEmpty(chat.getLastchat()) ? "" : ApiUtils.replaceCharsFully(chat.getLastchat());
        // A thumbnail is shown only when the last message carries an image address.
        if (!StringUtil.isEmpty(chat.getLastchatimage())) {
            holder.imgLastChat.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(chat.getLastchatimage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(squareTransform)
                    .into(holder.imgLastChat);
            // An image sent without text shows the word "Photo" in place of an empty line.
            holder.txtLastChat.setText(StringUtil.isEmpty(lastChat) ? "Photo" : lastChat);
        } else {
            Glide.clear(holder.imgLastChat);
            // GONE also removes the thumbnail's space, so the text takes the full width.
            holder.imgLastChat.setVisibility(View.GONE);
            holder.txtLastChat.setText(lastChat);
        }

        // The badge shows the unread count, and only when there is one.
        String badge = chat.getBadgecount();
        // A count of "0" is treated like no count. Any other text, such as "3", is shown as sent.
        if (!StringUtil.isEmpty(badge) && !badge.equals("0")) {
            holder.txtBadge.setText(badge);
            holder.txtBadge.setVisibility(View.VISIBLE);
        } else {
            holder.txtBadge.setVisibility(View.GONE);
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chatProfileImage)
        ImageView imgUser;

        @BindView(R.id.chatNames)
        TextView txtNames;

        @BindView(R.id.chatLastMessage)
        TextView txtLastChat;

        @BindView(R.id.chatLastImage)
        ImageView imgLastChat;

        @BindView(R.id.chatBadge)
        TextView txtBadge;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position. It is
                    // RecyclerView.NO_POSITION while the item is being removed.
                    if (listener != null)
                        listener.itemClicked(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listenerLongClick != null)
                        listenerLongClick.itemLongClicked(getAdapterPosition());
                    // Returning true consumes the long press, so a click is not also delivered
                    // when the finger lifts. This holds even when no long-click listener is set.
                    return true;
                }
            });
        }
    }
}

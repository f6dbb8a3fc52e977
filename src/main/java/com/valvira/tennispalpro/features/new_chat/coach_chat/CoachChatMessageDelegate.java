/*
 * Renders one kind of item in the coach chat list: each ReadGroupChatDetails entry becomes a
 * message row held by a MsgViewHolder. The adapter calls isForViewType to find the items this
 * delegate owns, then onCreateViewHolder to inflate a row and onBindViewHolder to fill it for a
 * position. Taps and long presses on a row go to the optional listeners by adapter position. Every
 * holder this delegate creates shares the same listener fields.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails;

import java.text.SimpleDateFormat;
import java.util.List;

public class CoachChatMessageDelegate implements AdapterDelegate<List<?>> {
    private final LayoutInflater inflater;
    private final UserDetails user;
    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
    private ItemClickListener listener;
    private ItemLongClickListener listenerLongClick;
    private final Activity activity;

    /**
     * Leaves both listener fields null; the row click handlers check for null, so rows built this
     * way ignore taps.
     */
    public CoachChatMessageDelegate(Activity ctx, UserDetails userDetails) {
        this.activity = ctx;
        this.inflater = ctx.getLayoutInflater();
        this.user = userDetails;
    }

    public CoachChatMessageDelegate(Activity ctx, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener, UserDetails userDetails) {
        this(ctx, userDetails);
        this.listener = itemClickListener;
        this.listenerLongClick = itemLongClickListener;
    }

    /**
     * Only the element's runtime class decides the match, so this delegate never claims a null
     * entry.
     */
    public boolean isForViewType(@NonNull List<?> requests, int position) {
        return requests.get(position) instanceof ReadGroupChatDetails;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the root's layout params are applied.
        View v = inflater.inflate(R.layout.itemview_coach_chat_message, parent, false);
        return new MsgViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> requests, int position, @NonNull RecyclerView.ViewHolder holder) {
        // This cast depends on isForViewType having matched this position, and the holder cast
        // depends on onCreateViewHolder having made the holder.
        ReadGroupChatDetails request = (ReadGroupChatDetails) requests.get(position);
        MsgViewHolder viewHolder = (MsgViewHolder) holder;
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coachChatDateEncompass)
        LinearLayout coachChatDateEncompass;
        @BindView(R.id.coachChatInitialMessageEncompass)
        RelativeLayout coachChatInitialMessageEncompass;
        @BindView(R.id.coachChatFollowupMessageEncompass)
        RelativeLayout coachChatFollowupMessageEncompass;
        @BindView(R.id.coachChatImageEncompass)
        LinearLayout coachChatImageEncompass;
        @BindView(R.id.coachChatDate)
        TextView coachChatDate;
        @BindView(R.id.coachChatProfileImage)
        ImageView coachChatProfileImage;
        @BindView(R.id.coachChatProfileName)
        TextView coachChatProfileName;
        @BindView(R.id.coachChatTime)
        TextView coachChatTime;
        @BindView(R.id.coachChatMessage)
        TextView coachChatMessage;
        @BindView(R.id.coachChatFollowupMessage)
        TextView coachChatFollowupMessage;
        @BindView(R.id.coachChatImage)
        ImageView coachChatImage;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; this must run before any of those fields
            // is read.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed as is and can be RecyclerView.NO_POSITION (-1) if the
                    // row was removed before the tap was handled.
                    if (listener != null)
                        listener.itemClicked(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listenerLongClick != null)
                        listenerLongClick.itemLongClicked(getAdapterPosition());
                    // Returning true even without a listener consumes the long press, so no
                    // regular click fires after it.
                    return true;
                }
            });
        }

    }
}

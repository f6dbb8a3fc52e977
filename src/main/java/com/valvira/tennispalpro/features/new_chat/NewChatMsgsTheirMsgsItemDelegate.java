/*
 * Draws chat messages from other users in a RecyclerView row, mirroring the sent-message delegate
 * but with its own layout and a sender-name line. isForViewType claims a ReadGroupChatDetails with
 * a cid whose sender id differs from the current user. onCreateViewHolder inflates the
 * others-message layout, and onBindViewHolder fills in the name, text, date, avatar and an
 * optional picture. Gestures on the row go through the view holder to listeners kept by the
 * delegate, and any of those listeners may be null.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.app.Activity;
import android.graphics.Color;
import android.util.Patterns;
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
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails;
import com.valvira.tennispalpro.util.DateTimeUtil;
import com.valvira.tennispalpro.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class NewChatMsgsTheirMsgsItemDelegate implements AdapterDelegate<List<?>> {

    private final UserDetails user;
    /**
     * One formatter serves every bind, in the default locale, with a 12-hour clock and an AM/PM
     * marker.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");

    private final Activity activity;
    private final LayoutInflater inflater;
    private ItemClickListener listener;
    private ItemLongClickListener listenerLongClick;
    private TheirLinksListener linkListener;

    /**
     * Built once per delegate over Glide's bitmap pool and applied to each avatar and picture
     * load.
     */
    private final CropCircleTransformation circleTransform;
    private final CropSquareTransformation squareTransform;


    /**
     * Chains to the two-argument constructor, then stores the listeners. A null listener makes its
     * gesture do nothing.
     */
    public NewChatMsgsTheirMsgsItemDelegate(Activity activity, ItemClickListener listener, ItemLongClickListener listenerLongClick,
                                            TheirLinksListener linkListener, UserDetails user) {
        this(activity, user);
        this.listener = listener;
        this.listenerLongClick = listenerLongClick;
        this.linkListener = linkListener;
    }

    /**
     * Rows from a delegate built here have no listeners, so taps reach nothing, yet long presses
     * are still consumed.
     */
    public NewChatMsgsTheirMsgsItemDelegate(Activity activity, UserDetails user) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        circleTransform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
        squareTransform = new CropSquareTransformation(Glide.get(activity).getBitmapPool());
        this.user = user;
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // The negated sender test is the complement of the sent-message delegate's test, so each
        // ReadGroupChatDetails with a cid goes to exactly one of the two.
        return items.get(position) instanceof ReadGroupChatDetails
                && ((ReadGroupChatDetails) items.get(position)).getCid() != null
                && !((ReadGroupChatDetails) items.get(position)).getFromUserid().contentEquals(user.getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        return new MsgViewHolder(inflater.inflate(R.layout.itemview_chat_others_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder viewHolder) {
        ReadGroupChatDetails details = (ReadGroupChatDetails) items.get(position);
        MsgViewHolder holder = (MsgViewHolder) viewHolder;

        // The cleaned text is shown, and further down it also decides whether the text view hides
        // beside a picture.
        String message = ApiUtils.replaceCharsFully(details.getMessage());

        // Link handling is set again on each bind. The web-URL regex backs the custom mode
        // alongside the URL mode, and both are coloured the same blue.
        holder.txtMsg.setCustomRegex(Patterns.WEB_URL.pattern());
        holder.txtMsg.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_CUSTOM);
        holder.txtMsg.setUrlModeColor(Color.parseColor("#1155cc"));
        holder.txtMsg.setCustomModeColor(Color.parseColor("#1155cc"));

        holder.txtMsg.setAutoLinkText(message);

        // The parsed time is treated as UTC and moved into local time before display formatting.
        Date date = DateTimeUtil.convertUTCDateTimeToLocalDateTime(details.getParsedDate()).toDate();
        String dateText = displayFormat.format(date);

        holder.txtDate.setText(dateText);

        // The sender avatar URL comes from the sender id and photo. Glide crops it to a circle and
        // shows a placeholder until it arrives.
        Glide.with(holder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(details.getFromUserid(), details.getUsers().getPhoto()))
                .asBitmap()
                .transform(circleTransform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(holder.imgUser);

        // Without a first name the name view is cleared and hidden. A last name, when present,
        // follows the first after one space; the name is cleaned like the message text.
        if (details.getUsers().getFirstName() != null) {
            // For example, first name A and last name B show as "A B", and a null last name shows
            // just "A".
            holder.name.setText(ApiUtils.replaceCharsFully(details.getUsers().getFirstName()
                    + (details.getUsers().getLastName() != null ? " " + details.getUsers().getLastName() : "")));
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setText("");
            holder.name.setVisibility(View.GONE);
        }

        // Every branch sets both visibilities because a recycled holder keeps the previous row's
        // state. A picture with an empty cleaned message shows only the picture.
        if (!StringUtil.isEmpty(details.getChatImage())) {
            holder.imgImage.setVisibility(View.VISIBLE);
            holder.txtMsg.setVisibility(StringUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
            // Cached on disk in both source and transformed form, then cropped square.
            Glide.with(holder.itemView.getContext())
                    .load(details.getChatImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(squareTransform)
                    .into(holder.imgImage);
        } else {
            holder.txtMsg.setVisibility(View.VISIBLE);
            holder.imgImage.setVisibility(View.GONE);
        }

    }

    /**
     * Inner rather than static, so each gesture reads the delegate's current listener fields and
     * reports getAdapterPosition as the row.
     */
    public class MsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image)
        ImageView imgUser;

        @BindView(R.id.txtMsg)
        AutoLinkTextView txtMsg;

        @BindView(R.id.txtDate)
        TextView txtDate;

        @BindView(R.id.imgImage)
        ImageView imgImage;

        @BindView(R.id.txtName)
        TextView name;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            imgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.itemClicked(getAdapterPosition());
                }
            });

            txtMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listenerLongClick != null)
                        listenerLongClick.itemLongClicked(getAdapterPosition());
                    // Consumes the long press whether or not a listener exists.
                    return true;
                }
            });

            imgImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listenerLongClick != null)
                        listenerLongClick.itemLongClicked(getAdapterPosition());
                    return true;
                }
            });

            txtMsg.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    if (linkListener != null)
                        linkListener.linksClicked(getAdapterPosition(), matchedText, autoLinkMode);
                }
            });

        }
    }

    /**
     * Gets the row position, the matched link text, and which auto-link mode matched it.
     */
    public interface TheirLinksListener {
        void linksClicked(int position, String matchedText, AutoLinkMode autoLinkMode);
    }
}

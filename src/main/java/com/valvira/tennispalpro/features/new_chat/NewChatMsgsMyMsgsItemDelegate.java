/*
 * Draws chat messages sent by the current user in a RecyclerView row. isForViewType claims a
 * ReadGroupChatDetails whose sender id matches the user, onCreateViewHolder inflates the
 * sent-message layout, and onBindViewHolder fills in the text, date, avatar and an optional
 * picture. The view holder passes taps, long presses and link taps to listeners held by the
 * delegate, and any of those listeners may be null. The circle and square crops and the date
 * format are built once and shared by every bind.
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

public class NewChatMsgsMyMsgsItemDelegate implements AdapterDelegate<List<?>> {

    private final UserDetails user;
    /**
     * Reused for each bind, in the default locale, with a 12-hour clock and an AM/PM marker.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");

    private final Activity activity;
    private final LayoutInflater inflater;
    private ItemClickListener listener;
    private ItemLongClickListener listenerLongClick;
    private MyLinksListener linkListener;

    /**
     * Both crops use Glide's shared bitmap pool and are created once per delegate rather than once
     * per row.
     */
    private final CropCircleTransformation circleTransform;
    private final CropSquareTransformation squareTransform;

    /**
     * Chains to the two-argument constructor for the inflater, crops and user, then stores the
     * listeners. Any of them may be null, which turns the matching gesture into a no-op.
     */
    public NewChatMsgsMyMsgsItemDelegate(Activity activity, ItemClickListener listener, ItemLongClickListener listenerLongClick,
                                         MyLinksListener linkListener, UserDetails user) {
        this(activity, user);
        this.listener = listener;
        this.listenerLongClick = listenerLongClick;
        this.linkListener = linkListener;
    }

    /**
     * Leaves all three listeners null, so taps and link taps on rows from this delegate reach no
     * listener.
     */
    public NewChatMsgsMyMsgsItemDelegate(Activity activity, UserDetails user) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        circleTransform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
        squareTransform = new CropSquareTransformation(Glide.get(activity).getBitmapPool());
        this.user = user;
    }   

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // Claims only rows with a cid whose sender id equals the current user's id. The
        // others-message delegate runs the same test negated, so each such message goes to exactly
        // one of the two.
        return items.get(position) instanceof ReadGroupChatDetails
                && ((ReadGroupChatDetails) items.get(position)).getCid() != null
                && ((ReadGroupChatDetails) items.get(position)).getFromUserid().contentEquals(user.getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MsgViewHolder(inflater.inflate(R.layout.itemview_chat_my_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder viewHolder) {
        ReadGroupChatDetails details = (ReadGroupChatDetails) items.get(position);
        MsgViewHolder holder = (MsgViewHolder) viewHolder;

        String message = ApiUtils.replaceCharsFully(details.getMessage());

        // Link setup runs on every bind. Android's web-URL regex feeds the custom mode next to the
        // URL mode, and both are painted the same blue, so links found by either mode look alike.
        holder.txtMsg.setCustomRegex(Patterns.WEB_URL.pattern());
        holder.txtMsg.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_CUSTOM);
        holder.txtMsg.setUrlModeColor(Color.parseColor("#1155cc"));
        holder.txtMsg.setCustomModeColor(Color.parseColor("#1155cc"));

        holder.txtMsg.setAutoLinkText(message);

        // The stored time is read as UTC and shifted to the device's local zone before formatting.
        Date date = DateTimeUtil.convertUTCDateTimeToLocalDateTime(details.getParsedDate()).toDate();
        String dateText = displayFormat.format(date);

        holder.txtDate.setText(dateText);

        // The avatar URL is built from the sender id and photo, cropped to a circle, and a
        // placeholder shows until it loads.
        Glide.with(holder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(details.getFromUserid(), details.getUsers().getPhoto()))
                .asBitmap()
                .transform(circleTransform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(holder.imgUser);

        // Both branches set both visibilities because a recycled holder keeps whatever the
        // previous row left. A picture with an empty cleaned message hides the text view, so only
        // the picture shows.
        if (!StringUtil.isEmpty(details.getChatImage())) {
            holder.imgImage.setVisibility(View.VISIBLE);
            holder.txtMsg.setVisibility(StringUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
            // The picture is cached on disk in both its source and transformed form, then cropped
            // square.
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
     * Non-static, so each gesture reads the delegate's listener fields at the moment it happens,
     * and getAdapterPosition tells the listener which row was touched.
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
                    // Returning true consumes the long press even when no listener is set.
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
     * Receives the row position, the matched link text, and whether the URL mode or the custom
     * mode matched it.
     */
    public interface MyLinksListener {
        void linksClicked(int position, String matchedText, AutoLinkMode autoLinkMode);
    }
}

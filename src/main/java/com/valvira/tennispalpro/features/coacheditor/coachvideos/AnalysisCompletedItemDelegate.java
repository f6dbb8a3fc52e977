/*
 * Fills each row of the completed-analysis list from a PendingCompletedAnalysisData item.
 * isForViewType tells the adapter which rows this delegate handles. onCreateViewHolder inflates
 * the row layout and binds its views, and onBindViewHolder writes the thumbnail, round player
 * photo, name, title, video length and sent date. A tap on a row reaches the click listener with
 * that row's adapter position.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.util.DateTimeUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AnalysisCompletedItemDelegate implements AdapterDelegate<List<?>> {
    /**
     * One circle-crop transformation, built from Glide's bitmap pool for the activity, is shared
     * by every player photo.
     */
    private final CropCircleTransformation transform;
    /**
     * Read only when a row is tapped. It stays null when the one-argument constructor is used, and
     * then taps are ignored.
     */
    AnalysisCompletedClickListener listener;
    private LayoutInflater inflater;
    private Activity activity;

    public AnalysisCompletedItemDelegate(Activity activity,
                                         AnalysisCompletedClickListener listener) {

        // Runs the one-argument constructor first, so the inflater and transformation exist before
        // the listener is stored.
        this(activity);
        this.listener = listener;
    }

    public AnalysisCompletedItemDelegate(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }

    public interface AnalysisCompletedClickListener {
        void itemViewClicked(int position);
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // Accepts every PendingCompletedAnalysisData item. Items of any other type are left to
        // other delegates, and this adapter registers none.
        return items.get(position) instanceof PendingCompletedAnalysisData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new AnalysisCompletedItemHolder(inflater.inflate(R.layout.itemview_video_analysis_lists, parent, false));
    }

    /**
     * Each call sets every view, so a recycled holder keeps nothing from its previous item. The
     * thumbnail URL has all whitespace removed before loading, so "a b.jpg" loads as "ab.jpg". The
     * thumbnail and the user details must be non-null. The sent date is converted from UTC to
     * local time before formatting.
     */
    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder) {

        AnalysisCompletedItemHolder itemHolder = (AnalysisCompletedItemHolder) holder;
        // The cast relies on isForViewType having accepted this position.
        PendingCompletedAnalysisData analysis = (PendingCompletedAnalysisData) items.get(position);


        // Set Video Thumbnail
        Glide.with(itemHolder.itemView.getContext())
                .load(analysis.getThumbnail().replaceAll("\\s", ""))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_loading)
                .into(itemHolder.videoAnalysisThumbnail);


        // Set player image
        Glide.with(itemHolder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(analysis.getUserDetails().getId(), analysis.getUserDetails().getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(itemHolder.videoAnalysisProfilePic);


        // Set player name
        itemHolder.videoAnalysisPlayerName.setText(ApiUtils.replaceCharsFully(analysis.getUserDetails().getFirstName() + " " + analysis.getUserDetails().getLastName()));


        // Set message about the video
        itemHolder.videoAnalysisMessage.setText(ApiUtils.replaceCharsFully(analysis.getTitle()));


        // Set video length
        itemHolder.videoAnalysisVideoLength.setText(analysis.formattedVideoLength(analysis.getVideoLength()));


        // Set sent date
        itemHolder.videAnalysisDate.setText("Sent on " + ISecureClient.PRETTY_CALENDAR_DATE_FORMAT.print((DateTimeUtil.convertUTCDateToLocalDateSingle(analysis.getDateTime()))));
    }

    /**
     * Not static, so its click handler reads the delegate's current listener.
     */
    public class AnalysisCompletedItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoAnalysisThumbnail)
        public ImageView videoAnalysisThumbnail;
        @BindView(R.id.videoAnalysisProfilePic)
        public ImageView videoAnalysisProfilePic;
        @BindView(R.id.videoAnalysisPlayerName)
        public AppCompatTextView videoAnalysisPlayerName;
        @BindView(R.id.videoAnalysisMessage)
        public AppCompatTextView videoAnalysisMessage;
        @BindView(R.id.videAnalysisDate)
        public AppCompatTextView videAnalysisDate;
        @BindView(R.id.videoAnalysisVideoLength)
        public AppCompatTextView videoAnalysisVideoLength;

        public AnalysisCompletedItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; this must happen before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // row is being removed or the adapter is updating, and the listener gets
                        // that value too.
                        listener.itemViewClicked(getAdapterPosition());
                    }
                }
            });
        }
    }
}

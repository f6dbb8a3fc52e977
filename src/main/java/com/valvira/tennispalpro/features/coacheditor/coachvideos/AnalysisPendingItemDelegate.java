/*
 * Fills each row of the pending-analysis list from a PendingCompletedAnalysisData item, using the
 * same row layout and bindings as the completed list. Rows flagged with UTR "Y" get a green tint
 * and hide the video length. The date line shows the days left before the request expires, and an
 * expired request turns the row grey. A tap on a row reaches the click listener with that row's
 * adapter position.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.app.Activity;
import android.graphics.Color;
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
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AnalysisPendingItemDelegate implements AdapterDelegate<List<?>> {
    /**
     * One circle-crop transformation, built from Glide's bitmap pool for the activity, is shared
     * by every player photo.
     */
    private final CropCircleTransformation transform;
    /**
     * Read only when a row is tapped. It stays null when the one-argument constructor is used, and
     * then taps are ignored.
     */
    AnalysisPendingClickListener listener;
    private LayoutInflater inflater;
    private Activity activity;

    public AnalysisPendingItemDelegate(Activity activity,
                                       AnalysisPendingClickListener listener) {

        // Runs the one-argument constructor first, so the activity, inflater and transformation
        // exist before the listener is stored.
        this(activity);
        this.listener = listener;
    }

    public AnalysisPendingItemDelegate(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }

    public interface AnalysisPendingClickListener {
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
        return new AnalysisPendingItemHolder(inflater.inflate(R.layout.itemview_video_analysis_lists, parent, false));
    }

    /**
     * Each call sets every view, so a recycled holder keeps nothing from its previous item. The
     * thumbnail URL has all whitespace removed, so "a b.jpg" loads as "ab.jpg". The thumbnail and
     * the user details must be non-null.
     */
    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder) {

        AnalysisPendingItemHolder itemHolder = (AnalysisPendingItemHolder) holder;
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


        // getUtr must be non-null. Both branches set the visibility and the background explicitly,
        // because a recycled row would otherwise keep the previous item's tint or hidden length.
        if (analysis.getUtr().equals("Y")) {
            itemHolder.videoAnalysisVideoLength.setVisibility(View.GONE);
            itemHolder.itemView.setBackgroundColor(Color.parseColor("#ECFEEC"));
        } else {
            itemHolder.videoAnalysisVideoLength.setVisibility(View.VISIBLE);
            itemHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


        // Set Expires Date
        itemHolder.videAnalysisDate.setTextColor(activity.getResources().getColor(R.color.red));
        // The date text is made red on every bind before this check. A value of "0" marks the
        // request as expired, and the grey background replaces the one chosen just above.
        // expDaysRemaining is called again for each comparison.
        if (analysis.expDaysRemaining(analysis.getDate_time_exp()).equals("0")) {
            itemHolder.videAnalysisDate.setText("Request Expired!");
            itemHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.GRY));
        } else if (analysis.expDaysRemaining(analysis.getDate_time_exp()).equals("1")) {
            // "1" gets the singular form, giving "Expires in 1 day!".
            itemHolder.videAnalysisDate.setText("Expires in " + analysis.expDaysRemaining(analysis.getDate_time_exp()) + " day!");
        } else {
            // Any other value is shown as is; "5" gives "Expires in 5 days!".
            itemHolder.videAnalysisDate.setText("Expires in " + analysis.expDaysRemaining(analysis.getDate_time_exp()) + " days!");
        }
    }

    /**
     * Not static, so its click handler reads the delegate's current listener.
     */
    public class AnalysisPendingItemHolder extends RecyclerView.ViewHolder {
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

        public AnalysisPendingItemHolder(View itemView) {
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

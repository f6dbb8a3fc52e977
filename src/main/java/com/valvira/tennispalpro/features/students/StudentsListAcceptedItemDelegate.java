/*
 * Renders one accepted-student row from a UserDetails item: a circle-cropped avatar loaded by
 * Glide and the student's full name. The inner holder binds its views and reports thumbnail taps,
 * continue-button taps and long presses on the whole row to listeners held by this delegate.
 * Because the holder is a non-static inner class, it reads those listener fields at click time.
 */
package com.valvira.tennispalpro.features.students;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StudentsListAcceptedItemDelegate implements AdapterDelegate<List<?>> {

    private LayoutInflater inflater;
    private Activity activity;


    /**
     * Built once per delegate from Glide's shared bitmap pool and reused for every avatar, rather
     * than creating a new transformation on each bind.
     */
    private final CropCircleTransformation transform;



    /**
     * May be null; each click handler checks for null before calling it.
     */
    StudentsListAcceptedClickListener listener;
    private ItemLongClickListener listenerLongClick;

    public StudentsListAcceptedItemDelegate(Activity activity, StudentsListAcceptedClickListener listener,
                                            ItemLongClickListener listenerLongClick) {
        // Chains to the single-argument constructor first, so the inflater and transform are set
        // up before the listeners are stored.
        this(activity);
        this.listener=listener;
        this.listenerLongClick=listenerLongClick;
    }

    public StudentsListAcceptedItemDelegate(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();



        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }



    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        // Claims any UserDetails item. onBindViewHolder relies on this check when it casts the
        // item.
        return items.get(position) instanceof UserDetails;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new StudentsListAcceptedItemHolder(inflater.inflate(R.layout.itemview_students_mystudents, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        StudentsListAcceptedItemHolder itemHolder = (StudentsListAcceptedItemHolder) holder;
        // The avatar URL comes from the user's id and photo; the placeholder shows while the image
        // loads. The name shown is first name, a space, then last name, passed through
        // ApiUtils.replaceCharsFully.
        UserDetails viewModel = (UserDetails) items.get(position);


        ///////////////user avatar//////////////////
        Glide.with(itemHolder.itemView.getContext())
                .load(UserDetails.getUserAvaterUrl(viewModel.getId(), viewModel.getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(itemHolder.studentThumbnail);
        ///////////name////////////
        itemHolder.studentName.setText(ApiUtils.replaceCharsFully(viewModel.getFirstName() + " " + viewModel.getLastName()));


    }

    /**
     * Each click reports getAdapterPosition() at the moment of the click, so the position follows
     * later changes to the list rather than the position at bind time.
     */
    public class StudentsListAcceptedItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.studentThumbnail)
        public ImageView studentThumbnail;

        @BindView(R.id.studentName)
        public AppCompatTextView studentName;

        @BindView(R.id.studentContinueButton)
        public ImageView studentContinueButton;
        public StudentsListAcceptedItemHolder(View itemView) {
            super(itemView);

            // The views must be bound before the listeners below are attached, since until then
            // the view fields are unset.
            ButterKnife.bind(this, itemView);

            studentThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.acceptedThumbnailClicked(getAdapterPosition());
                    }
                }
            });

            studentContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.acceptedButtonClicked(getAdapterPosition());
                    }
                }
            });


            // The long press is reported for the whole row, not just one of its views.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listenerLongClick!=null){
                        listenerLongClick.itemLongClicked(getAdapterPosition());
                    }
                    // Returns true even when no long-click listener is set, so the long press
                    // always counts as handled.
                    return true;
                }
            });

        }
    }



    /**
     * Positions passed to these callbacks index the adapter's item list.
     */
    public interface StudentsListAcceptedClickListener {
        void acceptedThumbnailClicked(int position);
        void acceptedButtonClicked(int position);

    }
}

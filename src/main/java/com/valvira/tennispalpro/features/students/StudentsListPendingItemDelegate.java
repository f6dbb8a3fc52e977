/*
 * Renders one pending-request row from a UserDetails item: a circle-cropped avatar, the full name,
 * and a skill line. The skill line shows the stored UTR next to an NTRP value derived from it
 * using the student's gender. The inner holder forwards thumbnail, accept and reject taps, with
 * the adapter position, to an optional listener.
 */
package com.valvira.tennispalpro.features.students;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class StudentsListPendingItemDelegate implements AdapterDelegate<List<?>> {

    private LayoutInflater inflater;
    private Activity activity;


    /**
     * Created once in the constructor from Glide's bitmap pool and shared by every row this
     * delegate binds.
     */
    private final CropCircleTransformation transform;


    /**
     * Optional; each button handler skips the call when it is null.
     */
    StudentsListPendingClickListener listener;

    /**
     * Runs the single-argument constructor first, so the inflater and transform exist before the
     * listener is stored.
     */
    public StudentsListPendingItemDelegate(Activity activity, StudentsListPendingClickListener listener) {
        this(activity);
        this.listener=listener;
    }

    public StudentsListPendingItemDelegate(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();



        transform = new CropCircleTransformation(Glide.get(activity).getBitmapPool());
    }



    /**
     * onBindViewHolder casts each item to UserDetails on the strength of this check.
     */
    @Override
    public boolean isForViewType(@NonNull List<?> items, int position) {
        return items.get(position) instanceof UserDetails;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new StudentsListPendingItemHolder(inflater.inflate(R.layout.itemview_students_pending, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        StudentsListPendingItemHolder itemHolder = (StudentsListPendingItemHolder) holder;
        // The avatar comes from the user's id and photo, with a placeholder while it loads. The
        // name is first name plus last name, passed through ApiUtils.replaceCharsFully.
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

        ///////////skill////////////
        if(!viewModel.getSkill().isEmpty()){
            // The skill string is shown as the UTR and also parsed to a double for the NTRP. For a
            // male student with skill "7.2", this prints "UTR: 7.2    NTRP: 3.5".
            itemHolder.studentSkill.setText("UTR: "+viewModel.getSkill()+"    NTRP: "+
                    convertUtrToNtrp(Double.valueOf(viewModel.getSkill()),viewModel));
        }else {
            // An empty skill string skips parsing and the NTRP lookup entirely.
            itemHolder.studentSkill.setText("Skill Info Unavailable");
        }



    }

    // Maps a UTR rating to an NTRP rating using separate tables by gender; 0.0 stays 0.0.
    private double convertUtrToNtrp(double inputUTR, UserDetails userDetails) {
        // After rounding, each value is an exact half step, so the == tests below compare exactly.
        // For example, 6.7 gives floor(13.4) / 2 = 6.5.
        double returnNTRP = 0.0;
        // A rating between steps counts as the half step below it, so 7.2 is read as 7.0.
        inputUTR = Math.floor(inputUTR * 2) / 2;

        // The match is exact and case-sensitive: only "Male" uses this table, and every other
        // value, including "male", uses the second one.
        if (userDetails.getGender().equals("Male")) {

            // Ratings below 4.0 (other than 0.0) give the lowest NTRP.
            if (inputUTR == 0.0) {
                returnNTRP = 0.0;
            } else if (inputUTR < 4.0) {
                returnNTRP = 1.0;
            } else if (inputUTR == 4.0 || inputUTR == 4.5) {
                returnNTRP = 2.0;
            } else if (inputUTR == 5.0 || inputUTR == 5.5) {
                returnNTRP = 2.5;
            } else if (inputUTR == 6.0 || inputUTR == 6.5) {
                returnNTRP = 3.0;
            } else if (inputUTR == 7.0 || inputUTR == 7.5) {
                returnNTRP = 3.5;
            } else if (inputUTR == 8.0 || inputUTR == 8.5) {
                returnNTRP = 4.0;
            } else if (inputUTR == 9.0 || inputUTR == 9.5) {
                returnNTRP = 4.5;
            } else if (inputUTR == 10.0 || inputUTR == 10.5) {
                returnNTRP = 5.0;
            } else if (inputUTR == 11.0 || inputUTR == 11.5) {
                returnNTRP = 5.5;
            } else if (inputUTR == 12.0 || inputUTR == 12.5 || inputUTR == 13.0 || inputUTR == 13.5 || inputUTR == 14.0) {
                returnNTRP = 6.0;
            } else {
                // 14.5 and up.
                returnNTRP = 7.0;
            }

        } else {
            // This table runs one UTR step lower than the male one: for example, 3.0 gives 2.0
            // here, where a male student needs 4.0.
            if (inputUTR == 0.0) {
                returnNTRP = 0.0;
            } else if (inputUTR < 3.0) {
                returnNTRP = 1.0;
            } else if (inputUTR == 3.0 || inputUTR == 3.5) {
                returnNTRP = 2.0;
            } else if (inputUTR == 4.0 || inputUTR == 4.5) {
                returnNTRP = 2.5;
            } else if (inputUTR == 5.0 || inputUTR == 5.5) {
                returnNTRP = 3.0;
            } else if (inputUTR == 6.0 || inputUTR == 6.5) {
                returnNTRP = 3.5;
            } else if (inputUTR == 7.0 || inputUTR == 7.5) {
                returnNTRP = 4.0;
            } else if (inputUTR == 8.0 || inputUTR == 8.5) {
                returnNTRP = 4.5;
            } else if (inputUTR == 9.0 || inputUTR == 9.5 || inputUTR == 10.0) {
                // Here 10.0 still gives 5.0 while 10.5 jumps straight to 6.0, so this table has no
                // 5.5 result.
                returnNTRP = 5.0;
            } else if (inputUTR == 10.5 || inputUTR == 11.0 || inputUTR == 11.5 || inputUTR == 12.0 ||
                    inputUTR == 12.5 || inputUTR == 13.0 || inputUTR == 13.5) {
                // A female UTR of 12.9 rounds down to 12.5 and lands here, giving 6.0.
                returnNTRP = 6.0;
            } else {
                // 14.0 and up.
                returnNTRP = 7.0;
            }
        }

        return returnNTRP;
    }

    /**
     * The holder is a non-static inner class so its click handlers can read the delegate's current
     * listener.
     */
    public class StudentsListPendingItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.studentThumbnail)
        public ImageView studentThumbnail;

        @BindView(R.id.studentName)
        public AppCompatTextView studentName;

        @BindView(R.id.studentAcceptButton)
        public Button studentAcceptButton;

        @BindView(R.id.studentRejectButton)
        public Button studentRejectButton;

        @BindView(R.id.studentSkill)
        public AppCompatTextView studentSkill;


        public StudentsListPendingItemHolder(View itemView) {
            super(itemView);

            // Binding must come first; the listener setup below dereferences the bound view
            // fields.
            ButterKnife.bind(this, itemView);

            // The thumbnail, accept and reject handlers each pass getAdapterPosition() at click
            // time, so they report the row's current place in the list.
            studentThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.pendingThumbnailClicked(getAdapterPosition());
                    }
                }
            });

            studentAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.pendingAcceptButton(getAdapterPosition());
                    }
                }
            });

            studentRejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.pendingRejectButton(getAdapterPosition());
                    }
                }
            });



        }
    }



    /**
     * Each callback receives an index into the adapter's item list, which lets the caller find the
     * UserDetails for the row that was tapped.
     */
    public interface StudentsListPendingClickListener {
        void pendingThumbnailClicked(int position);
        void pendingAcceptButton(int position);
        void pendingRejectButton(int position);

    }
}

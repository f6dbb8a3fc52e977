/*
 * Lets the signed-in user edit their profile. The form is filled from the injected user details,
 * then filled again from a server fetch whose result replaces the stored user. Dates, available
 * days, levels coached, home court and the cropped avatar come back through onActivityResult,
 * keyed by request code. The UTR and NTRP skill fields are kept in step through gender-dependent
 * tables. A new avatar is decoded into photo and uploaded at once, while the other fields are sent
 * only after validator passes, through a player or coach update call. Back presses compare the
 * form to the stored user and offer to discard edits.
 */
package com.valvira.tennispalpro.features.profile;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static rx.android.schedulers.AndroidSchedulers.mainThread;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.CourtLocation;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UpdateUserProfileResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BackHandledFragment;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtActivity;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtFragment;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;
import com.valvira.tennispalpro.modules.Constants;
import com.valvira.tennispalpro.modules.Prefs;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.ui.DatePickerFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DateTimeUtil;
import com.valvira.tennispalpro.util.DisplayUtil;
import com.valvira.tennispalpro.util.ImageUtils;
import com.valvira.tennispalpro.util.SpinnerUtil;
import com.valvira.tennispalpro.util.ViewUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;

public class ProfileFragment extends BackHandledFragment {
    /**
     * These request codes share one switch in onActivityResult with the day, level, location and
     * crop codes, so each must stay distinct; Java rejects duplicate case constants.
     */
    static final int REQUEST_CODE_DATE_PICKER = 200;
    private static final int PICK_FROM_CAMERA = 201;
    private static final int PICK_FROM_GALLERY = 202;
    private static final String TAG = "Profile";
    /**
     * Used only for the storage-permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERM_READ_EXTERNAL = 4;

    @Inject
    Prefs prefs;
    @Inject
    UserManager userManager;
    @Inject
    IApiClient apiClient;
    @Inject
    ISecureClient apiSecure;
    /**
     * Replaced from userManager on resume, after the fetch, after a save and after an avatar
     * upload; the unsaved-changes check, the discard reset and both update calls read it.
     */
    @Inject
    UserDetails user;

    /**
     * Items of the skill dialog opened last. Its click listener indexes this array by position, so
     * opening the UTR or NTRP dialog overwrites the other's list.
     */
    CharSequence[] itemsToBe;
    /**
     * Encoded day selection passed to and received from DayCheckboxDialogFragment; it becomes 0
     * when the dialog result carries no extra.
     */
    int selectedDays;
    /**
     * Encoded levels-coached selection, exchanged with LevelCoachedCheckboxDialogFragment in the
     * same way as selectedDays.
     */
    int selectedLevels;
    EditText homeCourt;
    /**
     * Copy shown in the avatar after a local crop; photo keeps the full bitmap that getImageBody
     * uploads.
     */
    private Bitmap tempPhoto;
    private Bitmap photo;
    /**
     * Set when pickImage had to ask for storage permission, so that a grant reopens the picture
     * chooser without another tap.
     */
    private boolean clickNewPostAfterPermissionGrant = false;
    private boolean externalStoragePermitted = true;
    /**
     * Tracks whether the skill chart image is shown; showSkillChart flips it when an animation
     * starts.
     */
    boolean skillChartShowing = false;

    @BindView(R.id.profile_update)
    Button update;

    @BindView(R.id.profile_image)
    ImageView avatar;

    @BindView(R.id.edit_profile_scrollview)
    ScrollView scrollView;

    @BindView(R.id.profile_first_name)
    EditText firstName;

    @BindView(R.id.profile_last_name)
    EditText lastName;

    @BindView(R.id.profile_age)
    EditText age;

    @BindView(R.id.profile_email)
    EditText email;

    @BindView(R.id.profile_email_confirm)
    EditText confirmEmail;

    @BindView(R.id.profile_skill_level_spinner)
    EditText skillLevel;

    @BindView(R.id.skill_level_label)
    TextView skillLevelLabel;

    @BindView(R.id.profile_skill_level_spinner_ntrp)
    EditText skillLevelNtrp;

    @BindView(R.id.skill_level_label_ntrp)
    TextView skillLevelNtrpLabel;

    @BindView(R.id.skill_chart)
    TextView skillChart;

    @BindView(R.id.skill_chart_image)
    ImageView skillChartImage;

    @BindView(R.id.profile_highest_level_played_spinner)
    Spinner highestLevelPlayed;

    @BindView(R.id.couch_cert)
    EditText edtCouchCert;

    @BindView(R.id.analysisFee)
    TextView analysisFee;

    @BindView(R.id.highest_level_played_label)
    TextView highestLevelPlayedLabel;

    @BindView(R.id.profile_levels_coached)
    TextView levelsCoached;

    @BindView(R.id.profile_zipcode)
    EditText zipcode;

    @BindView(R.id.profile_match_type_spinner)
    Spinner matchType;

    @BindView(R.id.profile_bio)
    EditText bio;

    @BindView(R.id.profile_gender_spinner)
    Spinner gender;

    @BindView(R.id.profile_availability)
    TextView availability;

    @BindView(R.id.profile_terms_switch)
    SwitchCompat termsAcceptedSwitch;

    public static Fragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Returns false when the form still matches the stored user. When it differs, it shows a
     * discard prompt and returns true, reporting the press as handled here.
     */
    @Override
    public boolean onBackPressed() {
        // The age test also accepts an empty field with a null DOB. The gender test accepts the
        // placeholder item containing "Choose" when the stored gender is empty. Match type,
        // availability, levels coached, highest level played and certificate number are not
        // compared.
        if (firstName.getText().toString().equals(ApiUtils.replaceCharsFully(user.getFirstName()))
                && lastName.getText().toString().equals(ApiUtils.replaceCharsFully(user.getLastName()))
                && (age.getText().toString().equals(user.getDOB()) || age.getText().toString().equals("") && user.getDOB() == null)
                && email.getText().toString().equals(user.getEmail())
                && confirmEmail.getText().toString().equals(user.getEmail())
                && zipcode.getText().toString().equals(user.getPincode())
                && homeCourt.getText().toString().equals(ApiUtils.replaceCharsFully(user.getHomeCourt()))
                && bio.getText().toString().equals(ApiUtils.replaceCharsFully(user.getBio()))
                && skillLevel.getText().toString().equals(user.getSkill())
                && analysisFee.getText().toString().equals(user.getCoachFee())
                && (gender.getSelectedItem().toString().equals(user.getGender()) || gender.getSelectedItem().toString().contains("Choose") && user.getGender().equals(""))) {
            return false;
        } else {
            // The positive option only closes the prompt and keeps the edits. The negative option
            // restores the form fields from user but stays on this screen.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                    .setTitle(R.string.unsaved_changes_profile_title)
                    .setMessage(R.string.unsaved_changes_profile_message)
                    .setPositiveButton(R.string.unsaved_changes_profile_positive_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.unsaved_changes_profile_negative_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            firstName.setText(ApiUtils.replaceCharsFully(user.getFirstName()));
                            lastName.setText(ApiUtils.replaceCharsFully(user.getLastName()));
                            age.setText(user.getDOB());
                            email.setText(user.getEmail());
                            confirmEmail.setText(user.getEmail());
                            analysisFee.setText(user.getCoachFee());
                            zipcode.setText(user.getPincode());
                            // An empty stored gender selects position 0, the placeholder, instead
                            // of searching the spinner for an empty value.
                            if (!TextUtils.isEmpty(user.getGender())) {
                                SpinnerUtil.selectItemByValue(gender, user.getGender());
                            } else {
                                gender.setSelection(0);
                            }
                            skillLevel.setText(user.getSkill());
                            // Gender is restored first because convertUtrToNtrp reads the spinner.
                            // The stored skill must be text that Double.valueOf can parse.
                            if (!TextUtils.isEmpty(user.getSkill())) {
                                skillLevelNtrp.setText(String.valueOf(convertUtrToNtrp(Double.valueOf(user.getSkill()))));
                            }
                            SpinnerUtil.selectItemByValue(highestLevelPlayed, user.getHighestLevelPlayed());
                            // Recomputes the encoded selections from the stored strings, so the
                            // next dialog opens with the restored choice rather than the discarded
                            // one.
                            selectedLevels = LevelCoachedCheckboxDialogFragment.getSelectedLevelsInt(getContext(), user.getHighestLevelCoached());
                            levelsCoached.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(getContext(), selectedLevels));
                            homeCourt.setText(ApiUtils.replaceCharsFully(user.getHomeCourt()));
                            bio.setText(ApiUtils.replaceCharsFully(user.getBio()));
                            edtCouchCert.setText(user.getCoachCertno());
                            selectedDays = DayCheckboxDialogFragment.getSelectedDaysFromString(user.getDays(), true);
                            availability.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, false));
                            SpinnerUtil.selectItemByValue(matchType, user.getGametype());
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the delete-account item does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored details each time the fragment resumes, replacing the injected or
        // earlier copy.
        user = userManager.getUserDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged on each view creation.
        FirebaseAnalytics.getInstance(getContext()).logEvent("edit_profile_present", null);

        // Looked up by id before injection; the @Inject fields are not needed for this lookup.
        homeCourt = view.findViewById(R.id.profile_home_court);
        // Fills prefs, userManager, both clients and user. Everything below reads user, so this
        // call has to stay ahead of them.
        getUserComponent().inject(this);

        firstName.setText(ApiUtils.replaceCharsFully(user.getFirstName()));
        lastName.setText(ApiUtils.replaceCharsFully(user.getLastName()));

        // The date of birth is read-only here, with no key listener, cursor or focus. It changes
        // only through the date picker opened from its label.
        age.setText(user.getDOB());
        age.setKeyListener(null);
        age.setCursorVisible(false);
        age.setFocusable(false);

        //if the user is a coach then the coach certificate field is shown.
        if (user.isCoach()) {
            edtCouchCert.setVisibility(View.VISIBLE);
        } else {
            edtCouchCert.setVisibility(View.GONE);
        }


        email.setText(user.getEmail());
        confirmEmail.setText(user.getEmail());


        analysisFee.setText(user.getCoachFee());
        zipcode.setText(user.getPincode());

        // Gender is selected before the skill fields are filled because the UTR-to-NTRP conversion
        // reads the selected gender.
        SpinnerUtil.setupSpinner(getContext(), gender, R.array.gender_spinner_choices_edit_profile);
        SpinnerUtil.selectItemByValue(gender, user.getGender());

        selectedDays = DayCheckboxDialogFragment.getSelectedDaysFromString(user.getDays(), true);
        availability.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, false));

        SpinnerUtil.setupSpinner(getContext(), matchType, R.array.match_type_choices);
        SpinnerUtil.selectItemByValue(matchType, user.getGametype());

        // The NTRP field is derived, not stored. Example: a male UTR of 7.8 floors to 7.5 and
        // shows "3.5".
        skillLevel.setText(user.getSkill());
        if (!TextUtils.isEmpty(user.getSkill())) {
            skillLevelNtrp.setText(String.valueOf(convertUtrToNtrp(Double.valueOf(user.getSkill()))));
        }

        // Both skill fields are read-only; their values come only from the pick-list dialogs
        // below.
        skillLevel.setKeyListener(null);
        skillLevel.setCursorVisible(false);
        skillLevel.setFocusable(false);

        skillLevelNtrp.setKeyListener(null);
        skillLevelNtrp.setCursorVisible(false);
        skillLevelNtrp.setFocusable(false);

        skillLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skill lists differ by gender. While the placeholder is selected, both fields get
                // an error and no dialog opens.
                if (gender.getSelectedItem().toString().contains("Choose")) {
                    skillLevel.setError("Please choose a gender!");
                    skillLevelNtrp.setError("Please choose a gender!");
                } else {
                    skillLevel.setError(null);
                    skillLevelNtrp.setError(null);
                    // Copies the gender's UTR list into an array that the listener below indexes
                    // by the tapped position.
                    itemsToBe = Constants.getSkillLists(gender.getSelectedItem().toString()).toArray(new String[Constants.getSkillLists(gender.getSelectedItem().toString()).size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("UTR");
                    builder.setItems(itemsToBe, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking a UTR writes it and its NTRP equivalent. Example: a male 5.5
                            // shows NTRP 2.5.
                            skillLevel.setText(itemsToBe[which]);
                            skillLevelNtrp.setText(String.valueOf(convertUtrToNtrp(Double.valueOf(itemsToBe[which].toString()))));
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Sized after show() to half the screen's width and half its height.
                    dialog.getWindow().setLayout(DisplayUtil.getScreenWidth(getContext()) / 2, DisplayUtil.getScreenHeight(getContext()) / 2);
                }
            }
        });

        skillLevelNtrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gender.getSelectedItem().toString().contains("Choose")) {
                    skillLevel.setError("Please choose a gender!");
                    skillLevelNtrp.setError("Please choose a gender!");
                } else {
                    skillLevel.setError(null);
                    skillLevelNtrp.setError(null);
                    itemsToBe = Constants.getNtrpSkillLists(gender.getSelectedItem().toString()).toArray(new String[Constants.getNtrpSkillLists(gender.getSelectedItem().toString()).size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("NTRP");
                    builder.setItems(itemsToBe, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            skillLevelNtrp.setText(itemsToBe[which]);
                            // The conversions lose detail. A male UTR of 5 shows NTRP 2.5, and
                            // picking NTRP 2.5 then writes UTR "4.5", the String.valueOf of a
                            // double.
                            skillLevel.setText(String.valueOf(convertNtrpToUtr(Double.valueOf(itemsToBe[which].toString()))));

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(DisplayUtil.getScreenWidth(getContext()) / 2, DisplayUtil.getScreenHeight(getContext()) / 2);
                }
            }
        });

        // Highest level played and levels coached are filled for every user but shown only for
        // coaches further down.
        SpinnerUtil.setupSpinner(getContext(), highestLevelPlayed, R.array.level_played_choices);
        SpinnerUtil.selectItemByValue(highestLevelPlayed, user.getHighestLevelPlayed());

        // Converts the stored string into the encoded int the levels dialog uses, then back into
        // display text.
        selectedLevels = LevelCoachedCheckboxDialogFragment.getSelectedLevelsInt(getContext(), user.getHighestLevelCoached());
        levelsCoached.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(getContext(), selectedLevels));

        homeCourt.setText(ApiUtils.replaceCharsFully(user.getHomeCourt()));
        // Home court is read-only like the age field; only the court search result from
        // addHomeCourt changes it.
        homeCourt.setKeyListener(null);
        homeCourt.setCursorVisible(false);
        homeCourt.setFocusable(false);

        bio.setText(ApiUtils.replaceCharsFully(user.getBio()));
        edtCouchCert.setText(user.getCoachCertno());

        // Two loads of the same URL. This one keeps the uncropped bitmap in photo for a later
        // upload; the next one circle-crops it for the avatar view.
        Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().placeholder(R.drawable.img_user_placeholder).error(R.drawable.img_user_placeholder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                photo = resource;
            }
        });

        Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                .placeholder(R.drawable.img_user_placeholder)
                .error(R.drawable.img_user_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        avatar.setImageBitmap(resource);
                    }
                });

        // Tapping the avatar starts the permission check and then the choice of picture source.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        // The skill fields and the chart link show for every user; the coach-only views depend on
        // isCoach.
        skillLevelLabel.setVisibility(View.VISIBLE);
        skillLevel.setVisibility(View.VISIBLE);

        skillLevelNtrpLabel.setVisibility(View.VISIBLE);
        skillLevelNtrp.setVisibility(View.VISIBLE);

        skillChart.setVisibility(View.VISIBLE);
        levelsCoached.setVisibility(user.isCoach() ? View.VISIBLE : View.GONE);
        highestLevelPlayedLabel.setVisibility(user.isCoach() ? View.VISIBLE : View.GONE);
        highestLevelPlayed.setVisibility(user.isCoach() ? View.VISIBLE : View.GONE);

        ViewUtil.setScrollViewFocusBehavior(scrollView, firstName, lastName, gender,
                email, confirmEmail, zipcode, skillLevelNtrp, homeCourt, bio);

        // The switch starts from the stored acceptance, and termsSwitchChanged writes any later
        // change back to prefs.
        termsAcceptedSwitch.setChecked(prefs.termsAndConditionsAccepted());

        // user details update
        apiClient.requestForUserData(user.getId(), user.getAuthToken())
                .observeOn(mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<UserDetails> response) {
                        // Only a successful response that has details is applied; otherwise the
                        // form keeps the values filled above. The details are stored through
                        // userManager.login before user is re-read, so user and the form both
                        // match the server copy.
                        if (response != null && response.isSuccessful() && response.getDetails() != null) {
                            userManager.login(response.getDetails());
                            user = userManager.getUserDetails();

                            firstName.setText(ApiUtils.replaceCharsFully(response.getDetails().getFirstName()));
                            lastName.setText(ApiUtils.replaceCharsFully(response.getDetails().getLastName()));

                            age.setText(response.getDetails().getDOB());
                            email.setText(response.getDetails().getEmail());
                            confirmEmail.setText(response.getDetails().getEmail());

                            analysisFee.setText(response.getDetails().getCoachFee());
                            zipcode.setText(response.getDetails().getPincode());

                            // Gender is again set before the skill conversion two steps below.
                            SpinnerUtil.selectItemByValue(gender, response.getDetails().getGender());

                            skillLevel.setText(response.getDetails().getSkill());
                            if (!TextUtils.isEmpty(response.getDetails().getSkill())) {
                                skillLevelNtrp.setText(String.valueOf(convertUtrToNtrp(Double.valueOf(response.getDetails().getSkill()))));
                            }

                            SpinnerUtil.selectItemByValue(highestLevelPlayed, response.getDetails().getHighestLevelPlayed());

                            selectedLevels = LevelCoachedCheckboxDialogFragment.getSelectedLevelsInt(getContext(), response.getDetails().getHighestLevelCoached());
                            levelsCoached.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(getContext(), selectedLevels));

                            homeCourt.setText(ApiUtils.replaceCharsFully(response.getDetails().getHomeCourt()));

                            bio.setText(ApiUtils.replaceCharsFully(response.getDetails().getBio()));
                            edtCouchCert.setText(response.getDetails().getCoachCertno());

                            selectedDays = DayCheckboxDialogFragment.getSelectedDaysFromString(response.getDetails().getDays(), true);
                            availability.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, false));

                            SpinnerUtil.selectItemByValue(matchType, response.getDetails().getGametype());

                            // The same pair of loads as at view creation, now from the returned
                            // avatar URL, refreshes both photo and the avatar.
                            Glide.with(getActivity()).load(response.getDetails().getUserAvaterUrl()).asBitmap().placeholder(R.drawable.img_user_placeholder).error(R.drawable.img_user_placeholder).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    photo = resource;
                                }
                            });

                            Glide.with(getActivity()).load(response.getDetails().getUserAvaterUrl()).asBitmap().transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                    .placeholder(R.drawable.img_user_placeholder)
                                    .error(R.drawable.img_user_placeholder)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            avatar.setImageBitmap(resource);
                                        }
                                    });
                        }
                    }
                });
    }

    // Maps an NTRP rating to a UTR rating for the selected gender; unmatched values give the top UTR
    private double convertNtrpToUtr(double incomingNtrp) {
        // Matches exact values only. Examples: a male 3.5 gives 7.5 and 6.5 gives 14.0. Any gender
        // other than "Male", including the placeholder, uses the second table.
        if (gender.getSelectedItem().toString().equals("Male")) {
            if (incomingNtrp == 0.0) {
                return 0;
            } else if (incomingNtrp == 1.0) {
                return 3.0;
            } else if (incomingNtrp == 2.0 || incomingNtrp == 2.5) {
                return 4.5;
            } else if (incomingNtrp == 3.0) {
                return 6.5;
            } else if (incomingNtrp == 3.5) {
                return 7.5;
            } else if (incomingNtrp == 4.0) {
                return 8.5;
            } else if (incomingNtrp == 4.5) {
                return 9.5;
            } else if (incomingNtrp == 5.0) {
                return 10.5;
            } else if (incomingNtrp == 5.5) {
                return 11.5;
            } else if (incomingNtrp == 6.0 || incomingNtrp == 6.5 || incomingNtrp == 7.0) {
                return 14.0;
            } else {
                return 16.0;
            }
        } else {
            // In the non-male table, 4.0 gives 7.5 and 6.5 gives 13.5.
            if (incomingNtrp == 3.0) {
                return 5.5;
            } else if (incomingNtrp == 3.5) {
                return 6.5;
            } else if (incomingNtrp == 4.0) {
                return 7.5;
            } else if (incomingNtrp == 4.5) {
                return 8.5;
            } else if (incomingNtrp == 5.0 || incomingNtrp == 5.5) {
                return 10.0;
            } else if (incomingNtrp == 6.0 || incomingNtrp == 6.5) {
                return 13.5;
            } else {
                return 16.0;
            }
        }
    }

    // Maps a UTR rating to an NTRP rating for the selected gender; a rating between steps counts as
    // the half step below it, and ratings under the lowest step give the lowest NTRP
    private double convertUtrToNtrp(double incomingUtr) {
        // Rounds down to the nearest half so the equality checks below can match. Example: 9.7
        // becomes floor(19.4)/2 = 9.5, which a male rating maps to 4.5.
        incomingUtr = Math.floor(incomingUtr * 2) / 2;
        if (gender.getSelectedItem().toString().equals("Male")) {

            // A value under 0.5 floors to 0 and gives 0; anything from 0.5 up to 3.5 gives 1.
            if (incomingUtr == 0) {
                return 0;
            } else if (incomingUtr < 4) {
                return 1;
            } else if (incomingUtr == 4 || incomingUtr == 4.5) {
                return 2;
            } else if (incomingUtr == 5 || incomingUtr == 5.5) {
                return 2.5;
            } else if (incomingUtr == 6 || incomingUtr == 6.5) {
                return 3;
            } else if (incomingUtr == 7 || incomingUtr == 7.5) {
                return 3.5;
            } else if (incomingUtr == 8 || incomingUtr == 8.5) {
                return 4;
            } else if (incomingUtr == 9 || incomingUtr == 9.5) {
                return 4.5;
            } else if (incomingUtr == 10 || incomingUtr == 10.5) {
                return 5;
            } else if (incomingUtr == 11 || incomingUtr == 11.5) {
                return 5.5;
            } else if (incomingUtr == 12 || incomingUtr == 12.5 || incomingUtr == 13 || incomingUtr == 13.5 || incomingUtr == 14) {
                // 12 through 14 give 6; floored values above 14 reach the last branch and give
                // 7.0.
                return 6;
            } else {
                return 7.0;
            }
        } else {

            // The non-male table starts one UTR lower: under 3 gives 1, 10.5 to 13.5 give 6, and
            // anything above 13.5 gives 7.
            if (incomingUtr == 0) {
                return 0;
            } else if (incomingUtr < 3) {
                return 1;
            } else if (incomingUtr == 3 || incomingUtr == 3.5) {
                return 2;
            } else if (incomingUtr == 4 || incomingUtr == 4.5) {
                return 2.5;
            } else if (incomingUtr == 5 || incomingUtr == 5.5) {
                return 3;
            } else if (incomingUtr == 6 || incomingUtr == 6.5) {
                return 3.5;
            } else if (incomingUtr == 7 || incomingUtr == 7.5) {
                return 4;
            } else if (incomingUtr == 8 || incomingUtr == 8.5) {
                return 4.5;
            } else if (incomingUtr == 9 || incomingUtr == 9.5 || incomingUtr == 10) {
                return 5;
            } else if (incomingUtr == 10.5 || incomingUtr == 11 || incomingUtr == 11.5 || incomingUtr == 12 || incomingUtr == 12.5 || incomingUtr == 13 || incomingUtr == 13.5) {
                return 6;
            } else {
                return 7;
            }

        }
    }


    private void pickImage() {
        // When permission is missing, the request is started and the flag lets
        // onRequestPermissionsResult reopen this chooser after a grant.
        if (!requestExternalStoragePermission()) {
            clickNewPostAfterPermissionGrant = true;
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("")
                .setAdapter(
                        new ArrayAdapter<String>(
                                getActivity(),
                                android.R.layout.simple_list_item_1,
                                getResources().getStringArray(R.array.choices_profile_pic)
                        ),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Positions follow the order of the choices_profile_pic array: 0
                                // is the camera and 1 is the gallery. Any other position does
                                // nothing.
                                switch (which) {
                                    case 0:
                                        takePictureInternally();
                                        break;
                                    case 1:
                                        pickPicture();
                                        break;
                                    default:
                                        //do nothing
                                }
                            }
                        }
                );

        b.create().show();
    }

    private void pickPicture() {
        // Asks for a local, openable JPEG. If no app can handle the intent, nothing starts and no
        // message is shown.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/jpeg");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }
    }

    @OnClick(R.id.profile_terms_link)
    void showTermsAndConditions() {
        // Opening the terms marks them accepted; the switch change reaches prefs through
        // termsSwitchChanged.
        termsAcceptedSwitch.setChecked(true);
        startActivity(TermsAndConditionsActivity.newIntent(getActivity()));
    }

    protected void takePictureInternally() {
        // Takes a still shot saved in the external cache dir, capped at 1024 * 1024 = 1,048,576
        // bytes. It uses the back camera by default and allows retry with manual submit. The
        // result returns under PICK_FROM_CAMERA.
        new MaterialCamera(this)
                .allowRetry(true)
                .autoSubmit(false)
                .saveDir(getActivity().getExternalCacheDir())
                .showPortraitWarning(false)
                .defaultToFrontFacing(false)
                .stillShot()
                .maxAllowedFileSize(1024 * 1024)
                .start(PICK_FROM_CAMERA);
    }

    private boolean requestExternalStoragePermission() {
        // Returns true only when the permission is already granted. Otherwise it starts a request,
        // directly or after a rationale dialog, and returns false at once without waiting for the
        // answer.
        if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            externalStoragePermitted = false;

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), READ_EXTERNAL_STORAGE)) {
                // If the rationale is dismissed with its negative button, no request is made, and
                // the pending-chooser flag stays set until a later grant.
                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                        .setMessage(R.string.permission_rationale_moments)
                        .setTitle(R.string.permissions)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(
                                        new String[]{READ_EXTERNAL_STORAGE},
                                        PERM_READ_EXTERNAL
                                );
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.not_now, null)
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{READ_EXTERNAL_STORAGE},
                        PERM_READ_EXTERNAL
                );
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Handles only the storage request; other codes are ignored.
            case PERM_READ_EXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    externalStoragePermitted = true;

                    // pickImage runs before the flag is cleared. With permission now granted it
                    // does not set the flag again, so the flag ends false.
                    if (clickNewPostAfterPermissionGrant) {
                        pickImage();
                        clickNewPostAfterPermissionGrant = false;
                    }
                } else {
                    externalStoragePermitted = false;
                }
                return;
            }
        }
    }

    /**
     * Each request code maps to one source. Camera and gallery results go to the cropper, whose
     * result is shown and uploaded, and dialog results update the shared selection fields.
     * Unmatched codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // The camera returns its file location as the data string; a cancelled or empty
                // result is ignored.
                if (resultCode == RESULT_OK && data.getDataString() != null) {
                    Uri selectedImageUri = Uri.parse(data.getDataString());
                    cropImage(selectedImageUri);
                }
                break;

            case PICK_FROM_GALLERY:
                if (resultCode == RESULT_OK && data.getData() != null) {
                    // A gallery pick arrives as a URI in getData and follows the same crop path as
                    // the camera.
                    Uri selectedImageUri = data.getData();
                    cropImage(selectedImageUri);
                }
                break;

            case REQUEST_CODE_DATE_PICKER:
                Calendar calendar = Calendar.getInstance();
                // Missing extras fall back to today's year, month and day; the month is
                // zero-based, as in Calendar.
                calendar.set(data.getIntExtra("date_picker_year", calendar.get(Calendar.YEAR)),
                        data.getIntExtra("date_picker_month", calendar.get(Calendar.MONTH)),
                        data.getIntExtra("date_picker_day", calendar.get(Calendar.DAY_OF_MONTH)));
                // Example: year 1990, month 4 and day 9 print as 05/09/1990, the form that
                // ageClicked later splits.
                age.setText(DateTimeFormat.forPattern("MM/dd/YYYY").print(new LocalDate(calendar, ISOChronology.getInstance())));
                break;
            case DayCheckboxDialogFragment.REQUEST_CODE_DEFAULT:
                // Days come back encoded in one int, with 0 when the extra is absent.
                selectedDays = data.getIntExtra("day_selection", 0);
                availability.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays));
                break;
            case LevelCoachedCheckboxDialogFragment.REQUEST_CODE_DEFAULT:
                selectedLevels = data.getIntExtra("level_coached_selection", 0);
                levelsCoached.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(getContext(), selectedLevels));
                break;
            case LocationCourtFragment.REQUEST_CODE_LOCATION_SEARCH:
                // Only an OK result that carries a searched location changes the home court, and
                // its name is shown as is.
                if (resultCode == RESULT_OK && data.hasExtra("searched_location")) {
                    CourtLocation courtLocation = data.getParcelableExtra("searched_location");
                    homeCourt.setText(courtLocation.getName());
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // setPhoto must run before getImageBody because the upload encodes whatever photo
                // holds at that moment.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.d(TAG, resultUri.toString());
                    setPhoto(resultUri);
                    // The new avatar is uploaded at once, without the Update button or validator.
                    apiSecure.profileUpdateWithImage(user.getId(), user.getAuthToken(), getImageBody())
                            .observeOn(mainThread())
                            .subscribe(new ErrorHandlingSubscriber<UpdateUserProfileResponse>(this, getActivity(), this) {
                                @Override
                                public void onNext(UpdateUserProfileResponse response) {
                                    // On success the stored user is replaced and both bitmaps
                                    // reload from the returned URL. On a failure response, both
                                    // reload from the previous user's URL, replacing the local
                                    // crop that setPhoto showed.
                                    if (response.successful()) {
                                        userManager.login(response.getDetails());
                                        user = userManager.getUserDetails();
                                        Glide.with(getActivity()).load(response.getDetails().getUserAvaterUrl()).asBitmap().placeholder(R.drawable.img_user_placeholder).error
                                                (R.drawable.img_user_placeholder).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                photo = resource;
                                            }
                                        });

                                        Glide.with(getActivity()).load(response.getDetails().getUserAvaterUrl()).asBitmap().transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                                .placeholder(R.drawable.img_user_placeholder)
                                                .error(R.drawable.img_user_placeholder)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        avatar.setImageBitmap(resource);
                                                    }
                                                });
                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                                        Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().placeholder(R.drawable.img_user_placeholder).error(R.drawable.img_user_placeholder).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                photo = resource;
                                            }
                                        });

                                        Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                                .placeholder(R.drawable.img_user_placeholder)
                                                .error(R.drawable.img_user_placeholder)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        avatar.setImageBitmap(resource);
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // super.onError handles the error first; then photo and the
                                    // avatar revert to the stored URL.
                                    super.onError(error);
                                    Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().placeholder(R.drawable.img_user_placeholder).error(R.drawable.img_user_placeholder).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            photo = resource;
                                        }
                                    });

                                    Glide.with(getActivity()).load(user.getUserAvaterUrl()).asBitmap().transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                            .placeholder(R.drawable.img_user_placeholder)
                                            .error(R.drawable.img_user_placeholder)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    avatar.setImageBitmap(resource);
                                                }
                                            });
                                }
                            });
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Crop errors are only printed; the avatar and photo stay as they were, since
                    // setPhoto is not called.
                    Exception error = result.getError();
                    error.printStackTrace();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void cropImage(Uri selectedImageUri) {
        Log.d(TAG, selectedImageUri.toString());
        // Square crop scaled to a requested 512 by 512, rectangle shape, with no guidelines or
        // auto zoom. It is started with this fragment so the result arrives here under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(selectedImageUri)
                .setAspectRatio(1, 1)
                .setRequestedSize(512, 512)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAutoZoomEnabled(false)
                .start(getContext(), this);
    }

    private void setPhoto(Uri uri) {
        // Clears any Glide request tied to the avatar view before a bitmap is set on it directly.
        Glide.clear(avatar);
        try {
            InputStream is = getContext().getContentResolver().openInputStream(uri);
            // photo gets the full decoded crop for upload, and the copy from ImageUtils with
            // argument 400 is what the avatar shows. If opening the stream fails, the trace is
            // printed and photo keeps its earlier bitmap.
            photo = BitmapFactory.decodeStream(is, null, null);
            is.close();
            tempPhoto = ImageUtils.getCroppedBitmap(photo, 400);
            avatar.setImageBitmap(tempPhoto);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.profile_availability_label)
    public void availabilityClicked() {
        // The current selection goes in as an argument. The result returns to onActivityResult
        // through the target fragment and REQUEST_CODE_DEFAULT.
        DialogFragment dialog = new DayCheckboxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("day_selection", selectedDays);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, DayCheckboxDialogFragment.REQUEST_CODE_DEFAULT);
        dialog.show(getFragmentManager(), DayCheckboxDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.profile_levels_coached_label)
    public void levelsClicked() {
        // Same pattern as the day dialog, carrying selectedLevels under its own key and request
        // code.
        DialogFragment dialog = new LevelCoachedCheckboxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("level_coached_selection", selectedLevels);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, LevelCoachedCheckboxDialogFragment.REQUEST_CODE_DEFAULT);
        dialog.show(getFragmentManager(), LevelCoachedCheckboxDialogFragment.class.getSimpleName());
    }

    //This is the button onClick = "..."
    @OnClick(R.id.profile_update)
    public void updateProfile() {

        // Nothing is sent unless every check in validator passes; players and coaches send
        // different field sets.
        if(validator()){
            Observable<UpdateUserProfileResponse> result = user.isPlayer() ? getUpdatePlayerObservable() : getUpdateCoachObservable();
            result.observeOn(mainThread())
                    .subscribe(new ErrorHandlingSubscriber<UpdateUserProfileResponse>(this, getActivity(), this) {
                        @Override
                        public void onNext(UpdateUserProfileResponse response) {
                            if (response.successful()) {
                                // The stored user is replaced before the dialog opens, so later
                                // comparisons in onBackPressed use the saved values.
                                userManager.login(response.getDetails());
                                user = userManager.getUserDetails();
                                // The dialog cannot be cancelled, and its OK button sends a back
                                // press to the activity.
                                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                                        .setMessage(R.string.msg_success_profile_update)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().onBackPressed();
                                            }
                                        })
                                        .show();
                            } else {
                                AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.profile_age_label)
    public void ageClicked() {
        // With no date yet, the picker opens on its own default; otherwise the shown MM/dd/YYYY
        // text is split so the picker starts on that date.
        if (TextUtils.isEmpty(age.getText().toString())) {
            DialogFragment dialog = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", REQUEST_CODE_DATE_PICKER);
            bundle.putBoolean("date_picker_profile", true);
            dialog.setArguments(bundle);
            dialog.setTargetFragment(this, REQUEST_CODE_DATE_PICKER);
            dialog.show(getFragmentManager(), DatePickerFragment.class.getSimpleName());
        } else {
            String currentDate = age.getText().toString();
            String[] ageDateSplit = currentDate.split("/");
            DialogFragment dialog = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", REQUEST_CODE_DATE_PICKER);
            bundle.putBoolean("date_picker_profile", true);
            // Each part loses one leading zero before parsing, and the month is reduced by one for
            // the picker. Example: "05/09/1990" gives year 1990, month 4 and day 9.
            bundle.putInt("date_picker_again_year", Integer.parseInt(ageDateSplit[2].replaceAll("^[0]", "")));
            bundle.putInt("date_picker_again_month", Integer.parseInt(ageDateSplit[0].replaceAll("^[0]", "")) - 1);
            bundle.putInt("date_picker_again_day", Integer.parseInt(ageDateSplit[1].replaceAll("^[0]", "")));

            dialog.setArguments(bundle);
            dialog.setTargetFragment(this, REQUEST_CODE_DATE_PICKER);
            dialog.show(getFragmentManager(), DatePickerFragment.class.getSimpleName());
        }
    }

    private void setTextColorForMenuItem(MenuItem menuItem) {
        SpannableString s = new SpannableString(menuItem.getTitle().toString());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, s.length(), 0);
        menuItem.setTitle(s);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item is handled here; other items go to the superclass.
        if (item.getItemId() == R.id.delete_account_submenu_item) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                    .setTitle(R.string.account_deletion_title)
                    .setMessage(R.string.delete_profile_message)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            apiSecure.deleteAccount(user.getId(), user.getAuthToken(), "")
                                    .observeOn(mainThread())
                                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(ProfileFragment.this, getActivity(), ProfileFragment.this) {
                                        @Override
                                        public void onNext(RewriteResponse response) {
                                            if (response.isSuccessful()) {
                                                userManager.logout();
                                                // NEW_TASK with CLEAR_TASK starts sign-in as a fresh
                                                // task, clearing the existing back stack, and then
                                                // this activity finishes.
                                                startActivity(InitialSigninActivity.newIntent(getActivity()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                getActivity().finish();
                                            } else {
                                                AlertDialogUtil.showAlertDialog(getActivity(), R.string.delete_profile_err);
                                            }
                                        }
                                    });
                            // The dialog is dismissed right after subscribing, so the result
                            // arrives with no dialog open.
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getTagText() {
        return null;
    }

    @OnClick(R.id.edit_profile_skill_chart)
    public void showSkillChart() {
        // The flag flips when an animation starts, so a tap during an animation reverses direction
        // at once.
        if (!skillChartShowing) {
            Animation slideTopToDownAnimation;
            // Made visible before the slide-in starts so the animation is drawn.
            skillChartImage.setVisibility(View.VISIBLE);
            slideTopToDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
            skillChartImage.startAnimation(slideTopToDownAnimation);
            skillChart.setText("Hide Skill Chart");
            skillChartShowing = true;
        } else {
            Animation slideDownToTopAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_bottom);
            // Hiding waits for the slide-out to end before setting GONE, so the image stays
            // visible while it animates.
            slideDownToTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    skillChartImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            skillChartImage.startAnimation(slideDownToTopAnimation);
            skillChart.setText("Show Skill Chart");
            skillChartShowing = false;
        }
        // Logged on every show and every hide.
        FirebaseAnalytics.getInstance(getContext()).logEvent("edit_profile_skill_chart", null);
    }

    @OnCheckedChanged(R.id.profile_terms_switch)
    public void termsSwitchChanged(boolean state) {
        // Writes every change of the switch, including changes made by setChecked elsewhere in
        // this class.
        prefs.termsAndConditionsAccepted(state);
    }

    private Observable<UpdateUserProfileResponse> getUpdatePlayerObservable() {
        // Computes the age from the DOB text and sends it along with the DOB text itself. Home
        // court passes through replaceCharsFully and bio through escapeCharsFully. After the type
        // "Player", the five coach-only slots are empty strings.
        return apiClient.profileUpdateNoImage(
                user.getId(),
                email.getText().toString(),
                user.getAuthToken(),
                firstName.getText().toString(),
                lastName.getText().toString(),
                ApiUtils.replaceCharsFully(homeCourt.getText().toString()),
                DateTimeUtil.calculateAge(age.getText().toString()),
                skillLevel.getText().toString(),
                gender.getSelectedItem().toString(),
                zipcode.getText().toString(),
                matchType.getSelectedItem().toString(),
                DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, true),
                ApiUtils.escapeCharsFully(bio.getText().toString()),
                age.getText().toString(),
                "Player",
                "",
                "",
                "",
                "",
                "");
    }

    @NonNull
    private MultipartBody.Part getImageBody() {
        // Starts with an empty image part so a part is always returned. When photo holds a bitmap,
        // that part is replaced by a JPEG at quality 100. Both use a file name from
        // ApiUtils.randomizeFileName.
        MultipartBody.Part image;
        image = MultipartBody.Part.createFormData("image", ApiUtils.randomizeFileName("Avatar.jpg"), RequestBody.create(MediaType.parse("image/jpeg"), new byte[0]));
        if (photo != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            image = MultipartBody.Part.createFormData("image", ApiUtils.randomizeFileName("Avatar.jpg"), RequestBody.create(MediaType.parse("image/jpeg"), bitmapdata));
        }
        return image;
    }

    private Observable<UpdateUserProfileResponse> getUpdateCoachObservable() {
        // Sends the same first fourteen values as the player call, then "Coach", highest level
        // played, the levels-coached display text, an empty slot, the certificate number and the
        // fee.
        return apiClient.profileUpdateNoImage(
                user.getId(),
                email.getText().toString(),
                user.getAuthToken(),
                firstName.getText().toString(),
                lastName.getText().toString(),
                ApiUtils.replaceCharsFully(homeCourt.getText().toString()),
                DateTimeUtil.calculateAge(age.getText().toString()),
                skillLevel.getText().toString(),
                gender.getSelectedItem().toString(),
                zipcode.getText().toString(),
                matchType.getSelectedItem().toString(),
                DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, true),
                ApiUtils.escapeCharsFully(bio.getText().toString()),
                age.getText().toString(),
                "Coach",
                highestLevelPlayed.getSelectedItem().toString(),
                levelsCoached.getText().toString(),
                "",
                edtCouchCert.getText().toString(),
                analysisFee.getText().toString());
    }

    @OnClick(R.id.profile_home_court_label)
    public void addHomeCourt() {
        // The home court field is read-only, so this search is its only input; the result is
        // handled under REQUEST_CODE_LOCATION_SEARCH.
        startActivityForResult(LocationCourtActivity.newIntent(getActivity()), LocationCourtFragment.REQUEST_CODE_LOCATION_SEARCH);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which sets a field error where
     * one applies and shows an alert. Example: a zipcode of "1234" fails with the 5-digit alert
     * even if later checks would also fail.
     */
    public boolean validator() {

        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstName.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "First name field is empty.");
            return false;
        }

        if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastName.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Last name field is empty.");
            return false;
        }

        if (TextUtils.isEmpty(age.getText().toString())) {
            age.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Date of birth is empty.");
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Email field is empty.");
            return false;
        }

        // The fee is required for anyone who is not a player; levels coached is required only for
        // coaches.
        if (!user.isPlayer() && TextUtils.isEmpty(analysisFee.getText().toString())) {
            analysisFee.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Analysis fee is empty.");
            return false;
        }

        if (TextUtils.isEmpty(confirmEmail.getText().toString())) {
            confirmEmail.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Confirm email field is empty.");
            return false;
        }

        if (!email.getText().toString().equals(confirmEmail.getText().toString())) {
            email.setError("Email Address Does Not Match");
            confirmEmail.setError("Email Address Does Not Match");
            AlertDialogUtil.showAlertDialog(getActivity(), "Email fields do not match.");
            return false;
        }

        // The length must be exactly 5; the characters themselves are not checked here.
        if (zipcode.getText().toString().length() != 5) {
            zipcode.setError("Must Be 5 Digits");
            AlertDialogUtil.showAlertDialog(getActivity(), "Zipcode field must be 5 digits.");
            return false;
        }

        if (user.isCoach() && TextUtils.isEmpty(levelsCoached.getText().toString())) {
            levelsCoached.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Levels couched field can not be empty.");
            return false;
        }

        // Position 0 is the placeholder gender item.
        if (gender.getSelectedItemPosition() == 0) {
            AlertDialogUtil.showAlertDialog(getActivity(), R.string.please_select_gender);
            return false;
        }
        // The terms switch must be on; otherwise showError presents the terms warning.
        if (!termsAcceptedSwitch.isChecked()) {
            showError(getString(R.string.title_dialog_read_terms_and_conditions), getString(R.string.warn_read_terms_and_conditions));
            return false;
        }

        if (skillLevel.getText().toString().isEmpty()) {
            AlertDialogUtil.showAlertDialog(getActivity(), R.string.please_select_skill_level);
            return false;
        }

        return true;
    }
}

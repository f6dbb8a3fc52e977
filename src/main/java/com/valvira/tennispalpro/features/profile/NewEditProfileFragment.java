/*
 * Edits a coach's profile and uploads a new profile picture. Once the view is created, the server
 * copy of the user is fetched and fills every field. The levels and availability fields open
 * checkbox dialogs and keep their choices as ints in selectedLevels and selectedDays, which
 * onActivityResult updates. Save runs validator, sends the coach profile, stores the returned
 * details in userManager and leaves the screen. A picked or shot picture is cropped, decoded into
 * photo and uploaded at once, apart from Save.
 */
package com.valvira.tennispalpro.features.profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialcamera.MaterialCamera;
import com.bumptech.glide.Glide;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtFragment;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DateTimeUtil;
import com.valvira.tennispalpro.util.ImageUtils;
import com.valvira.tennispalpro.util.SpinnerUtil;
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

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements HomeActivity.ITitle so the host activity can ask for the screen title through
 * titleString.
 */
public class NewEditProfileFragment extends BaseUserFragment implements HomeActivity.ITitle {
    ImageView profilePic;
    TextView changeProfilePic;
    /**
     * All view fields are bound in onViewCreated and are null before it runs, so nothing may touch
     * them earlier.
     */
    EditText firstNamEdt, lastNameEdt, emailEdt, rateAnalysisEdt, birthEdt, levelsCoachedEdt, availabilityEdt, certEdt,bioEdt;
    Button saveBtn;
    Spinner genderEdt;
    TextView tpcId;
    /**
     * Injected in onCreate; after a successful save it is replaced with the details userManager
     * now holds, so later requests use the updated user.
     */
    @Inject
    UserDetails user;

    @Inject
    UserManager userManager;

    @Inject
    IApiClient iApiClient;

    /**
     * The arguments bundle is empty; every value shown is loaded from the server in
     * loadInitialInformation.
     */
    public static NewEditProfileFragment newInstance() {
        Bundle args = new Bundle();
        NewEditProfileFragment fragment = new NewEditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Int form of the coached levels: built from the server string in loadInitialInformation,
     * passed to the levels dialog under "level_coached_selection" and replaced by the dialog's
     * result.
     */
    int selectedLevels;
    /**
     * Int form of the available days: parsed from the server string with flag true, sent on save
     * with flag true and shown in the field with flag false.
     */
    int selectedDays;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onViewCreated, which reads user and iApiClient through
        // loadInitialInformation.
        getUserComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_edit_profile, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profilePic = (ImageView) view.findViewById(R.id.profilePic);
        changeProfilePic = (TextView) view.findViewById(R.id.changeProfilePic);
        firstNamEdt = (EditText) view.findViewById(R.id.firstNamEdt);
        lastNameEdt = (EditText) view.findViewById(R.id.lastNameEdt);
        emailEdt = (EditText) view.findViewById(R.id.emailEdt);
        rateAnalysisEdt = (EditText) view.findViewById(R.id.rateAnalysisEdt);
        birthEdt = (EditText) view.findViewById(R.id.birthEdt);
        genderEdt = (Spinner) view.findViewById(R.id.genderEdt);
        levelsCoachedEdt = (EditText) view.findViewById(R.id.levelsCoachedEdt);
        availabilityEdt = (EditText) view.findViewById(R.id.availabilityEdt);
        certEdt = (EditText) view.findViewById(R.id.certEdt);
        bioEdt = (EditText) view.findViewById(R.id.bioEdt);
        saveBtn = (Button) view.findViewById(R.id.saveBtn);
        tpcId = (TextView) view.findViewById(R.id.tpcId);

        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        changeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // Clamps the fee to an upper bound as the user types, and replaces zero.
        rateAnalysisEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped so that clearing the field does not reach Integer.valueOf.
                if (!rateAnalysisEdt.getText().toString().equals("")) {
                    // "0" or "00" becomes "5" and "750" becomes "500". setText fires this watcher
                    // again, but the new value is in range, so the second pass changes nothing.
                    // Values 1 to 4 pass here and are rejected by validator.
                    if (Integer.valueOf(s.toString()) == 0) {
                        rateAnalysisEdt.setText("5");
                        // setText leaves the cursor at the start, so it is moved to the end to let
                        // typing continue after the clamped value.
                        Selection.setSelection(rateAnalysisEdt.getText(), rateAnalysisEdt.getText().length());
                    }
                    if (Integer.valueOf(s.toString()) > 500) {
                        rateAnalysisEdt.setText("500");
                        Selection.setSelection(rateAnalysisEdt.getText(), rateAnalysisEdt.getText().length());
                    }
                }
            }
        });

        // Position 0 of this spinner counts as "no gender chosen" in validator.
        SpinnerUtil.setupSpinner(getContext(), genderEdt, R.array.gender_spinner_choices_edit_profile);

        // Read-only field, edited through a checkbox dialog
        levelsCoachedEdt.setKeyListener(null);
        levelsCoachedEdt.setCursorVisible(false);
        levelsCoachedEdt.setFocusable(false);
        // The dialog gets the current selection and has this fragment as its target, so its answer
        // comes back through onActivityResult under
        // LevelCoachedCheckboxDialogFragment.REQUEST_CODE_DEFAULT and is read with the same key.
        levelsCoachedEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelCoachedCheckboxDialogFragment fragment = new LevelCoachedCheckboxDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("level_coached_selection", selectedLevels);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(NewEditProfileFragment.this, LevelCoachedCheckboxDialogFragment.REQUEST_CODE_DEFAULT);
                fragment.show(getFragmentManager(), LevelCoachedCheckboxDialogFragment.class.getSimpleName());
            }
        });


        // Same read-only pattern as levelsCoachedEdt, with the days dialog and the "day_selection"
        // key.
        availabilityEdt.setKeyListener(null);
        availabilityEdt.setCursorVisible(false);
        availabilityEdt.setFocusable(false);
        availabilityEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayCheckboxDialogFragment fragment = new DayCheckboxDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("day_selection", selectedDays);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(NewEditProfileFragment.this, DayCheckboxDialogFragment.REQUEST_CODE_DEFAULT);
                fragment.show(getFragmentManager(), DayCheckboxDialogFragment.class.getSimpleName());
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check in validator passes; validator has already
                // shown the reason when it returns false.
                if (validator()) {
                    // Names and bio go through ApiUtils.escapeCharsFully here, and
                    // loadInitialInformation reverses them with ApiUtils.replaceCharsFully. Days
                    // come from selectedDays, not from the field text. The age is computed from
                    // the birth date text, e.g. "03/07/1990".
                    iApiClient.updateCoachProfile(
                            user.getId(),
                            user.getAuthToken(),
                            "Coach",
                            ApiUtils.escapeCharsFully(firstNamEdt.getText().toString()),
                            ApiUtils.escapeCharsFully(lastNameEdt.getText().toString()),
                            emailEdt.getText().toString(),
                            birthEdt.getText().toString(),
                            genderEdt.getSelectedItem().toString(),
                            levelsCoachedEdt.getText().toString(),
                            DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, true),
                            certEdt.getText().toString(),
                            ApiUtils.escapeCharsFully(bioEdt.getText().toString()),
                            rateAnalysisEdt.getText().toString(),
                            DateTimeUtil.calculateAge(birthEdt.getText().toString())
                    ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(NewEditProfileFragment.this, getActivity(), NewEditProfileFragment.this) {
                                @Override
                                public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                    // On success the returned details become the logged-in user
                                    // and the back press leaves this screen. On failure the
                                    // server's error is shown and the edited fields stay as they
                                    // are.
                                    if (userDetailsRewriteResponse.isSuccessful()) {
                                        userManager.login(userDetailsRewriteResponse.getDetails());
                                        user = userManager.getUserDetails();
                                        getActivity().onBackPressed();
                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                    }
                                }
                            });
                }

            }
        });

        // Runs after the listeners are attached, so the fee watcher also clamps the loaded value:
        // a stored fee of 0 shows as 5.
        loadInitialInformation();
    }

    /**
     * Fetches the current user and fills the form. An unsuccessful response changes nothing and
     * shows no alert, so the fields stay empty.
     */
    void loadInitialInformation() {
        iApiClient.requestForUserData(user.getId(), user.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(NewEditProfileFragment.this, getActivity(), NewEditProfileFragment.this) {
                    @Override
                    public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                        if (userDetailsRewriteResponse.isSuccessful()) {

                            // Loads the avatar as a circle-cropped bitmap. The placeholder shows
                            // while loading and also when the load fails.
                            Glide.with(getContext())
                                    .load(UserDetails.getUserAvaterUrl(userDetailsRewriteResponse.getDetails().getId(), userDetailsRewriteResponse.getDetails().getPhoto()))
                                    .asBitmap()
                                    .transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                    .placeholder(R.drawable.img_user_placeholder)
                                    .error(R.drawable.img_user_placeholder)
                                    .into(profilePic);

                            firstNamEdt.setText(ApiUtils.replaceCharsFully(userDetailsRewriteResponse.getDetails().getFirstName()));
                            lastNameEdt.setText(ApiUtils.replaceCharsFully(userDetailsRewriteResponse.getDetails().getLastName()));
                            emailEdt.setText(ApiUtils.replaceCharsFully(userDetailsRewriteResponse.getDetails().getEmail()));
                            rateAnalysisEdt.setText(userDetailsRewriteResponse.getDetails().getCoachFee());
                            // Chooses the spinner entry whose value matches the stored gender.
                            SpinnerUtil.selectItemByValue(genderEdt, userDetailsRewriteResponse.getDetails().getGender());
                            // Shown as stored (MM/dd/yyyy): validator and calculateAge split it
                            // on "/".
                            birthEdt.setText(ApiUtils.replaceCharsFully(userDetailsRewriteResponse.getDetails().getDOB()));

                            // The stored highest-level string is turned into the int selection and
                            // back into text, so the field shows the dialog's own wording.
                            selectedLevels = LevelCoachedCheckboxDialogFragment.getSelectedLevelsInt(
                                    getContext(),
                                    userDetailsRewriteResponse.getDetails().getHighestLevelCoached()
                            );


                            levelsCoachedEdt.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(
                                    getContext(),
                                    selectedLevels
                            ));

                            // Parsed with flag true, the same flag the save call uses when turning
                            // selectedDays back into a string, so an unedited value goes back in
                            // the same form.
                            selectedDays = DayCheckboxDialogFragment.getSelectedDaysFromString(userDetailsRewriteResponse.getDetails().getDays(), true);
                            availabilityEdt.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays, false));

                            certEdt.setText(userDetailsRewriteResponse.getDetails().getCoachCertno());

                            bioEdt.setText(ApiUtils.replaceCharsFully(userDetailsRewriteResponse.getDetails().getBio()));

                            // Shows the numeric user id with a "TPC" prefix, e.g. id 42 gives
                            // "Coach ID: TPC42".
                            tpcId.setText("Coach ID: TPC" + userDetailsRewriteResponse.getDetails().getId());

                        }
                    }
                });
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field and
     * showing a dialog. Returns true only when every check passes. Example: fee "3" fails at once,
     * even if the names are empty.
     */
    public boolean validator() {
        // Because || short-circuits, an empty fee never reaches Integer.valueOf. The 500 limit
        // named in the message is enforced by the watcher's clamp, not here.
        if (TextUtils.isEmpty(rateAnalysisEdt.getText().toString())
                || Integer.valueOf(rateAnalysisEdt.getText().toString()) < 5) {
            rateAnalysisEdt.setError("Invalid Fee Amount");
            AlertDialogUtil.showAlertDialog(getActivity(), "Rate per video analysis must be between 5 and 500.");
            return false;
        }
        if (TextUtils.isEmpty(firstNamEdt.getText().toString())) {
            firstNamEdt.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "First name field is empty.");
            return false;
        }
        if (TextUtils.isEmpty(lastNameEdt.getText().toString())) {
            lastNameEdt.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Last name field is empty.");
            return false;
        }
        if (TextUtils.isEmpty(birthEdt.getText().toString())) {
            birthEdt.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Date of birth is empty.");
            return false;
        }
        if (TextUtils.isEmpty(emailEdt.getText().toString())) {
            emailEdt.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Email field is empty.");
            return false;
        }
        // Runs after the empty check, so isValidDOB always gets non-empty text.
        if (!DateTimeUtil.isValidDOB(birthEdt.getText().toString())) {
            birthEdt.setError("Invalid Date Of Birth");
            AlertDialogUtil.showAlertDialog(getActivity(), "Please enter a valid date of birth.");
            return false;
        }
        // Only a user for whom isCoach() is true must have coached levels; for anyone else an
        // empty field passes.
        if (user.isCoach() && TextUtils.isEmpty(levelsCoachedEdt.getText().toString())) {
            levelsCoachedEdt.setError("Can Not Be Empty");
            AlertDialogUtil.showAlertDialog(getActivity(), "Levels coached field can not be empty.");
            return false;
        }

        // Position 0 is the "no choice" entry, so any other position is accepted.
        if (genderEdt.getSelectedItemPosition() == 0) {
            AlertDialogUtil.showAlertDialog(getActivity(), R.string.please_select_gender);
            return false;
        }

        return true;
    }


    /**
     * Image selector options
     */
    final private static int PERM_READ_EXTERNAL = 4;
    /**
     * Request codes for onActivityResult. They must differ from every other case label there,
     * including REQUEST_CODE_DATE_PICKER (200); Java rejects duplicate case labels.
     */
    private static final int PICK_FROM_CAMERA = 201;
    private static final int PICK_FROM_GALLERY = 202;
    /**
     * Set when pickImage stops for a missing permission; onRequestPermissionsResult reopens the
     * picker if the permission is then granted.
     */
    private boolean clickNewPostAfterPermissionGrant = false;
    private boolean externalStoragePermitted = true;

    /**
     * Builds the "image" form part under a randomized "Avatar.jpg" name. It starts with an empty
     * JPEG body and is replaced by photo compressed at quality 100 only if photo is set, so a
     * failed decode uploads zero bytes.
     */
    private MultipartBody.Part getImageBody() {
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", ApiUtils.randomizeFileName("Avatar.jpg"),
                //empty request body
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[0]));

        if (photo != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            body = MultipartBody.Part.createFormData("image", ApiUtils.randomizeFileName("Avatar.jpg"),
                    //compressed image body
                    RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray()));
        }

        return body;
    }

    /**
     * Asks for a local, openable JPEG. If no app can handle the intent, nothing starts and the
     * user gets no message.
     */
    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/jpeg");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            this.startActivityForResult(intent, PICK_FROM_GALLERY);
        }
    }

    /**
     * Permission comes first: without it the click is remembered and the method returns. The list
     * index is mapped to an action, so entry 0 of R.array.choices_profile_pic must be the camera
     * and entry 1 the gallery; any other index does nothing.
     */
    private void pickImage() {
        if (!requestExternalStoragePermission()) {
            clickNewPostAfterPermissionGrant = true;
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("")
                .setAdapter(new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.choices_profile_pic)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePictureInternally();
                                return;
                            case 1:
                                pickPicture();
                                return;
                        }

                    }
                }).create();

        dialog.show();
    }

    /**
     * Takes a still photo into the app's external cache dir with a cap of 1024 * 1024 = 1,048,576
     * bytes. The result comes back under PICK_FROM_CAMERA.
     */
    protected void takePictureInternally() {
        new MaterialCamera(this)
                .allowRetry(true)
                .autoSubmit(false)
                .saveDir(getActivity().getExternalCacheDir())
                .showPortraitWarning(false)
                .defaultToFrontFacing(false)
                .stillShot()
                .maxAllowedFileSize((long) (1024 * 1024)) // 1MB
                .start(PICK_FROM_CAMERA);
    }


    /**
     * Handle every interaction of the user with shared, public storage
     */
    //Permission request
    private boolean requestExternalStoragePermission() {
        // Returns true only if the permission is already granted. Otherwise it asks, either
        // straight away or after a rationale dialog whose OK button asks, and returns false. The
        // fragment's requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            externalStoragePermitted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                        .setMessage(R.string.permission_rationale_moments)
                        .setTitle(R.string.permissions)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERM_READ_EXTERNAL);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.not_now, null)
                        .show();
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERM_READ_EXTERNAL);
            }
            return false;
        }
        return true;
    }

    //Permission result callback
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERM_READ_EXTERNAL:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // See if picking image was clicked before permission request sent
                    externalStoragePermitted = true;
                    if (clickNewPostAfterPermissionGrant) {
                        // pickImage runs before the flag is cleared. That is harmless: with the
                        // permission now granted, it does not set the flag again. A denial leaves
                        // the flag set, so a later grant still reopens the picker.
                        pickImage();
                        clickNewPostAfterPermissionGrant = false;
                    }
                } else {
                    externalStoragePermitted = false;
                }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_DATE_PICKER:
                // Any extra that is missing falls back to today's value. The month is zero-based,
                // as Calendar.set expects.
                Calendar cal = Calendar.getInstance();
                cal.set(
                        intent.getIntExtra("date_picker_year", cal.get(Calendar.YEAR)),
                        intent.getIntExtra("date_picker_month", cal.get(Calendar.MONTH)),
                        intent.getIntExtra("date_picker_day", cal.get(Calendar.DAY_OF_MONTH))
                );
                // Joda's "YYYY" is year-of-era, which equals the calendar year for AD dates, so 7
                // March 1990 prints as "03/07/1990", the slash form that validator and
                // calculateAge read.
                birthEdt.setText(DateTimeFormat.forPattern("MM/dd/YYYY").print(new LocalDate(cal, ISOChronology.getInstance())));
                break;

            // Gallery results carry the picked content Uri in getData. Camera results carry it as
            // a data string, which is parsed. Both go to the same crop step.
            case PICK_FROM_GALLERY:
                if (resultCode == Activity.RESULT_OK && intent.getData() != null) {
                    cropImage(intent.getData());
                }
                break;

            case PICK_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK && intent.getDataString() != null) {
                    cropImage(Uri.parse(intent.getDataString()));
                }
                break;

            // A successful crop is decoded into photo and uploaded right away, apart from Save. A
            // crop error is only printed, and a cancel does nothing.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                if (resultCode == Activity.RESULT_OK) {
                    setPhoto(result.getUri());

                    iApiClient.pictureUpdate(user.getId(), user.getAuthToken(), getImageBody())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(NewEditProfileFragment.this, getActivity(), NewEditProfileFragment.this) {
                                @Override
                                public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                    // On success the avatar is reloaded from the server's URL for
                                    // the new photo, replacing the local bitmap set in setPhoto.
                                    if (userDetailsRewriteResponse.isSuccessful()) {

                                        Glide.with(getContext())
                                                .load(UserDetails.getUserAvaterUrl(userDetailsRewriteResponse.getDetails().getId(), userDetailsRewriteResponse.getDetails().getPhoto()))
                                                .asBitmap()
                                                .transform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                                .placeholder(R.drawable.img_user_placeholder)
                                                .error(R.drawable.img_user_placeholder)
                                                .into(profilePic);

                                    } else {
                                        AlertDialogUtil.showAlertDialog(getActivity(), userDetailsRewriteResponse.getError());
                                    }
                                }
                            });

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError().printStackTrace();
                }
                break;

            case LocationCourtFragment.REQUEST_CODE_LOCATION_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    intent.hasExtra("searched_location");
                }
                break;
            case DayCheckboxDialogFragment.REQUEST_CODE_DEFAULT:
                // 0 is used when the extra is absent. Here the single-argument
                // getSelectedDaysString formats the field text.
                selectedDays = intent.getIntExtra("day_selection", 0);
                availabilityEdt.setText(DayCheckboxDialogFragment.getSelectedDaysString(selectedDays));
                break;
            case LevelCoachedCheckboxDialogFragment.REQUEST_CODE_DEFAULT:
                // Same round trip as loadInitialInformation: int selection in, dialog wording out.
                selectedLevels = intent.getIntExtra("level_coached_selection", 0);
                levelsCoachedEdt.setText(LevelCoachedCheckboxDialogFragment.getSelectedLevelsString(
                        getContext(),
                        selectedLevels
                ));
                break;
            default:
                // Request codes not handled here are passed to the base fragment.
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Square crop with a requested size of 512 by 512. Starting with this fragment sends the
     * result to its onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(Uri uri) {
        CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .setRequestedSize(512, 512)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAutoZoomEnabled(false)
                .start(getContext(), this);
    }

    /**
     * photo is the full decoded crop that getImageBody uploads. tempPhoto is the result of
     * ImageUtils.getCroppedBitmap with 400, shown in profilePic until the server avatar loads.
     */
    private Bitmap photo;
    private Bitmap tempPhoto;

    final static int REQUEST_CODE_DATE_PICKER = 200;

    /**
     * Glide.clear stops any pending avatar load first, so it cannot overwrite the bitmap set here.
     * If opening or reading fails, the trace is printed and photo keeps its earlier value, which
     * the upload then uses.
     */
    private void setPhoto(Uri uri) {

        Glide.clear(profilePic);
        try {
            InputStream stream = getContext().getContentResolver().openInputStream(uri);
            this.photo = BitmapFactory.decodeStream(stream, null, null);
            stream.close();
            tempPhoto = ImageUtils.getCroppedBitmap(this.photo, 400);
            profilePic.setImageBitmap(tempPhoto);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the host's chrome on every resume, which assumes the host is a HomeActivity; any
     * other host fails the cast.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }


    /**
     * Returned to HomeActivity through ITitle to title this screen.
     */
    @Override
    public String titleString() {
        return "Edit Profile";
    }
}

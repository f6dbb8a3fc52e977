/*
 * Shows one group or one-to-one chat: it reads the group id, name, member count and other user's
 * id from its arguments, lists messages in a reversed RecyclerView, sends text with an optional
 * cropped photo, and offers leave, block, unblock, report and view actions from the options menu.
 * loadData fetches messages through readGroupChat and, when the member count is 1, asks
 * whoIsBlocked; the isBlocker and isAbuser flags it sets decide whether sendMsg posts and which
 * menu items show. A photo goes from pickImage through the storage permission check, the camera or
 * gallery, cropImage and setPhoto into the photo field, which insertGroupChat uploads as a
 * multipart part. Messages reload on onResume, after a successful send and on each chat
 * notification; the notification queue holds this fragment only between onResume and onPause. Each
 * reload also sets firstLoad and resets the scroll listener, so paging starts over.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialcamera.MaterialCamera;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.common.ImageViewerFragment;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.ViewGroupUsersFragment;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.WhoIsBlockedData;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.firebase.INotificationConsumer;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.ui.EndlessScrollRecyclListener;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.StringUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The adapter gets this instance as both its click and long-click listener, and the notification
 * queue holds it between onResume and onPause.
 */
public class CoachChatMessageFragment extends BaseUserFragment implements ItemClickListener, ItemLongClickListener, INotificationConsumer {

    /**
     * Built once in onCreate over list, so a recreated view in the same fragment instance
     * reattaches the same adapter and messages.
     */
    private CoachChatMessageAdapter adapter;
    /**
     * Raw list whose elements are cast to ReadGroupChatDetails in itemClicked and itemLongClicked,
     * so every element must be one.
     */
    private List list;
    private String groupId;
    private String groupName;
    /**
     * A value of 1 marks a one-to-one chat: it turns on the block check in loadData and the
     * single-user menu; any other value shows the group menu.
     */
    private int numberOfGroupMembers;
    /**
     * The other person in a one-to-one chat, used for the block, unblock, profile and whoIsBlocked
     * calls.
     */
    private String otherUserID;
    /**
     * Written only by the five-argument newInstance, so chats opened with the four-argument
     * version keep it false; true hides the send bar and the leave item.
     */
    private boolean removed;
    /**
     * Pending attachment set by setPhoto after cropping and cleared after a successful send; while
     * it is non-null, sendMsg accepts an empty text field.
     */
    private Bitmap photo;

    /**
     * Starts true, so the listener's first load after creation also asks for page 1.
     */
    private boolean firstLoad = true;
    /**
     * Set true only from the whoIsBlocked reply and never set back to false in this class, so it
     * holds for the rest of this instance.
     */
    private boolean isBlocker = false;
    /**
     * Same lifetime as isBlocker; when true, and isBlocker is false, sendMsg shows "unavailable"
     * instead of posting.
     */
    private boolean isAbuser = false;

    EndlessScrollRecyclListener scrollListener = new EndlessScrollRecyclListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount) {

            // The listener's first call after a reset always asks for page 1; later calls ask for
            // the listener's page. onResume, a completed send and each chat notification set
            // firstLoad back to true alongside reset(), so paging restarts from page 1.
            if (firstLoad) {

                loadMoreData(1);
                firstLoad = false;

            } else {

                loadMoreData(page);
            }
        }
    };

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.edtMsg)
    EditText edtMsg;

    @BindView(R.id.layoutSendMsg)
    RelativeLayout layoutSendMsg;

    @BindView(R.id.btnSendMsg)
    Button btnSendMsg;

    @BindView(R.id.chatting_names)
    TextView chattingNames;

    @BindView(R.id.imgAddPhoto)
    ImageView imgAddPhoto;

    /**
     * Looked up by hand in onViewCreated rather than bound; loadData shows it on a failed reply or
     * a "No Record" reply and hides it otherwise.
     */
    RelativeLayout emptyView;

    /**
     * Registered in onResume and unregistered in onPause, so chat notifications reload messages
     * only while the screen is in front.
     */
    @Inject
    NotificationQueue queue;

    @Inject
    ISecureClient apiSecure;

    @Inject
    UserDetails user;

    /**
     * Argument keys read back in onCreate; KEY_REMOVED is written only by the five-argument
     * factory.
     */
    private static final String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    private static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    private static final String KEY_REMOVED = "KEY_REMOVED";

    private static final String KEY_NUMBER_OF_GROUP_MEMBERS = "KEY_NUMBER_OF_GROUP_MEMBERS";
    private static final String KEY_OTHER_USER_ID = "KEY_OTHER_USER_ID";

    /**
     * Leaves KEY_REMOVED out, so onCreate keeps removed at false.
     */
    public static CoachChatMessageFragment newInstance(String groupId, String groupName, int numberOfGroupMembers, String otherUserID) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putInt(KEY_NUMBER_OF_GROUP_MEMBERS, numberOfGroupMembers);
        bundle.putString(KEY_OTHER_USER_ID, otherUserID);
        CoachChatMessageFragment fragment = new CoachChatMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-argument factory, plus the removed flag that locks the send controls and
     * hides Leave.
     */
    public static CoachChatMessageFragment newInstance(String groupId, String groupName, int numberOfGroupMembers, String otherUserID, boolean isRemoved) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putBoolean(KEY_REMOVED, isRemoved);
        bundle.putInt(KEY_NUMBER_OF_GROUP_MEMBERS, numberOfGroupMembers);
        bundle.putString(KEY_OTHER_USER_ID, otherUserID);
        CoachChatMessageFragment fragment = new CoachChatMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getUserComponent().inject(this);
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_GROUP_ID)) {
                groupId = getArguments().getString(KEY_GROUP_ID);
                // The name is read only when a group id was passed, and it goes through
                // ApiUtils.replaceCharsFully first.
                groupName = ApiUtils.replaceCharsFully(getArguments().getString(KEY_GROUP_NAME));
            }
            if (getArguments().containsKey(KEY_REMOVED)) {
                removed = getArguments().getBoolean(KEY_REMOVED);
            }
            if (getArguments().containsKey(KEY_NUMBER_OF_GROUP_MEMBERS)) {
                numberOfGroupMembers = getArguments().getInt(KEY_NUMBER_OF_GROUP_MEMBERS);
            }
            if (getArguments().containsKey(KEY_OTHER_USER_ID)) {
                otherUserID = getArguments().getString(KEY_OTHER_USER_ID);
            }
        }

        // Created here rather than in onCreateView, so the list and adapter outlive the view.
        list = new ArrayList();
        adapter = new CoachChatMessageAdapter(getActivity(), list, this, this, user);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chats_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        recycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        // Reverse layout draws adapter position 0 at the bottom, so rows grow upward from the
        // input bar.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recycler.setHasFixedSize(false);
        // This listener calls onLoadMore as the user scrolls; firstLoad decides whether it asks
        // for page 1.
        recycler.addOnScrollListener(scrollListener);
        // INVISIBLE keeps the bar's space in the layout, and each control is disabled as well, so
        // nothing can be sent from a chat the user was removed from.
        if (removed) {
            layoutSendMsg.setVisibility(View.INVISIBLE);
            btnSendMsg.setEnabled(false);
            edtMsg.setEnabled(false);
            imgAddPhoto.setEnabled(false);
        }

        // Asks the server for the members each time the view is built and puts their names in the
        // toolbar.
        displayNamesForiTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // Fetches the first page; setting firstLoad and resetting the listener afterwards makes
        // the next onLoadMore ask for page 1 again.
        loadData();
        firstLoad = true;
        scrollListener.reset();
        // From here on, chat notifications trigger notificationReceived, which runs the same
        // reload.
        queue.register(this);
        ((HomeActivity) getActivity()).getBottomNavigationBar().setAutoHideEnabled(false);
    }

    @Override
    public void onPause() {
        // Undoes the register in onResume, so a paused screen does not reload on notifications.
        queue.unRegister(this);
        super.onPause();
        ((HomeActivity) getActivity()).getBottomNavigationBar().setAutoHideEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_msgs, menu);
        // isBlocker comes from an asynchronous reply, so this menu is rebuilt through
        // supportInvalidateOptionsMenu once whoIsBlocked reports that the current user is the
        // blocker; at that point Unblock replaces Block.
        if (numberOfGroupMembers == 1) {
            menu.findItem(R.id.action_three_dot).setVisible(true);
            if (isBlocker) {
                menu.findItem(R.id.action_block_user).setVisible(false);
                menu.findItem(R.id.action_unblock_user).setVisible(true);
            }
        }
        else {
            menu.findItem(R.id.action_three_dot2).setVisible(true);
            // A removed user cannot leave again, so the leave item is hidden.
            if (removed) {
                menu.findItem(R.id.action_leave_chat).setVisible(false);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_block_user:
                blockUser();
                return true;

            // Both report items, from the one-to-one and the group menus, open the same report
            // dialog.
            case R.id.action_report_user:
                reportUser();
                return true;

            case R.id.action_report_users:
                reportUser();
                return true;

            case R.id.action_view_user:
                pushFragment(FriendProfileFragment.newInstance(otherUserID));
                return true;

            case R.id.action_leave_chat:
                leaveGroupChat();
                return true;

            case R.id.action_unblock_user:
                unblockUser();
                return true;

            case R.id.action_view_users:
                viewGroupUsers();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void viewGroupUsers() {

        pushFragment(ViewGroupUsersFragment.newInstance(groupId));
    }

    /**
     * Nothing is sent until the user confirms with Leave; Cancel only closes the dialog.
     */
    private void leaveGroupChat() {

        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("Leave this group?")
                .setMessage("This action cannot be undone.")
                .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // groupId goes through ApiUtils.escapeCharsFully before this request.
                        Observable<RewriteResponse> observable = apiSecure.leaveGroupChat2(user.getId(), user.getAuthToken(), ApiUtils.escapeCharsFully(groupId)).observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rr) {

                                scrollListener.markLoadingComplete();

                                if (rr.isSuccessful()) {

                                    // On success the screen is left through a back press.
                                    getActivity().onBackPressed();

                                } else {

                                    AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                }
                            }
                        });

                        dialog.dismiss();

                    }
                })
                .setNegativeButton("Cancel", null).show();

        // Logged as soon as the dialog is shown, whichever button the user then picks.
        FirebaseAnalytics.getInstance(getContext()).logEvent("messages_group_leave", null);


    }

    private void blockUser() {

        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("Block this user?")
                .setMessage("Are you sure you want to block this person?")
                .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        // Passes the other user's id first and the current user's id second, with
                        // no auth token.
                        Observable<RewriteResponse> observable = apiSecure.blockUser(otherUserID, user.getId()).observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rr) {

                                scrollListener.markLoadingComplete();

                                if (rr.isSuccessful()) {

                                    // After a successful block the screen closes, as after
                                    // leaving.
                                    getActivity().onBackPressed();

                                } else {

                                    AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void unblockUser() {

        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("Unblock this user?")
                .setMessage("Are you sure you want to unblock this person?")
                .setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        // Arguments are the token, the current user's id and then the other user's
                        // id.
                        Observable<RewriteResponse> observable = apiSecure.unblockUser(user.getAuthToken(), user.getId(), otherUserID).observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rr) {

                                scrollListener.markLoadingComplete();

                                if (rr.isSuccessful()) {

                                    // After a successful unblock the screen closes; isBlocker is
                                    // not changed here.
                                    getActivity().onBackPressed();

                                } else {

                                    AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Builds the report text from the chosen reason or the typed explanation and sends it with the
     * group id appended.
     */
    private void reportUser() {
        ViewGroup reportView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.view_report_conversation, null);
        final EditText otherExplain = (EditText) reportView.findViewById(R.id.other_explain);
        RadioGroup reasonGroup = (RadioGroup) reportView.findViewById(R.id.reasonGroup);
        // A one-element array so the inner listener can change the chosen reason; it starts empty,
        // so reporting with no choice sends only the group id suffix.
        final String[] reason = {""};

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each choice clears the explanation field, because typed text wins over the
                // preset reason at send time; reason9 shows the field and empties the preset.
                switch (checkedId) {

                    case R.id.reason1:
                        otherExplain.setVisibility(View.GONE);
                        otherExplain.setText("");
                        reason[0] = "It's spam.";
                        break;

                    case R.id.reason2:
                        otherExplain.setVisibility(View.GONE);
                        otherExplain.setText("");
                        reason[0] = "It's inappropriate.";
                        break;

                    case R.id.reason9:
                        otherExplain.setVisibility(View.VISIBLE);
                        otherExplain.setText("");
                        reason[0] = "";
                        break;
                }


            }
        });


        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("Report This Conversation?")
                .setView(reportView)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Body example: reason1 with an empty field gives "It's spam.\n\nGroup ID:
                        // " followed by the id; reason9 with "rude" typed gives "rude\n\nGroup ID:
                        // " followed by the id.
                        Observable<RewriteResponse> observable = apiSecure.reportChat(
                                user.getId(),
                                user.getAuthToken(),
                                "".concat(TextUtils.isEmpty(otherExplain.getText().toString()) ? reason[0]
                                        : otherExplain.getText().toString()).concat("\n\nGroup ID: " + groupId)

                        ).observeOn(AndroidSchedulers.mainThread());

                        observable.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rr) {

                                // A successful report only shows a thank-you dialog and keeps the
                                // screen open.
                                scrollListener.markLoadingComplete();

                                if (rr.isSuccessful()) {

                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), "We have received your report. Thank you.");

                                } else {

                                    AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                }
                            }
                        });

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Posting
    ///////////////////////////////////////////////////////////////////////////



    private static final int PICK_FROM_CAMERA = 201;
    /**
     * Request codes matched in onActivityResult; the cropper's result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int PICK_FROM_GALLERY = 202;

    @OnClick(R.id.imgAddPhoto)
    public void addPhoto() {
        pickImage();
    }


    /**
     * Without storage permission it sets a pending flag and returns; onRequestPermissionsResult
     * calls this again once the permission is granted.
     */
    private void pickImage() {

        if (!requestExternalStoragePermission()) {

            // user did not have read access to external storage, wait until read access is granted
            clickNewPostAfterPermissionGrant = true;
            return;
        }

        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle("")
                .setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.choices_profile_pic)), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Index 0 of the choices array opens the camera and index 1 opens the
                        // gallery; any other index does nothing, so the array order must match.
                        switch (which) {
                            case 0:
                                takePictureInternally();
                                break;

                            case 1:
                                pickPicture();
                                break;
                        }
                    }
                }).create().show();
    }



    private void pickPicture() {

        // Asks for a local image through the document picker; it is started only if some activity
        // can handle the intent, while the analytics event is logged either way.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }

        FirebaseAnalytics.getInstance(getContext()).logEvent("chat_gallery_present", null);
    }

    protected void takePictureInternally() {

        // Takes a single still shot saved to the app's external cache directory, capped at 1048576
        // bytes; the result arrives in onActivityResult under PICK_FROM_CAMERA.
        new MaterialCamera(this)
                .allowRetry(true)
                .autoSubmit(false)
                .saveDir(getActivity().getExternalCacheDir())
                .showPortraitWarning(false)
                .defaultToFrontFacing(false)
                .stillShot()
                .maxAllowedFileSize(1048576) // 1MB
                .start(PICK_FROM_CAMERA);

        FirebaseAnalytics.getInstance(getContext()).logEvent("chat_camera_present", null);
    }


    /**
     * Request code that onRequestPermissionsResult matches for the storage permission.
     */
    private static final int PERM_READ_EXTERNAL = 4;
    private boolean externalStoragePermitted = true;
    /**
     * Set when pickImage had to wait for permission, and cleared after the retried pickImage once
     * the permission is granted.
     */
    private boolean clickNewPostAfterPermissionGrant = false;

    /**
     * Returns true only when read access is already granted; otherwise it starts the request, with
     * a rationale dialog first when the system asks for one, and returns false, because the answer
     * comes back later in onRequestPermissionsResult.
     */
    private boolean requestExternalStoragePermission() {

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            externalStoragePermitted = false;

            // With the rationale dialog, the system request is made only if the user taps OK; "not
            // now" makes no request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                        .setMessage(R.string.permission_rationale_moments)
                        .setTitle(R.string.permissions)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERM_READ_EXTERNAL);

                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton(R.string.not_now, null).show();

            } else {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERM_READ_EXTERNAL);
            }

            return false;

        } else {

            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERM_READ_EXTERNAL: {
                // An empty grantResults array, which the system gives when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, resume a pending image pick
                    externalStoragePermitted = true;

                    // pickImage sees the granted permission this time, so it opens the chooser
                    // instead of setting the flag again; the flag is cleared afterwards.
                    if (clickNewPostAfterPermissionGrant) {
                        pickImage();
                        clickNewPostAfterPermissionGrant = false;
                    }

                } else {

                    // permission denied
                    externalStoragePermitted = false;
                }
                return;
            }
        }
    }


    private void loadData() {

        // Fetches messages for this group with the current user's id and token.
        apiSecure.readGroupChat(user.getId(), user.getAuthToken(), groupId, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<ReadGroupChatDetails>>>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                    @Override
                    public void onNext(RewriteResponse<List<ReadGroupChatDetails>> rr) {

                        // A failed reply shows the empty view, ends the listener's loading state
                        // and shows the server's error text.
                        if (!rr.isSuccessful()) {

                            emptyView.setVisibility(View.VISIBLE);
                            scrollListener.markLoadingComplete();
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rr.getError());

                        } else {

                            // A successful reply can still carry "No Record" in its error text; it
                            // is treated as an empty chat and no details are passed on.
                            if (!rr.getError().contains("No Record")) {

                                emptyView.setVisibility(View.GONE);
                                refactorRetunForLoadData(rr.getDetails());

                            } else {

                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });

        // The block check only runs for one-to-one chats, since otherUserID is one person.
        if (numberOfGroupMembers == 1) {
            // check if this blocks user

            apiSecure.whoIsBlocked(user.getId(), user.getAuthToken(), otherUserID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<WhoIsBlockedData>>(null, null, null) {
                        @Override
                        public void onNext(RewriteResponse<WhoIsBlockedData> rewriteResponse) {

                            if (rewriteResponse.isSuccessful() && rewriteResponse.getDetails() != null) {

                                // If the current user is the blocker, the menu is rebuilt to show
                                // Unblock and sends are refused; if the current user is the
                                // abuser, isAbuser makes sendMsg show "unavailable".
                                if (rewriteResponse.getDetails().getBlockerid().equals(user.getId())) {

                                    isBlocker = true;
                                    getActivity().supportInvalidateOptionsMenu();
                                }

                                if (rewriteResponse.getDetails().getAbuserid().equals(user.getId())) {

                                    isAbuser = true;
                                }
                            }
                        }
                    });
        }
    }

    private void loadMoreData(int pageNumber) {
    }

    @OnClick(R.id.btnSendMsg)
    public void sendMsg() {

        // Refuses a send only when there is neither a photo nor text; for example, a photo with an
        // empty field passes.
        if (photo == null && (edtMsg.getText() == null || StringUtil.isEmpty(edtMsg.getText().toString()))) {

            edtMsg.setError(getString(R.string.err_cannot_be_empty));

        } else {

            // Blocker is checked before abuser, so a user who is both sees "You've blocked this
            // person."
            if (isBlocker) {

                Snackbar snackbar = Snackbar.make(((HomeActivity) getActivity()).getBottomNavigationBar(), "You've blocked this person.", Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white));
                snackbarView.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
                snackbar.show();

            } else if (isAbuser) {

                Snackbar snackbar = Snackbar.make(((HomeActivity) getActivity()).getBottomNavigationBar(), "This person is unavailable.", Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white));
                snackbarView.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
                snackbar.show();

            } else {

                insertGroupChat();
            }
        }
        // Runs after every branch, so the thumbnail in the text field is removed even when nothing
        // was sent.
        edtMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Disables the controls until the reply, escapes the text, and picks the multipart overload
     * only when a photo is attached.
     */
    private void insertGroupChat() {

        enableButtons(false);

        String msg = ApiUtils.escapeCharsFully(edtMsg.getText().toString());
        Observable<RewriteResponse> observable;
        if (photo != null) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG as close to the bitmap as possible; the bitmap is at most
            // what the cropper returned, requested at 1500 by 1500.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] chatPhoto = stream.toByteArray();
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), chatPhoto);

            // Sent under the part name "photo" with a file name made by ApiUtils.randomizeFileName
            // from "Chat.jpg".
            MultipartBody.Part png = MultipartBody.Part.createFormData("photo", ApiUtils.randomizeFileName("Chat.jpg"), requestFile);
            observable = apiSecure.insertGroupChat(user.getId(), msg, groupId, user.getAuthToken(), png);
        } else {
            observable = apiSecure.insertGroupChat(user.getId(), msg, groupId, user.getAuthToken());
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                    @Override
                    public void onNext(RewriteResponse rr) {

                        // The buttons come back for any reply. On success the photo and text are
                        // cleared and the first page is reloaded; otherwise an error is shown.
                        enableButtons(true);
                        if (rr.isSuccessful()) {
                            photo = null;
                            edtMsg.setText("");
                            loadData();
                            firstLoad = true;
                            scrollListener.reset();
                        } else {
                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Lets the base subscriber handle the error first, then re-enables the
                        // controls so the user can retry.
                        super.onError(e);
                        enableButtons(true);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera and gallery results both go to the cropper, and the cropper's result becomes the
        // attachment; any other code goes to the base class.
        switch (requestCode) {
            case PICK_FROM_CAMERA:

                if (resultCode == Activity.RESULT_OK) {

                    // The camera hands back its file location as the data string, while the
                    // gallery result is read with getData.
                    cropImage(Uri.parse(data.getDataString()));
                }
                break;

            case PICK_FROM_GALLERY:

                if (resultCode == Activity.RESULT_OK) {

                    cropImage(data.getData());
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                // Read before the resultCode check because both the success and the error branch
                // use it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == Activity.RESULT_OK) {

                    setPhoto(result.getUri());
                    // The thumbnail is a square of the text field's height minus 5 pixels; a field
                    // 120 pixels high gives a 115 by 115 drawable.
                    Bitmap newPhoto = Bitmap.createScaledBitmap(photo, edtMsg.getHeight()-5, edtMsg.getHeight()-5, true);
                    BitmapDrawable bm = new BitmapDrawable(getResources(), newPhoto);
                    edtMsg.setCompoundDrawablesWithIntrinsicBounds(bm, null, null, null);

                    // Logged when the photo is attached, before any send.
                    FirebaseAnalytics.getInstance(getContext()).logEvent("messages_group_sent_photo", null);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                    // A crop error only prints a trace, so photo keeps whatever it held before.
                    result.getError().printStackTrace();
                }
                break;


            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Opens a square crop with no guides or auto-zoom; starting it with this fragment sends the
     * result back to onActivityResult here.
     */
    private void cropImage(Uri imageUri) {

        CropImage.activity(imageUri)
                .setAspectRatio(1, 1)
                .setRequestedSize(1500, 1500)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAutoZoomEnabled(false)
                .start(getContext(), this);
    }

    /**
     * Decodes the whole image into photo; if the stream cannot be opened, photo keeps its old
     * value, and a stream that cannot be decoded sets it to null.
     */
    private void setPhoto(Uri imageUri) {
        InputStream fileStream;
        try {
            fileStream = getContext().getContentResolver().openInputStream(imageUri);
            Bitmap bm = BitmapFactory.decodeStream(fileStream, null, null);
            photo = bm;
            fileStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showBlockMessage() {
        AlertDialogUtil.showAlertDialog(getActivity(), R.string.error_msg_you_are_blocked);
    }

    /**
     * Swallows a NullPointerException, so a reply arriving while a bound view is null only prints
     * a trace.
     */
    private void enableButtons(boolean enable) {
        try {
            btnSendMsg.setEnabled(enable);
            imgAddPhoto.setEnabled(enable);
            edtMsg.setEnabled(enable);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void refactorRetunForLoadData(List<ReadGroupChatDetails> returnedList) {
    }

    private void displayNames() {
        apiSecure.groupChatPeople(user.getId(), user.getAuthToken(), groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> rr) {
                        if (rr.isSuccessful()) {
                            Boolean hasWritten = false;
                            String namesString = "";
                            for (int i = 0; i < rr.getDetails().size(); i++) {
                                if (!rr.getDetails().get(i).getId().equals(user.getId())) {
                                    if (!hasWritten) {
                                        hasWritten = true;
                                        namesString = namesString.concat(rr.getDetails().get(i).getFirstName() + " " + rr.getDetails().get(i).getLastName());
                                    } else {
                                        namesString = namesString.concat(", " + rr.getDetails().get(i).getFirstName() + " " + rr.getDetails().get(i).getLastName());
                                    }
                                }
                            }
                            namesString = ApiUtils.replaceCharsFully(namesString);
                            chattingNames.setText(namesString);
                        }
                    }
                });
    }

    /**
     * Joins the first and last names of every member other than the current user with ", " and
     * puts the result in the toolbar; for members "Ann Lee", the current user and "Bo Kim" it
     * gives "Ann Lee, Bo Kim".
     */
    private void displayNamesForiTitle() {
        apiSecure.groupChatPeople(user.getId(), user.getAuthToken(), groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> rr) {
                        if (rr.isSuccessful()) {
                            Boolean hasWritten = false;
                            String namesString = "";
                            for (int i = 0; i < rr.getDetails().size(); i++) {
                                if (!rr.getDetails().get(i).getId().equals(user.getId())) {
                                    // hasWritten keeps the separator off the first name, so there
                                    // is no leading comma.
                                    if (!hasWritten) {
                                        hasWritten = true;
                                        namesString = namesString.concat(rr.getDetails().get(i).getFirstName() + " " + rr.getDetails().get(i).getLastName());
                                    } else {
                                        namesString = namesString.concat(", " + rr.getDetails().get(i).getFirstName() + " " + rr.getDetails().get(i).getLastName());
                                    }
                                }
                            }
                            ((HomeActivity) getActivity()).setToolbarTxt(namesString);
                        }
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemClickListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void itemClicked(int position) {

        // The row position indexes list directly, so list and the adapter's rows must stay in the
        // same order.
        ReadGroupChatDetails wallPost = ((ReadGroupChatDetails) list.get(position));
        // Only messages with a chat image open the viewer, and the viewer is given the chat image
        // address, the one the message rows load.
        if (!StringUtil.isEmpty(wallPost.getChatImage())) {
            pushFragment(ImageViewerFragment.newInstance(wallPost.getChatImage()));
        }
    }



    ///////////////////////////////////////////////////////////////////////////
    // Delete Feature
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void itemLongClicked(int position) {

        // Captured as final so the delete callback can find the same message after the request
        // returns.
        final ReadGroupChatDetails msg = ((ReadGroupChatDetails) list.get(position));
        // The long-pressed row is tinted grey and used as the popup's anchor; both the Delete
        // action and the dismiss listener set it back to white.
        final View cell = recycler.getLayoutManager().findViewByPosition(position);
        cell.setBackgroundColor(getResources().getColor(R.color.grey));
        String menuItemName = "Delete";
        SpannableString s = new SpannableString(menuItemName);
        // The span covers the whole word, so the first menu item's title replaces the inflated one
        // in red.
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);

        PopupMenu pm = new PopupMenu(getContext(), cell);
        pm.inflate(R.menu.menu_chats_delete);
        pm.getMenu().getItem(0).setTitle(s);

        pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.chats_delete_submenu_item:

                        // delete item
                        cell.setBackgroundColor(getResources().getColor(R.color.white));
                        // The delete is keyed by the message's cid; the row is removed only after
                        // the server confirms it.
                        Observable<RewriteResponse> observable = apiSecure.deleteMessage(user.getId(), user.getAuthToken(), msg.getCid()).observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CoachChatMessageFragment.this, getActivity(), CoachChatMessageFragment.this) {
                            @Override
                            public void onNext(RewriteResponse rr) {
                                if (rr.isSuccessful()) {
                                    // Removes the long-pressed message's current row, if still
                                    // listed, once the server confirms the delete.
                                    int index = adapter.getItems().indexOf(msg);
                                    if (index >= 0) {
                                        adapter.getItems().remove(index);
                                        adapter.notifyItemRemoved(index);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    AlertDialogUtil.showAlertDialog(getActivity(), rr.getError());
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
                // Returns true for every item, so the popup never passes a click on.
                return true;
            }
        });
        pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                // respond to popup being dismissed
                cell.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        pm.show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // INotificationConsumer
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int priority() {
        return 3;
    }

    @Override
    public boolean notificationReceived(Notification notification, boolean foreground) {
        // Only chat notifications reload; the reload is posted to the UI thread because it touches
        // views and the listener, and true is returned for every notification.
        if (notification.isChat()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loadData();
                    firstLoad = true;
                    scrollListener.reset();
                }
            });
        }
        return true;
    }

    public void showActivityNotifPopUp(Notification notification) {

    }

}

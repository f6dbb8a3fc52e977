/*
 * Shows one chat conversation, either one-to-one or group, and lets the user send text or a
 * cropped photo, delete their messages, and block, report or leave. onCreate reads the arguments,
 * injects the user, API client and notification queue, and builds the adapter over a single shared
 * list. Every reload of page 0 goes through loadData, and is followed by setting firstLoad and
 * resetting the scroll listener. This happens in onResume, after a successful send and on an
 * incoming chat notification. Scrolling then appends later pages through loadMoreData. The blocked
 * state fetched in loadData sets isBlocker and isAbuser, which the options menu and sendMsg read.
 * Photos move from camera or gallery through the crop screen into the photo field, and
 * insertGroupChat consumes that field.
 */
package com.valvira.tennispalpro.features.new_chat;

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

import androidx.annotation.NonNull;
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
import com.luseen.autolinklibrary.AutoLinkMode;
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
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.WhoIsBlockedData;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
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

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment acts as its own item-click, long-click, link and notification listener. That is why
 * onCreate passes this to the adapter four times, and why taps, long presses and link taps on
 * message rows come back to the methods near the end of the class.
 */
public class NewChatMsgsFragment extends BaseUserFragment implements ItemClickListener, ItemLongClickListener, INotificationConsumer, NewChatMsgsMyMsgsItemDelegate.MyLinksListener, NewChatMsgsTheirMsgsItemDelegate.TheirLinksListener {

    /**
     * These are the bundle keys written by the newInstance factories and read back in onCreate.
     * onCreate checks containsKey for each one, so a missing key leaves the field at its Java
     * default.
     */
    private static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    private static final String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    private static final String KEY_NUMBER_OF_GROUP_MEMBERS = "KEY_NUMBER_OF_GROUP_MEMBERS";
    private static final String KEY_OTHER_USER_ID = "KEY_OTHER_USER_ID";
    /**
     * Only the five-argument factory writes this key, so a fragment built with the four-argument
     * one keeps removed false.
     */
    private static final String KEY_REMOVED = "KEY_REMOVED";

    /**
     * This ID is used only by the one-to-one actions: opening the profile, block, unblock, and the
     * blocked-state lookup in loadData.
     */
    private String otherUserID;

    /**
     * onActivityResult switches on these codes. cropImage starts the crop screen without passing a
     * code of its own, so the crop result reaches the CROP_FROM_CAMERA branch only if this value
     * equals the crop library's request code.
     */
    private static final int PICK_FROM_CAMERA = 201;
    private static final int PICK_FROM_GALLERY = 202;
    private static final int CROP_FROM_CAMERA = 203;

    /**
     * When true, the composer is hidden and disabled in onViewCreated and the leave item is hidden
     * in group menus.
     */
    private boolean  removed;

    @BindView(R.id.edtMsg) EditText edtMsg;
    @BindView(R.id.chatting_names) TextView chattingNames;
    @Inject UserDetails user;
    @Inject ISecureClient apiSecure;
    @Inject NotificationQueue queue;
    @BindView(R.id.btnSendMsg) Button btnSendMsg;
    @BindView(R.id.layoutSendMsg) RelativeLayout layoutSendMsg;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.imgAddPhoto) ImageView imgAddPhoto;
    /**
     * This view is looked up by hand in onViewCreated instead of bound. It is shown for an empty
     * or failed page 0 and hidden once messages arrive.
     */
    RelativeLayout emptyView;

    private String groupId;
    private String groupName;
    /**
     * A count of 1 marks a one-to-one chat. It selects the single-user menu in onCreateOptionsMenu
     * and triggers the whoIsBlocked lookup in loadData.
     */
    private int numberOfGroupMembers;
    private NewChatMsgsAdapter adapter;
    /**
     * This is a raw list shared by reference with the adapter, and every element is cast to
     * ReadGroupChatDetails. loadData clears it and refills it in place, and loadMoreData appends
     * to its end. With the reversed layout, index 0 sits at the bottom of the screen and appended
     * pages appear above it.
     */
    private List list;
    /**
     * This flag is true whenever page 0 has just been reloaded, so the scroll listener's next
     * request asks for page 1.
     */
    private boolean firstLoad = true;
    /**
     * Holds the cropped image waiting to go out with the next message. setPhoto sets it, and it is
     * cleared only after a successful send, so a failed send keeps it for a retry.
     */
    private Bitmap photo;
    /**
     * These two flags are set only from the whoIsBlocked response and are never set back to false
     * in this class. While either is true, sendMsg shows a snackbar instead of sending.
     */
    private boolean isBlocker = false;
    private boolean isAbuser = false;

    /**
     * The first request after a reload asks for page 1 because loadData already fetched page "0".
     * Later requests send the listener's page.
     */
    EndlessScrollRecyclListener scrollListener = new EndlessScrollRecyclListener(){
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            if (firstLoad) {
                loadMoreData(1);
                // The flag is cleared after the first request so that later scrolls use the
                // listener's own page count. onResume, a successful send and a chat notification
                // set it back to true.
                firstLoad = false;
            } else {
                loadMoreData(page);
            }
        }
    };

    /**
     * This factory leaves KEY_REMOVED out, so the fragment opens with an active composer.
     */
    public static NewChatMsgsFragment newInstance(String groupId, String groupName, int numberOfGroupMembers, String otherUserID) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putInt(KEY_NUMBER_OF_GROUP_MEMBERS, numberOfGroupMembers);
        bundle.putString(KEY_OTHER_USER_ID, otherUserID);
        NewChatMsgsFragment fragment = new NewChatMsgsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This factory is the same as the four-argument one plus the removed flag. Pass true to open a
     * conversation that is read-only for the current user.
     */
    public static NewChatMsgsFragment newInstance(String groupId, String groupName, int numberOfGroupMembers, String otherUserID, boolean removed) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putBoolean(KEY_REMOVED, removed);
        bundle.putInt(KEY_NUMBER_OF_GROUP_MEMBERS, numberOfGroupMembers);
        bundle.putString(KEY_OTHER_USER_ID, otherUserID);
        NewChatMsgsFragment fragment = new NewChatMsgsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and none of the block, report,
        // leave or view actions would appear.
        setHasOptionsMenu(true);

        // Injection must come before the adapter is built, because the adapter constructor
        // receives the injected user.
        getUserComponent().inject(this);

        if (getArguments() != null) {
            // The group name is read only when a group ID is present, and it is passed through
            // ApiUtils.replaceCharsFully before it is stored.
            if (getArguments().containsKey(KEY_GROUP_ID)) {
                this.groupId = getArguments().getString(KEY_GROUP_ID);
                this.groupName = ApiUtils.replaceCharsFully(getArguments().getString(KEY_GROUP_NAME));
            }
            if (getArguments().containsKey(KEY_REMOVED)) {
                this.removed = getArguments().getBoolean(KEY_REMOVED);
            }
            if (getArguments().containsKey(KEY_NUMBER_OF_GROUP_MEMBERS)) {
                this.numberOfGroupMembers = getArguments().getInt(KEY_NUMBER_OF_GROUP_MEMBERS);
            }
            if (getArguments().containsKey(KEY_OTHER_USER_ID)){
                this.otherUserID = getArguments().getString(KEY_OTHER_USER_ID);
            }
        }

        // The list and adapter are created once per fragment instance, not per view. The same list
        // survives view recreation, and loadData refills it instead of replacing it so the
        // adapter's reference stays valid.
        list = new ArrayList<>();
        adapter = new NewChatMsgsAdapter(getActivity(), list, this, this, this, this, user);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chats_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        recycler.setAdapter(adapter);

        // Initialize recycler with reverse layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        // With reverse layout and stackFromEnd both set, list index 0 is drawn at the bottom and
        // the content fills upward. That is why loadData scrolls to position 0 after a refresh.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recycler.setHasFixedSize(false);
        // The listener is added once per created view. reset() in onResume and the other reload
        // points rewinds its page counting.
        recycler.addOnScrollListener(scrollListener);

        // INVISIBLE keeps the composer's space in the layout while hiding it. The controls are
        // also disabled so the send and photo handlers cannot fire.
        if (removed) {
            layoutSendMsg.setVisibility(View.INVISIBLE);
            btnSendMsg.setEnabled(false);
            edtMsg.setEnabled(false);
            imgAddPhoto.setEnabled(false);
        }

        // Starts a members request whose response becomes the toolbar title. The title therefore
        // appears only after the server answers.
        displayNamesForiTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // Each resume reloads page 0. firstLoad and reset() are applied right after the call,
        // before the asynchronous response arrives, so the next scroll-triggered load asks for
        // page 1.
        loadData();
        firstLoad = true;
        scrollListener.reset();

        // The queue is registered here and unregistered in onPause, so notificationReceived runs
        // only while this screen is in the foreground.
        queue.register(this);
        ((HomeActivity)getActivity()).getBottomNavigationBar().setAutoHideEnabled(false);
    }

    @Override
    public void onPause() {
        // Unregistering happens first, before the activity changes, so a notification arriving
        // during pause is not delivered here.
        queue.unRegister(this);
        super.onPause();
        ((HomeActivity)getActivity()).getBottomNavigationBar().setAutoHideEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_msgs, menu);
        // One member selects the one-to-one overflow group. isBlocker swaps Block for Unblock.
        // isBlocker often arrives after the menu is first built, so loadData calls
        // supportInvalidateOptionsMenu to run this method again. Group chats use the second
        // overflow group and hide Leave once the user has been removed.
        if (numberOfGroupMembers == 1) {
            menu.findItem(R.id.action_three_dot).setVisible(true);
            if (isBlocker) {
                menu.findItem(R.id.action_block_user).setVisible(false);
                menu.findItem(R.id.action_unblock_user).setVisible(true);
            }
        } else {
            menu.findItem(R.id.action_three_dot2).setVisible(true);
            if (removed) {
                menu.findItem(R.id.action_leave_chat).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both report items lead to the same reportUser dialog. Any ID not listed here falls
        // through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_leave_chat:
                this.leaveGroupChat();
                return true;
            case R.id.action_block_user:
                this.blockUser();
                return true;
            case R.id.action_unblock_user:
                this.unblockUser();
                return true;
            case R.id.action_report_user:
                this.reportUser();
                return true;
            case R.id.action_view_user:
                pushFragment(FriendProfileFragment.newInstance(otherUserID));
                return true;
            case R.id.action_view_users:
                viewGroupUsers();
                return true;
            case R.id.action_report_users:
                this.reportUser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the member list for this group on top of the current screen.
     */
    private void viewGroupUsers() {
        pushFragment(ViewGroupUsersFragment.newInstance(groupId));
    }

    /**
     * Only the Leave button calls the server. A successful response closes this screen through
     * onBackPressed, and an unsuccessful one shows the generic error dialog.
     */
    private void leaveGroupChat() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("Leave this group?")
                .setMessage("This action cannot be undone.")
                .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The group ID is escaped with escapeCharsFully for this call, and the
                        // current user's ID and token identify the caller.
                        apiSecure.leaveGroupChat2(user.getId(), user.getAuthToken(), ApiUtils.escapeCharsFully(groupId))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                                    @Override
                                    public void onNext(RewriteResponse response) {
                                        scrollListener.markLoadingComplete();
                                        if (response.isSuccessful()) {
                                            // Leaving ends access to the conversation, so the
                                            // screen is popped instead of refreshed.
                                            getActivity().onBackPressed();
                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                        }
                                    }
                                });
                        // The dialog is dismissed right after subscribing. The request carries on
                        // and its result is handled in onNext.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        // This runs right after show(), so the event is logged when the dialog opens, whether or
        // not the user confirms.
        FirebaseAnalytics.getInstance(getContext()).logEvent("messages_group_leave", null);
    }

    /**
     * Uses the same confirm-then-call pattern as leaveGroupChat. On success the screen is closed
     * instead of updating isBlocker on this instance.
     */
    private void blockUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("Block this user?")
                .setMessage("Are you sure you want to block this person?")
                .setPositiveButton("Block", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The blocked user's ID comes first and the current user's ID second, and
                        // no auth token is sent here.
                        apiSecure.blockUser(otherUserID, user.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                                    @Override
                                    public void onNext(RewriteResponse response) {
                                        scrollListener.markLoadingComplete();
                                        if (response.isSuccessful()) {
                                            getActivity().onBackPressed();
                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Unblocking also closes the screen on success. Reopening the chat runs loadData again, which
     * queries the blocked state afresh.
     */
    private void unblockUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("Unblock this user?")
                .setMessage("Are you sure you want to unblock this person?")
                .setPositiveButton("Unblock", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The argument order differs from blockUser: auth token, then the current
                        // user's ID, then the other user's ID.
                        apiSecure.unblockUser(user.getAuthToken(), user.getId(), otherUserID)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                                    @Override
                                    public void onNext(RewriteResponse response) {
                                        scrollListener.markLoadingComplete();
                                        if (response.isSuccessful()) {
                                            getActivity().onBackPressed();
                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Builds the report dialog from a custom layout with a radio group and a free-text field.
     * Submitting sends one text to reportChat, with the group ID appended for the server side to
     * see.
     */
    private void reportUser() {
        ViewGroup viewGroup = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.view_report_conversation, null);
        final EditText otherExplain = (EditText) viewGroup.findViewById(R.id.other_explain);
        final RadioGroup reasonGroup = (RadioGroup) viewGroup.findViewById(R.id.reasonGroup);
        // A one-element array lets the anonymous listener below change the chosen reason while the
        // local variable stays effectively final.
        final String[] reason = {""};
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.reason1:
                        otherExplain.setVisibility(View.GONE);
                        // The free text is cleared when a fixed reason is chosen, because submit
                        // prefers any non-empty free text over the chosen reason.
                        otherExplain.setText("");
                        reason[0] = "It's spam.";
                        break;
                    case R.id.reason2:
                        otherExplain.setVisibility(View.GONE);
                        otherExplain.setText("");
                        reason[0] = "It's inappropriate.";
                        break;
                    // This option clears the fixed reason and shows the text field. If the user
                    // then types nothing, the report carries only the group ID line.
                    case R.id.reason9:
                        otherExplain.setVisibility(View.VISIBLE);
                        otherExplain.setText("");
                        reason[0]="";
                        break;
                    default:
                        break;
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder
                .setTitle("Report This Conversation?")
                .setView(viewGroup)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The report text is the free text if it is not empty, otherwise the
                        // selected reason, followed by a blank line and "Group ID: " plus the
                        // group ID. For example, reason1 with an empty field and group 42 sends
                        // "It's spam." then a blank line, then "Group ID: 42". With no selection
                        // and no text, only the group ID line remains.
                        apiSecure.reportChat(user.getId(), user.getAuthToken(), (TextUtils.isEmpty(otherExplain.getText().toString()) ? reason[0] : otherExplain.getText().toString()) + "\n\nGroup ID: " + groupId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                                    @Override
                                    public void onNext(RewriteResponse response) {
                                        scrollListener.markLoadingComplete();
                                        if (response.isSuccessful()) {
                                            // This success message is the same whatever the reason
                                            // was, and the conversation stays open.
                                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(),"We have received your report. Thank you.");
                                        } else {
                                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                }).setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The add-photo button leads straight to the permission check and source chooser in pickImage.
     */
    @OnClick(R.id.imgAddPhoto)
    public void addPhoto() {
        pickImage();
    }

    /**
     * If read-storage permission is not yet granted, pickImage sets a flag and returns.
     * onRequestPermissionsResult calls it again after a grant, so the chooser opens without a
     * second tap.
     */
    private void pickImage() {
        boolean avatarPermitted = requestExternalStoragePermission();
        if (!avatarPermitted) {
            clickNewPostAfterPermissionGrant = true;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setTitle("")
                .setAdapter(new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_list_item_1,
                                getResources().getStringArray(R.array.choices_profile_pic)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The indexes must match the order of the choices_profile_pic
                                // array: item 0 opens the in-app camera and item 1 opens the
                                // document picker.
                                switch (which) {
                                    case 0:
                                        takePictureInternally();
                                        break;
                                    case 1:
                                        pickPicture();
                                        break;
                                }
                            }
                        })
                .create()
                .show();
    }

    private void pickPicture() {
        // Opens the system document picker filtered to images, openable and local-only, with read
        // and persistable grants. The resolveActivity check means nothing starts when no app can
        // handle the intent. The analytics event below is logged either way.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

    /**
     * Takes a single still photo with the camera library, saved under the app's external cache
     * directory and capped at 1024*1024 bytes. The result comes back to onActivityResult under
     * PICK_FROM_CAMERA.
     */
    protected void takePictureInternally() {
        new MaterialCamera(this)
                .allowRetry(true)
                .autoSubmit(false)
                .saveDir(getActivity().getExternalCacheDir())
                .showPortraitWarning(false)
                .defaultToFrontFacing(false)
                .stillShot()
                .maxAllowedFileSize(1024*1024)
                .start(PICK_FROM_CAMERA);
        FirebaseAnalytics.getInstance(getContext()).logEvent("chat_camera_present", null);
    }

    /**
     * Permission request code matched in onRequestPermissionsResult.
     */
    private static final int PERM_READ_EXTERNAL = 4;
    /**
     * Set when pickImage had to ask for permission, and cleared once the chooser has been reopened
     * after a grant.
     */
    private boolean clickNewPostAfterPermissionGrant = false;
    private boolean externalStoragePermitted = true;

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the request,
     * through a rationale dialog when the system says one should be shown, and returns false at
     * once. The user's answer arrives later in onRequestPermissionsResult.
     */
    private boolean requestExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            externalStoragePermitted = false;

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The request is made only from the OK button. Choosing Not now leaves the
                // permission ungranted, and pickImage's pending flag stays set.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
                alertDialog.setMessage(R.string.permission_rationale_moments)
                        .setTitle(R.string.permissions)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERM_READ_EXTERNAL);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.not_now, null)
                        .show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERM_READ_EXTERNAL);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERM_READ_EXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    externalStoragePermitted = true;
                    // try again
                    if (clickNewPostAfterPermissionGrant) {
                        // pickImage runs before the flag is cleared. Permission is granted at this
                        // point, so pickImage goes straight to the chooser and does not set the
                        // flag again.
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
     * Fetches the first page, sent as the string "0", and, for one-to-one chats, the blocked
     * state. Both requests run in parallel, so neither result depends on the order of their
     * responses.
     */
    private void loadData() {
        apiSecure.readGroupChat(user.getId(), user.getAuthToken(), groupId, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<ReadGroupChatDetails>>>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                    @Override
                    public void onNext(RewriteResponse<List<ReadGroupChatDetails>> response) {
                        if (response.isSuccessful()) {
                            // A successful response whose error text contains "No Record" is
                            // treated as an empty conversation and the list is left untouched. Any
                            // other successful response replaces the list contents.
                            if (!response.getError().contains("No Record")) { // We have results
                                //setting empty view to gone
                                emptyView.setVisibility(View.GONE);

                                // The list is cleared and refilled in place so the adapter keeps
                                // its reference. A full notifyDataSetChanged is used because every
                                // row may have changed.
                                list.clear();
                                list.addAll(response.getDetails());
                                adapter.notifyDataSetChanged();
                                // Position 0 is the bottom row in the reversed layout, so this
                                // brings the view back to the bottom after a refresh.
                                if (list.size() > 0 && recycler != null) {
                                    recycler.scrollToPosition(0);
                                }
                            }
                            else {
                                // we got an empty record
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An unsuccessful response shows the empty view and the server's error
                            // text, but keeps whatever rows were already in the list.
                            emptyView.setVisibility(View.VISIBLE);
                            scrollListener.markLoadingComplete();
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                        }
                    }
                });
        if (numberOfGroupMembers == 1) {
            // This lookup is made only for one-to-one chats. Its result gates sending and the
            // Block or Unblock menu item.
            apiSecure.whoIsBlocked(user.getId(), user.getAuthToken(), otherUserID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<WhoIsBlockedData>>(null, null, null) {
                        @Override
                        public void onNext(RewriteResponse<WhoIsBlockedData> response) {
                            if (response.isSuccessful() && response.getDetails() != null) {
                                // The current user is the blocker. The options menu is rebuilt so
                                // onCreateOptionsMenu shows Unblock instead of Block.
                                if (response.getDetails().getBlockerid().equals(user.getId())) {
                                    isBlocker = true;
                                    getActivity().supportInvalidateOptionsMenu();
                                }
                                // The current user is on the receiving side of the block. This
                                // hides nothing from the menu, but sendMsg will refuse to send.
                                if (response.getDetails().getAbuserid().equals(user.getId())) {
                                    isAbuser = true;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Appends a later page after the existing rows. For example, with 20 rows loaded and a page of
     * 15, items land at indexes 20 to 34 and the adapter is told about exactly that range. A "No
     * Record" page adds nothing, and a failed response shows the server's error.
     */
    private void loadMoreData(int page) {
        apiSecure.readGroupChat(user.getId(), user.getAuthToken(), groupId, String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<ReadGroupChatDetails>>>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                    @Override
                    public void onNext(RewriteResponse<List<ReadGroupChatDetails>> response) {
                        if (response.isSuccessful()) {
                            if (!response.getError().contains("No Record")) {
                                int positionStart = list.size();
                                list.addAll(positionStart, response.getDetails());
                                adapter.notifyItemRangeInserted(positionStart, response.getDetails().size());
                            }
                        } else{
                            scrollListener.markLoadingComplete();
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                        }
                    }
                });
    }

    /**
     * A send is rejected only when there is no photo and the text is empty, so a photo alone is
     * enough. Blocked or unavailable conversations get a snackbar instead of a request.
     */
    @OnClick(R.id.btnSendMsg)
    public void sendMsg() {
        if (photo == null && (edtMsg.getText() == null || StringUtil.isEmpty(edtMsg.getText().toString()))) {
            edtMsg.setError(getString(R.string.err_cannot_be_empty));
            return;
        }

        if (isBlocker) {
            Snackbar snackbar = Snackbar
                    .make(((HomeActivity)getActivity()).getBottomNavigationBar(), "You've blocked this person.", Snackbar.LENGTH_SHORT);
            View view = snackbar.getView();
            TextView tv= (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
            snackbar.show();
        }
        else if (isAbuser) {
            Snackbar snackbar = Snackbar
                    .make(((HomeActivity)getActivity()).getBottomNavigationBar(), "This person is unavailable.", Snackbar.LENGTH_SHORT);
            View view = snackbar.getView();
            TextView tv= (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
            snackbar.show();
        }
        else {
            insertGroupChat();
        }
        // The thumbnail preview is removed from the text field on every path past validation,
        // including the blocked ones. The photo field itself is cleared only after a successful
        // send.
        edtMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Sends the message through one of two insertGroupChat overloads, a multipart one when a photo
     * is pending and a plain one otherwise. Both share one subscriber, which restores the
     * controls.
     */
    private void insertGroupChat() {
        // The controls stay disabled until onNext or onError runs, so a second tap cannot send the
        // same message twice.
        enableButtons(false);
        // The text is escaped before sending. With a photo and no text, an empty escaped string is
        // sent along with the image.
        String chatMsg = ApiUtils.escapeCharsFully(edtMsg.getText().toString());
        Observable<RewriteResponse> o;
        if (photo != null) {

            // need to prepare image and body

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole bitmap is re-encoded as JPEG at quality 100 in memory. The crop screen's
            // requested size of 1500 by 1500 bounds how large this buffer gets.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            // create RequestBody instance from file
            RequestBody requestBodyP = RequestBody.create(
                    MediaType.parse("image/jpeg"), bos.toByteArray());
            MultipartBody.Part bodyP =
                    MultipartBody.Part.createFormData("photo", ApiUtils.randomizeFileName(".jpg"), requestBodyP);

            o = apiSecure.insertGroupChat(user.getId(), chatMsg, groupId, user.getAuthToken(), bodyP);
        } else {
            o = apiSecure.insertGroupChat(user.getId(), chatMsg, groupId, user.getAuthToken());
        }

        o.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                    // This runs for any response. On success it clears the photo and text, then
                    // reloads from page 0 and resets paging; otherwise it keeps them and shows an error.
                    @Override
                    public void onNext(RewriteResponse response) {
                        enableButtons(true);
                        if (!response.isSuccessful()) {
                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                            return;
                        }
                        photo = null;
                        edtMsg.setText("");
                        loadData();
                        firstLoad = true;
                        scrollListener.reset();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is handled by the base subscriber first, then the controls are
                        // re-enabled so the user can retry with the same text and photo.
                        super.onError(e);
                        enableButtons(true);                    }
                });
    }


    /**
     * Camera and gallery results both go to the crop screen. Only the crop result sets the photo
     * and its preview. Codes not listed here go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera library returns the saved file as the intent's data string, which
                    // is parsed back into a Uri.
                    cropImage(Uri.parse(data.getDataString()));
                }
                break;

            case PICK_FROM_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    cropImage(data.getData());
                }
                break;

            case CROP_FROM_CAMERA:
                // The crop result is read before the result code is checked because the error
                // branch needs it as well.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    setPhoto(result.getUri());
                    // The thumbnail is square, with sides equal to the text field's height minus 5
                    // pixels. For a 120-pixel field that gives a 115 by 115 preview, drawn at the
                    // field's left edge.
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(photo, edtMsg.getHeight() - 5, edtMsg.getHeight() - 5, true));
                    edtMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    FirebaseAnalytics.getInstance(getContext()).logEvent("messages_group_sent_photo", null);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // A crop error is only printed, and the previous photo, if any, stays pending.
                    result.getError().printStackTrace();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Opens the crop screen with a fixed 1:1 aspect ratio, a requested output of 1500 by 1500, a
     * rectangular shape, no guidelines and no auto zoom. Starting it with this fragment makes the
     * result come back to this fragment's onActivityResult.
     */
    private void cropImage(Uri uri) {
        CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .setRequestedSize(1500, 1500)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAutoZoomEnabled(false)
                .start(getContext(), this);
    }

    /**
     * Decodes the whole cropped image into memory through the content resolver. On an exception,
     * the error is printed and photo keeps its previous value.
     */
    private void setPhoto(Uri uri) {
        try {
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            photo = BitmapFactory.decodeStream(inputStream, null, null);
            inputStream.close();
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
     * A NullPointerException is caught and printed, so a response that arrives after the views are
     * gone does not crash the app.
     */
    private void enableButtons(boolean enabled) {
        try {
            btnSendMsg.setEnabled(enabled);
            imgAddPhoto.setEnabled(enabled);
            edtMsg.setEnabled(enabled);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the first and last names of every member except the current user with ", " and writes
     * the unescaped result into the chattingNames view. The flag b only prevents a leading comma.
     * For example, members Ann Lee, Bo Kim and the user give "Ann Lee, Bo Kim".
     */
    private void displayNames() {
        apiSecure.groupChatPeople(user.getId(), user.getAuthToken(), groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> response) {
                        if (response.isSuccessful()) {
                           Boolean b = false;
                           String name = "";

                            for (int i = 0; i < response.getDetails().size(); i++) {
                                if (!response.getDetails().get(i).getId().equals(user.getId())) {
                                    if (!b) {
                                        b = true;
                                        name = name.concat(response.getDetails().get(i).getFirstName() + " " + response.getDetails().get(i).getLastName());
                                    }
                                    else {
                                        name = name.concat(", " + response.getDetails().get(i).getFirstName() + " " + response.getDetails().get(i).getLastName());
                                    }
                                }
                            }
                            chattingNames.setText(ApiUtils.replaceCharsFully(name));
                        }
                    }
                });
    }

    /**
     * Builds the same joined names as displayNames, but sets them as the toolbar title without
     * unescaping.
     */
    private void displayNamesForiTitle() {
        apiSecure.groupChatPeople(user.getId(), user.getAuthToken(), groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> response) {
                        if (response.isSuccessful()) {
                            // b stays false until the first other member has been added, so only
                            // later names get the ", " prefix. If the user is alone, the title
                            // becomes an empty string.
                            Boolean b = false;
                            String name = "";

                            for (int i = 0; i < response.getDetails().size(); i++) {
                                if (!response.getDetails().get(i).getId().equals(user.getId())) {
                                    if (!b) {
                                        b = true;
                                        name = name.concat(response.getDetails().get(i).getFirstName() + " " + response.getDetails().get(i).getLastName());
                                    }
                                    else {
                                        name = name.concat(", " + response.getDetails().get(i).getFirstName() + " " + response.getDetails().get(i).getLastName());
                                    }
                                }
                            }
                            ((HomeActivity) getActivity()).setToolbarTxt(name);
                        }
                    }
                });
    }

    /**
     * Only messages with an image react to a tap, which opens the image full screen. Taps on
     * text-only rows do nothing.
     */
    @Override
    public void itemClicked(int position) {
        ReadGroupChatDetails details = (ReadGroupChatDetails) list.get(position);
        if (!StringUtil.isEmpty(details.getChatImage())) {
            pushFragment(ImageViewerFragment.newInstance(details.getChatImage()));
        }
    }

    @Override
    public void itemLongClicked(int position) {

        // The position is captured at long-click time. The delete callback later removes the list
        // entry with the same message ID, wherever it is then.
        final ReadGroupChatDetails msg = (ReadGroupChatDetails) list.get(position);

        // findViewByPosition returns the row only while it is laid out on screen. The grey
        // highlight is undone both when Delete is tapped and when the popup is dismissed.
        final View cell = recycler.getLayoutManager().findViewByPosition(position);

        cell.setBackgroundColor(getResources().getColor(R.color.grey));

        SpannableString spannable = new SpannableString("Delete");
        // The span covers the whole word, so the popup's first item is drawn in red. That item is
        // assumed to be the delete entry of menu_chats_delete.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), 0);

        final PopupMenu popupMenu = new PopupMenu(getContext(), cell);
        popupMenu.inflate(R.menu.menu_chats_delete);
        popupMenu.getMenu().getItem(0).setTitle(spannable);

        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.chats_delete_submenu_item) {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                            // The message is deleted by its cid. The list is changed only after
                            // the server reports success.
                            apiSecure.deleteMessage(user.getId(), user.getAuthToken(), msg.getCid())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatMsgsFragment.this, getActivity(), NewChatMsgsFragment.this) {
                                        @Override
                                        public void onNext(RewriteResponse response) {
                                            if (response.isSuccessful()) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    // Both IDs are compared as strings, so the match
                                                    // works whatever numeric or text type getCid
                                                    // returns. Only the first match is removed.
                                                    if (String.valueOf(((ReadGroupChatDetails) list.get(i)).getCid()).equals(String.valueOf(msg.getCid()))) {
                                                        list.remove(i);
                                                        adapter.notifyItemRemoved(i);
                                                        break;
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                // On failure the server's error text is shown and
                                                // the message stays in the list.
                                                AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                                            }
                                        }
                                    });
                        }
                        return true;
                    }
                }
        );

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                cell.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        popupMenu.show();
    }

    @Override
    public void linksClicked(int position, String text, AutoLinkMode autoLinkMode) {
        if (autoLinkMode.toString().equals("Url") || autoLinkMode.toString().equals("Custom")) {
            String url = text;
            url = url.replaceAll("\\s+","");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url));
            startActivity(browserIntent);
        }
    }

    @Override
    public boolean notificationReceived(Notification notification, boolean inForeground) {
        // A video-call notification opens the accept-or-reject screen, using the notification's
        // alert text and ID.
        if (notification.getType().equals("videoChat")) {
            startActivity(VideoChatAcceptRejectActivity.newIntent(getActivity(), notification, notification.getAlert(), notification.getId()));

        } else if (notification.isChat()) {
            // The reload is posted to the UI thread because it touches the list, adapter and
            // views. It uses the same page-0 reload sequence as onResume.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                    firstLoad = true;
                    scrollListener.reset();
                }
            });
        }
        // True is returned for every notification type, including types neither branch handles.
        return true;
    }

    @Override
    public int priority() {
        return 3;
    }

    /**
     * This method is left empty, so calls to it have no effect on this screen.
     */
    public void showActivityNotifPopUp(Notification notification) { }
}

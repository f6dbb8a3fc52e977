/*
 * Shows the members of one group chat in a vertical list. newInstance puts the group id in the
 * arguments, onCreate injects the API client and current user and reads the id back, and
 * onViewCreated builds the list and starts one request. The answer arrives on the main thread and
 * replaces the shared members list that the adapter reads. A failed answer that carries a message
 * shows an alert, and an empty list shows the empty-state text instead of rows.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.ViewGroupUsersResponse;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists the members of one group chat, each with photo and name.
 */
public class ViewGroupUsersFragment extends BaseUserFragment implements HomeActivity.ITitle {

    private static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    @Inject
    ISecureClient userApi;
    @Inject
    UserDetails user;

    private String groupId;
    /**
     * Shared by loadMembers, which refills it, and the adapter, which reads its size and rows; it
     * is only changed on the main thread, where the adapter also reads it.
     */
    private final List<ViewGroupUsersResponse.ViewGroupUsersResponseDetails> members = new ArrayList<>();
    private RecyclerView recycler;
    private TextView emptyView;
    private MembersAdapter adapter;

    /**
     * The id travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ViewGroupUsersFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        ViewGroupUsersFragment fragment = new ViewGroupUsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run here, before onViewCreated, because loadMembers needs userApi and
        // user.
        getUserComponent().inject(this);
        // Without arguments groupId stays null and is sent to the server as null.
        if (getArguments() != null) {
            groupId = getArguments().getString(KEY_GROUP_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_group_users, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = view.findViewById(R.id.groupUsersRecycler);
        emptyView = view.findViewById(R.id.groupUsersEmpty);
        adapter = new MembersAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The 1 is DividerItemDecoration's vertical orientation, so a line is drawn between rows.
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recycler.setAdapter(adapter);
        // The request runs each time the view is created, so a screen rebuilt from the back stack
        // loads the members again.
        loadMembers();
    }

    private void loadMembers() {
        userApi.groupChatUsers(user.getId(), user.getAuthToken(), groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<ViewGroupUsersResponse>(this, getActivity(), this) {
                    @Override
                    public void onNext(ViewGroupUsersResponse response) {
                        // Clearing first means a failed answer leaves an empty list rather than
                        // the previous members.
                        members.clear();
                        if (response.successful() && response.getDetails() != null) {
                            members.addAll(response.getDetails());
                        } else if (response.getMessage() != null) {
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getMessage());
                        }
                        // The empty-state visibility and notifyDataSetChanged run together, so the
                        // adapter picks up the new size and the empty text matches it. For
                        // example, zero members shows the text, and three members hides it and
                        // shows three rows.
                        if (emptyView != null) {
                            emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public String titleString() {
        // A fixed title handed to the HomeActivity.ITitle host.
        return "Members";
    }

    /**
     * Builds each row from members at its position, so the row count always equals members.size().
     */
    private class MembersAdapter extends RecyclerView.Adapter<MemberViewHolder> {

        /**
         * One circle crop, built once per adapter from Glide's shared bitmap pool and reused by
         * every row.
         */
        private final CropCircleTransformation circleTransform =
                new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool());

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview_group_member, parent, false));
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            ViewGroupUsersResponse.ViewGroupUsersResponseDetails member = members.get(position);
            holder.name.setText(ApiUtils.replaceCharsFully(member.getFirstname() + " " + member.getLastname()));
            // With a photo name, the avatar URL is built from the member's uid and photo and then
            // circle-cropped, with the placeholder shown while it loads.
            if (member.getPhoto() != null) {
                Glide.with(holder.itemView.getContext())
                        .load(UserDetails.getUserAvaterUrl(member.getUid(), member.getPhoto()))
                        .asBitmap()
                        .transform(circleTransform)
                        .placeholder(R.drawable.img_user_placeholder)
                        .into(holder.photo);
            } else {
                // Rows are recycled, so cancelling any pending load stops an earlier member's
                // photo from landing here after the placeholder is set.
                Glide.clear(holder.photo);
                holder.photo.setImageResource(R.drawable.img_user_placeholder);
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    /**
     * Looks up the photo and name views once per inflated row, so binding needs no further
     * lookups.
     */
    private static class MemberViewHolder extends RecyclerView.ViewHolder {

        final ImageView photo;
        final TextView name;

        MemberViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.groupUserPhoto);
            name = itemView.findViewById(R.id.groupUserName);
        }
    }
}

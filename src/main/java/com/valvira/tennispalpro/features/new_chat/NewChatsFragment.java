/*
 * Shows the signed-in user's chat list inside HomeActivity. It loads the first page from the
 * chat-users endpoint into a list behind NewChatsAdapter, and appends later pages when the endless
 * scroll listener asks for them. A full reload, whether from resume, swipe or an incoming chat
 * notification, resets paging through the firstLoad flag and the listener's reset, so the next
 * scroll-triggered request is for page 1. Tapping a row opens NewChatMsgsFragment, a long press
 * offers deletion, and the FAB opens the chat search. A user selection returned under
 * SEARCH_ACTIVITY creates a chat group, and the fragment stays registered with the notification
 * queue only between onResume and onPause.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.facebook.FacebookSdk;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.SearchUser;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.chat_search.FragmentChatSearch;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ChatUsersDetailsData;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ChatUsersResponse;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.firebase.INotificationConsumer;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.modules.UserManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.valvira.tennispalpro.ui.EndlessScrollRecyclListener;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DrawableUtil;
import com.valvira.tennispalpro.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own item click, long-click and notification listener, and supplies the FAB action
 * and the title text for HomeActivity.
 */
public class NewChatsFragment extends BaseUserFragment implements ItemClickListener,
        ItemLongClickListener, INotificationConsumer, HomeActivity.IFab, HomeActivity.ITitle
{

    public SharedPreferences preferences;
    @Inject
    ISecureClient apiSecure;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private NewChatsAdapter adapter;
    @Inject
    UserDetails user;
    @Inject
    NotificationQueue queue;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    /**
     * Raw-typed rows: loadData replaces the contents with page 0 and loadMoreData appends later
     * pages, each element a ChatUsersDetailsData that passed the isHidden check for the current
     * user, and every change is followed by an adapter notification.
     */
    List list;
    /**
     * Made visible whenever a reload leaves no visible rows or the request fails.
     */
    RelativeLayout emptyView;
    LinearLayout subscriptionOverlay;
    @Inject
    UserManager userManager;

    /**
     * True right after a full reload; the scroll listener reads it to request page 1 instead of
     * its own page number, then clears it.
     */
    private boolean firstLoad = true;
    /**
     * Users picked on the search screen, kept from the most recent handled onActivityResult.
     */
    private ArrayList<SearchUser> searchUsers;

    public static NewChatsFragment newInstance()
    {
        return new NewChatsFragment();
    }

    /**
     * Request code answered by onActivityResult; results under any other code go to the
     * superclass.
     */
    private static final int SEARCH_ACTIVITY = 1001;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Injection has to come before the adapter is built, because the adapter is handed user,
        // which is unset until injected.
        this.getUserComponent().inject(this);
        list = new ArrayList();
        adapter = new NewChatsAdapter(getActivity(), list, this, this, user);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        return inflater.inflate(R.layout.fragment_new_chats, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        subscriptionOverlay = view.findViewById(R.id.subscription_overlay);
        emptyView = view.findViewById(R.id.emptyView);


        recycler.setAdapter(adapter);
        // The 1 is DividerItemDecoration's vertical orientation, matching the vertical layout
        // manager set next.
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setHasFixedSize(false);
        recycler.addOnScrollListener(scrollListener);
        ViewUtil.styleSwipRefreshLayout(swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A swipe reloads page 0 and re-arms paging so the next scroll-triggered load
                // starts again at page 1.
                loadData();
                firstLoad = true;
                scrollListener.reset();
            }
        });
    }

    public void onResume()
    {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // Re-reads the user from UserManager so the id and token sent by every request reflect its
        // current details rather than the instance injected in onCreate.
        user = userManager.getUserDetails();
        loadData();
        firstLoad = true;
        scrollListener.reset();
        // Paired with unRegister in onPause, so the fragment is registered for notifications only
        // while it is resumed.
        queue.register(this);
        ((HomeActivity) getActivity()).getBottomNavigationBar().setAutoHideEnabled(true);
        ((HomeActivity) getActivity()).getFab().setImageDrawable(DrawableUtil.
                createVectorDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_search_fab,
                        R.color.white));
        subscriptionOverlay.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).getFab().setVisibility(View.VISIBLE);
    }

    public void showActivityNotifPopUp(Notification notification)
    {

    }

    public void onPause()
    {
        // Undoes the registration made in onResume before the base class pauses.
        queue.unRegister(this);
        super.onPause();
        ((HomeActivity) getActivity()).getFab().setVisibility(View.INVISIBLE);
    }

    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data
    )
    {
        // Only a successful result under SEARCH_ACTIVITY is handled; the size of the returned user
        // list picks the branch: 0 shows a failure dialog, 1 creates a chat with that user
        // directly, and 2 or more go through showGroupChatNameDialog.
        if ( requestCode == SEARCH_ACTIVITY && resultCode == Activity.RESULT_OK )
        {
            if ( data.hasExtra("search_user_list") )
            {
                searchUsers = data.getParcelableArrayListExtra("search_user_list");
                if ( searchUsers.size() == 0 )
                    showGroupChatNameDialogUnsuccessful();
                else if ( searchUsers.size() == 1 )
                    createChatGroup2(searchUsers, "");
                else
                    showGroupChatNameDialog(searchUsers);
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shown when the search screen returned an empty selection.
     */
    private void showGroupChatNameDialogUnsuccessful()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.name_group_chat_title_unsuccesful));
        builder.setMessage(getString(R.string.name_group_chat_message_unsuccessful));
        builder.setPositiveButton(getString(R.string.ok), null);
        final AlertDialog dialog = builder.create();
        // getButton only returns the positive button once the dialog is showing, so its click
        // handler is attached from onShow; the handler just dismisses the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {

            @Override
            public void onShow(DialogInterface dialogInterface)
            {

                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Passes the selection straight on with an empty group name, the same call the single-user
     * branch makes.
     */
    private void showGroupChatNameDialog(ArrayList<SearchUser> searchUsers) {
        createChatGroup2(searchUsers, "");
    }

    /**
     * Joins the selected users' uids with ", " and no trailing separator, so uids 12, 40 and 7
     * become "12, 40, 7", then sends that string with the current user's id and token.
     */
    private void createChatGroup2(final ArrayList<SearchUser> searchUsers, final String s)
    {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < searchUsers.size(); i++ )
        {
            sb.append(searchUsers.get(i).getUid());
            if ( i != searchUsers.size() - 1 )
                sb.append(", ");
        }
        apiSecure
                .createChatGroup2(
                        user.getId(),
                        sb.toString(),
                        user.getAuthToken()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<CreateChatGroup2Details>>(this,
                        getActivity(), this)
                {
                    @Override
                    public void onNext(RewriteResponse<CreateChatGroup2Details> response)
                    {
                        // On success opens the new group's message screen, passing the member
                        // count and the first selected user's id; otherwise the server's error
                        // text is shown.
                        if ( response.isSuccessful() )
                        {
                            pushFragment(NewChatMsgsFragment.newInstance(response.getDetails().
                                    getGroupid(), "", searchUsers.size(), searchUsers.get(0).
                                    getUserDetails().getId()));
                        }
                        else
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                    }
                });
    }

    /**
     * Fetches page 0 and replaces the whole list with it, leaving out chats the current user has
     * hidden.
     */
    private void loadData()
    {
        apiSecure
                .chatUsers(
                        user.getId(),
                        user.getAuthToken(),
                        0
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<ChatUsersResponse>(this, getActivity(), this)
                {
                    @Override
                    public void onNext(ChatUsersResponse response)
                    {
                        if ( response.isSuccessful() )
                        {
                            // Example: 3 chats returned with 1 hidden by this user leave 2 rows
                            // and the empty view stays gone; if all 3 are hidden the list ends up
                            // empty and the check below shows the empty view again.
                            if ( response.getDetails() != null && ! response.getDetails().isEmpty() )
                            {
                                emptyView.setVisibility(View.GONE);
                                if ( swiperefresh != null )
                                    swiperefresh.setRefreshing(false);
                                list.clear();
                                for ( int i = 0; i < response.getDetails().size(); i++ )
                                    if ( ! response.getDetails().get(i).isHidden(user.getId()) )
                                        list.add(response.getDetails().get(i));
                                if ( list.isEmpty() )
                                    emptyView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                // An empty or missing page still clears the old rows, so stale
                                // chats do not stay on screen.
                                emptyView.setVisibility(View.VISIBLE);
                                list.clear();
                                adapter.notifyDataSetChanged();
                                if ( swiperefresh != null )
                                    swiperefresh.setRefreshing(false);
                            }
                        }
                        else
                        {
                            // A failed response also clears the rows before the error text is
                            // shown.
                            emptyView.setVisibility(View.VISIBLE);
                            if ( swiperefresh != null )
                                swiperefresh.setRefreshing(false);
                            list.clear();
                            adapter.notifyDataSetChanged();
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(),
                                    response.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Shows the empty view, then defers to ErrorHandlingSubscriber before
                        // stopping the refresh spinner.
                        emptyView.setVisibility(View.VISIBLE);
                        super.onError(e);
                        if ( swiperefresh != null )
                            swiperefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Appends one further page to the end of list, again skipping chats hidden for the current
     * user.
     */
    private void loadMoreData(int page)
    {
        apiSecure
                .chatUsers(
                        user.getId(),
                        user.getAuthToken(),
                        page
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<ChatUsersResponse>(this, getActivity(), this)
                {
                    @Override
                    public void onNext(ChatUsersResponse response)
                    {
                        if ( response.isSuccessful() )
                        {
                            // A successful response carrying this message means there is no
                            // further data, so nothing is appended.
                            if ( ! response.getError().contains("No more chat data found") )
                            {
                                if ( swiperefresh != null )
                                    swiperefresh.setRefreshing(false);
                                // start is the first new position and cnt the next free one; e.g.
                                // 10 rows plus a page of 5 with 2 hidden fills positions 10 to 12,
                                // cnt ends at 13, and the adapter is told of 3 items inserted from
                                // 10.
                                int start = list.size();
                                int cnt = start;
                                for ( int i = 0; i < response.getDetails().size(); i++ )
                                    if ( ! response.getDetails().get(i).isHidden(user.getId()) )
                                    {
                                        list.add(cnt, response.getDetails().get(i));
                                        cnt++;
                                    }
                                adapter.notifyItemRangeInserted(start, cnt - start);
                            }
                        }
                        else
                        {
                            if ( swiperefresh != null )
                                swiperefresh.setRefreshing(false);
                            scrollListener.markLoadingComplete();
                            adapter.notifyDataSetChanged();
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(),
                                    response.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        if ( swiperefresh != null )
                            swiperefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Attached in onViewCreated; every full reload calls reset() on it and raises firstLoad at the
     * same time.
     */
    EndlessScrollRecyclListener scrollListener = new EndlessScrollRecyclListener()
    {
        @Override
        public void onLoadMore(int page, int totalItemsCount)
        {
            // The first load after a reset always asks for page 1
            if ( firstLoad )
            {
                loadMoreData(1);
                firstLoad = false;
            }
            else
                loadMoreData(page);
        }
    };

    @Override
    public void itemClicked(int position)
    {
        // Rows are ChatUsersDetailsData as placed by the load methods; the chat screen gets the
        // group id, the member count, the first member's id and whether the chat is marked removed
        // for the current user.
        ChatUsersDetailsData chat = (ChatUsersDetailsData) adapter.getItems().get(position);
        pushFragment(NewChatMsgsFragment.newInstance(chat.getGroupid(), "", chat.getUsers().size(),
                chat.getUsers().get(0).getId(), chat.isRemoved(user.getId())));
    }

    @Override
    public void itemLongClicked(final int position)
    {
        final ChatUsersDetailsData chatUsersDetailsData = (ChatUsersDetailsData) adapter.getItems().get(position);
        // The row's view is darkened while the popup is open; both choosing delete and dismissing
        // the popup set it back to white.
        final View cell = recycler.getLayoutManager().findViewByPosition(position);
        cell.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        // The first menu item's title is replaced with a red "Delete" span.
        SpannableString text = new SpannableString("Delete");
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), 0);
        PopupMenu menu = new PopupMenu(getContext(), cell);
        menu.inflate(R.menu.menu_chats_delete);
        menu.getMenu().getItem(0).setTitle(text);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if ( item.getItemId() == R.id.chats_delete_submenu_item )
                {
                    cell.setBackgroundColor(getResources().getColor(R.color.white));
                    // The server deletes the chat first; the row is removed locally only after a
                    // successful response.
                    apiSecure
                            .deleteChatroom(
                                    user.getId(),
                                    user.getAuthToken(),
                                    chatUsersDetailsData.getGroupid()
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(NewChatsFragment.this,
                                    getActivity(), NewChatsFragment.this)
                            {
                                @Override
                                public void onNext(RewriteResponse response)
                                {
                                    if ( response.isSuccessful() )
                                    {
                                        // Removes the row whose group id matches the deleted chat, if it is still listed.
                                        int index = -1;
                                        for ( int i = 0; i < adapter.getItems().size(); i++ )
                                            if ( String.valueOf(((ChatUsersDetailsData) adapter.getItems().get(i)).getGroupid())
                                                    .equals(String.valueOf(chatUsersDetailsData.getGroupid())) )
                                                index = i;
                                        if ( index >= 0 )
                                        {
                                            adapter.getItems().remove(index);
                                            adapter.notifyItemRemoved(index);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Once the last row is gone the empty view comes back.
                                        if ( adapter.getItemCount() == 0 )
                                            emptyView.setVisibility(View.VISIBLE);
                                    }
                                    else
                                        AlertDialogUtil.showAlertDialog(getActivity(),
                                                response.getError());
                                }
                            });
                }
                // Returning true reports every menu click as handled, including items other than
                // delete.
                return true;
            }
        });
        menu.setOnDismissListener(new PopupMenu.OnDismissListener()
        {
            @Override
            public void onDismiss(PopupMenu menu)
            {
                cell.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        menu.show();
    }

    /**
     * Video-chat notifications open the accept/reject screen at once, chat notifications trigger a
     * full reload as a swipe does, and every notification is reported as handled by returning
     * true.
     */
    @Override
    public boolean notificationReceived(Notification notification, boolean andShow)
    {

        if (notification.getType().equals("videoChat")){

            Intent intent = VideoChatAcceptRejectActivity.newIntent(getActivity(),notification,
                    notification.getAlert(),notification.getId());
            startActivity(intent);
        } else if ( notification.isChat() )
        {
            // The reload touches views and the adapter, so it is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    loadData();
                    scrollListener.reset();
                    adapter.notifyDataSetChanged();
                    firstLoad = true;
                }
            });
        }
        return true;
    }

    @Override
    public void onFabClicked()
    {
        // The FAB, given a search icon in onResume, opens the chat search screen.
        pushFragment(FragmentChatSearch.newInstance());
    }

    @Override
    public String titleString()
    {
        return "Chat";
    }


    @Override public int priority() {
        return 3;
    }

}

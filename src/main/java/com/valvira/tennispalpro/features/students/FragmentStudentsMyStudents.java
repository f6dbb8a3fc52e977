/*
 * Shows the coach's accepted students as a searchable list backed by a RecyclerView, with a
 * swipe-to-refresh gesture and a shared error view for empty, failed and no-match states. loadData
 * fetches the roster from IApiClient, copies it into both acceptedList (what the adapter shows)
 * and searchEditTextList (the unfiltered backup), and sets which views are visible. The search
 * TextWatcher rebuilds acceptedList from the backup on each keystroke. Row callbacks open a
 * profile, create a chat group and open it, or offer removal through a popup menu that reloads the
 * roster when the server confirms.
 */
package com.valvira.tennispalpro.features.students;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class FragmentStudentsMyStudents extends BaseUserFragment implements StudentsListAcceptedItemDelegate.StudentsListAcceptedClickListener, ItemLongClickListener {

    @Inject
    UserDetails userDetails;

    @Inject
    IApiClient iApiClient;

    @Inject
    ISecureClient iSecureClient;

    private RecyclerView studentsAcceptedRecyler;
    SwipeRefreshLayout swiperefresh;
    LinearLayout errorView;
    ImageView errorImage;
    TextView errorText;

    LinearLayout linLaySearch;
    EditText searchEditText;

    private StudentsListAcceptedAdapter acceptedAdapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so it is always changed in
     * place (clear then addAll) followed by notifyDataSetChanged; reassigning the field would
     * leave the adapter showing the old list.
     */
    List acceptedList;
    /**
     * Holds the full roster from the last successful load; search filtering always reads from here
     * so that deleting characters can bring back rows that an earlier query hid.
     */
    List searchEditTextList;

    public FragmentStudentsMyStudents() {

    }

    public static FragmentStudentsMyStudents newInstance() {
        Bundle args = new Bundle();

        FragmentStudentsMyStudents fragment = new FragmentStudentsMyStudents();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads userDetails, iApiClient or iSecureClient, since
        // those fields stay null until then.
        getUserComponent().inject(this);
        searchEditTextList = new ArrayList<>();
        acceptedList = new ArrayList<>();
        acceptedAdapter = new StudentsListAcceptedAdapter(getActivity(), acceptedList, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // swiperefresh is only assigned in onViewCreated, so a visibility hint that arrives before
        // the view exists skips the load; onViewCreated then performs the first load itself.
        if (isVisibleToUser) {
            if (swiperefresh != null) {
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_students_mystudents, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        errorView = (LinearLayout) view.findViewById(R.id.errorView);
        errorImage = (ImageView) view.findViewById(R.id.errorImage);
        errorText = (TextView) view.findViewById(R.id.errorText);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

        });


        studentsAcceptedRecyler = (RecyclerView) view.findViewById(R.id.studentsAcceptedRecyler);
        studentsAcceptedRecyler.setAdapter(acceptedAdapter);
        studentsAcceptedRecyler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        studentsAcceptedRecyler.setHasFixedSize(false);


        // The response is delivered through observeOn(mainThread), which runs after onViewCreated
        // returns on the main thread, so linLaySearch and searchEditText below are already
        // assigned when onNext touches them.
        loadData();

        linLaySearch = (LinearLayout) view.findViewById(R.id.linLaySearch);
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);

        // search
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Example: typing " John Sm " gives "john sm" after lowercasing and trimming, and
                // "johnsm" once inner whitespace is removed.
                String searchString = cs.toString().toLowerCase().trim().replaceAll("\\s+", ""); //remove all whitespaces
                // The emptiness test uses the raw text, not searchString, so input of only spaces
                // goes to the filter branch with an empty searchString; an empty string is
                // contained in every name, so every student matches.
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {

                    // An empty box restores the full backup and hides any "No Matches" message
                    // left by an earlier query.
                    acceptedList.clear();
                    acceptedList.addAll(searchEditTextList);
                    acceptedAdapter.notifyDataSetChanged();
                    errorView.setVisibility(View.GONE);

                } else {

                    List searchResultList = new ArrayList<>();

                    // A student matches if the query occurs in the first name, the last name, or
                    // both joined with no space, each lowercased and passed through
                    // ApiUtils.replaceCharsFully; for "johnsm" a student John Smith matches only
                    // through the joined form "johnsmith".
                    for (int i = 0; i < searchEditTextList.size(); i++) {
                        if (ApiUtils.replaceCharsFully(((UserDetails) searchEditTextList.get(i)).getFirstName().toLowerCase()).contains(searchString)
                                || ApiUtils.replaceCharsFully(((UserDetails) searchEditTextList.get(i)).getLastName().toLowerCase()).contains(searchString)
                                || ApiUtils.replaceCharsFully(((UserDetails) searchEditTextList.get(i)).getFirstName().toLowerCase() + ((UserDetails) searchEditTextList.get(i)).getLastName().toLowerCase()).contains(searchString)) {
                            searchResultList.add(searchEditTextList.get(i));
                        }
                    }


                    acceptedList.clear();
                    acceptedList.addAll(searchResultList);
                    acceptedAdapter.notifyDataSetChanged();

                    // The error view is reused for the no-match state; the list and search bar
                    // stay visible so the user can keep editing the query.
                    if (acceptedList.isEmpty()) {

                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("No Matches");
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void loadData() {

        // The refresh spinner is stopped as soon as a load starts rather than when the response
        // arrives.
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }

        iApiClient.listAcceptedStudents(userDetails.getId(), userDetails.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> listRewriteResponse) {
                        if (listRewriteResponse.isSuccessful()) {

                            if (listRewriteResponse.getDetails() != null) {

                                // The search box is cleared before the lists are refilled; if that
                                // triggers the TextWatcher, it copies the old backup into
                                // acceptedList, which the next lines then overwrite with the fresh
                                // data.
                                searchEditText.getText().clear();
                                acceptedList.clear();
                                acceptedList.addAll(listRewriteResponse.getDetails());
                                acceptedAdapter.notifyDataSetChanged();

                                // The backup is replaced only after the displayed list, so later
                                // searches filter the newly loaded roster.
                                searchEditTextList.clear();
                                searchEditTextList.addAll(listRewriteResponse.getDetails());


                                // An empty roster hides both the list and the search bar and shows
                                // the placeholder text in the error view.
                                if (listRewriteResponse.getDetails().isEmpty()) {

                                    studentsAcceptedRecyler.setVisibility(View.GONE);
                                    linLaySearch.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    errorText.setText("Your TennisPAL students will be listed here.");

                                } else {

                                    studentsAcceptedRecyler.setVisibility(View.VISIBLE);
                                    linLaySearch.setVisibility(View.VISIBLE);
                                    errorView.setVisibility(View.GONE);
                                }


                            } else {


                                // A successful response with null details is handled the same way
                                // as an empty roster.
                                studentsAcceptedRecyler.setVisibility(View.GONE);
                                linLaySearch.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                errorText.setText("Your TennisPAL students will be listed here.");

                            }


                        } else {

                            // A response flagged unsuccessful hides the list and search bar and
                            // shows a generic failure message.
                            studentsAcceptedRecyler.setVisibility(View.GONE);
                            linLaySearch.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            errorText.setText("Oops, Something Went Wrong");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // This override replaces the subscriber's own error handling with the same
                        // failure view used for unsuccessful responses.
                        studentsAcceptedRecyler.setVisibility(View.GONE);
                        linLaySearch.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("Oops, Something Went Wrong");
                    }
                });

    }

    @Override
    public void acceptedThumbnailClicked(int position) {
        // position indexes the adapter's current items, which is the filtered list, so it selects
        // the student the user tapped even while a search is active.
        pushFragment(FriendProfileFragment.newInstance(((UserDetails) ((List) acceptedAdapter.getItems()).get(position)).getId()));
    }

    @Override
    public void acceptedButtonClicked(int position) {
        // data is final so the asynchronous callback below can read the chosen student's id.
        final UserDetails data = (UserDetails) ((List) acceptedAdapter.getItems()).get(position);
        iSecureClient.createChatGroup2(userDetails.getId(), data.getId(),
                userDetails.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<CreateChatGroup2Details>>(this, getActivity(), this) {

                    @Override
                    public void onNext(RewriteResponse<CreateChatGroup2Details> rewriteResponse) {

                        if (rewriteResponse.isSuccessful()) {

                            // On success the chat screen opens with the group id and name the
                            // server returned, plus the student's id.
                            pushFragment(NewChatMsgsFragment.newInstance(rewriteResponse.getDetails().getGroupid(), rewriteResponse.getDetails().getGroupname(), 1, data.getId()));

                        } else {

                            // On failure the server's error text is shown in an alert and the
                            // screen stays where it is.
                            AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rewriteResponse.getError());

                        }
                    }
                });
    }

    @Override
    public void itemLongClicked(int position) {
        final UserDetails data = (UserDetails) ((List) acceptedAdapter.getItems()).get(position);
        // The row's view is read from the layout manager so it can be highlighted and used as the
        // popup's anchor.
        final View cell = studentsAcceptedRecyler.getLayoutManager().findViewByPosition(position);
        // The row stays dark gray while the popup is open; both the menu click and the dismiss
        // listener reset it to white.
        cell.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        String deleteTitle = "Remove Student";
        SpannableString spanString = new SpannableString(deleteTitle);
        // The span colors the whole title red, from index 0 to its length.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);

        // setup and show popupmenu
        PopupMenu popupMenu = new PopupMenu(getContext(), cell);
        popupMenu.inflate(R.menu.menu_chats_delete);

        // The first item of the inflated menu is retitled with the red span; the click handler
        // below identifies it by chats_delete_submenu_item.
        popupMenu.getMenu().getItem(0).setTitle(spanString);
        // remove student submenu press
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.chats_delete_submenu_item) {
                    cell.setBackgroundColor(getResources().getColor(R.color.white));
                    iApiClient.deleteStudent(userDetails.getId(), userDetails.getAuthToken(), data.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                                @Override
                                public void onNext(RewriteResponse rewriteResponse) {
                                    if (rewriteResponse.isSuccessful()) {
                                        // Reloading on success refetches both the displayed list
                                        // and the search backup, so the removed student disappears
                                        // from both.
                                        loadData();
                                    } else {
                                        AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rewriteResponse.getError());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
                // Returning true marks the click as handled for every menu item, including items
                // other than the remove item.
                return true;
            }
        });

        // menu dismiss actions
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu title) {
                // Dismissal restores the white background whether the menu closed by a selection
                // or by tapping outside it.
                cell.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        popupMenu.show();
    }
}

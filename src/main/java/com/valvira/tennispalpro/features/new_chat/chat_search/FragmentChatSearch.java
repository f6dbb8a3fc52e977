/*
 * Lets the user find other users by name and pick several of them to start a group chat. Once the
 * search box holds at least three characters, a server search fills the result list. Tapping a
 * result row adds that user to a chosen list, shown in a horizontal strip, and the X on a strip
 * item takes the user out again. The Done button sends the chosen ids as one comma-separated
 * string to create a group, then opens the message screen for the returned group id. Both lists
 * are the backing lists of their adapters, so every change to them is followed by a notify call.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class FragmentChatSearch extends BaseUserFragment implements ItemDelegateChatSearch.ChatSearchListener, ItemDelegateChatSearchChosen.ChatSearchChosenListener {

    EditText edtSearch;

    /**
     * Users picked for the group, in tap order, and the backing list of adapterChosen. The Done
     * handler joins their ids in this order. cellClicked keeps duplicates out through contains,
     * which uses UserDetails.equals.
     */
    ArrayList<UserDetails> listChosen = new ArrayList<>();

    RecyclerView recycler;
    /**
     * Current search results and the backing list of adapter. Each response for the current query
     * replaces the contents, and queries under three characters clear it.
     */
    private List list;
    private AdapterChatSearch adapter;

    /**
     * Set by getUserComponent().inject(this) in onViewCreated, so it is null before the view
     * exists.
     */
    @Inject
    ISecureClient apiSecure;

    /**
     * The account that searches and creates the group. Its id and auth token go with every
     * request, and both delegates receive it.
     */
    @Inject
    UserDetails user;
    RecyclerView recyclerChosen;
    LinearLayout chosenLinLay;
    private AdapterChatSearchChosen adapterChosen;
    ImageButton chosenDone;

    /**
     * Puts no arguments in the bundle, so all of the fragment's state is built in onViewCreated.
     */
    public static FragmentChatSearch newInstance() {
        Bundle args = new Bundle();
        FragmentChatSearch fragment = new FragmentChatSearch();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chosenLinLay = view.findViewById(R.id.user_group_lin_lay);
        recyclerChosen = view.findViewById(R.id.user_group_recyclerview);
        chosenDone = view.findViewById(R.id.done);
        edtSearch = view.findViewById(R.id.edtSearch);
        recycler = view.findViewById(R.id.recycler);

        // Must run before the adapters are built, because both delegates take user and the search
        // and Done handlers call apiSecure.
        getUserComponent().inject(this);

        list = new ArrayList<>();
        adapter = new AdapterChatSearch(getActivity(), list, this, user);

        recycler.setAdapter(adapter);
        // The 1 is DividerItemDecoration.VERTICAL, which matches the vertical layout manager
        // below.
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);


        // Only afterTextChanged acts. It runs on every edit, so each keystroke that leaves three
        // or more characters starts a new search request.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty string also has a length under three, so an empty box is cleared here
                // and again by the next branch.
                if (TextUtils.isEmpty(s.toString())) {

                    list.clear();
                    adapter.notifyDataSetChanged();

                }

                // Searching starts from three characters
                if (s.toString().length() < 3) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    searchName();
                    // Only refreshes the chosen strip; the result list is left alone.
                    loadSelectedUsers();
                }


            }

        });

        // The strip scrolls horizontally and stays hidden until loadSelectedUsers finds at least
        // one chosen user.
        adapterChosen = new AdapterChatSearchChosen(getActivity(), listChosen, this, user);
        recyclerChosen.setAdapter(adapterChosen);
        recyclerChosen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterChosen.setItems(listChosen);

        chosenDone.setOnClickListener((v) -> {

            StringBuilder ids = new StringBuilder();
            final ArrayList<UserDetails> sentChosen = new ArrayList<>(listChosen);

            // Joins the ids with a comma and a space and leaves no trailing separator. Chosen ids
            // 12, 40 and 7 give "12, 40, 7", and a single chosen user gives just that id.
            for (int i = 0; i < listChosen.size(); i++) {

                ids.append(listChosen.get(i).getId());
                if (i != listChosen.size() - 1) {
                    ids.append(", ");
                }

            }

            // Sends the creator's id, the joined member ids and the token. The result is observed
            // on the main thread because the handler pushes a fragment or shows a dialog.
            apiSecure.createChatGroup2(user.getId(), ids.toString(), user.getAuthToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                                              ErrorHandlingSubscriber<RewriteResponse<CreateChatGroup2Details>>(this, getActivity(), this) {
                                                                                                                                  @Override
                                                                                                                                  public void onNext(RewriteResponse<CreateChatGroup2Details> response) {

                                                                                                                                      // On success the message screen opens with the new
                                                                                                                                      // group id. Otherwise the server's error text is
                                                                                                                                      // shown in a dialog with no title.
                                                                                                                                      if (response.isSuccessful()) {


                                                                                                                                          // The chosen users are read as they were when Done
                                                                                                                                          // was tapped. It passes the chosen count
                                                                                                                                          // and the first chosen user's id.
                                                                                                                                          pushFragment(NewChatMsgsFragment.newInstance(response.getDetails().getGroupid(), "", sentChosen
                                                                                                                                                  .size(), sentChosen.get(0).getId()));


                                                                                                                                      } else {
                                                                                                                                          AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());

                                                                                                                                      }
                                                                                                                                  }
                                                                                                                              });

        });

        // On first creation listChosen is empty, so the strip starts hidden. If the view is
        // rebuilt while this fragment instance lives on, the earlier choices are kept and shown.
        loadSelectedUsers();
    }

    /**
     * Captures the query at call time so that the handlers can tell whether their answer still
     * matches the box.
     */
    public void searchName() {

        final String query = edtSearch.getText().toString();
        apiSecure.searchUser(user.getId(), user.getAuthToken(), query).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                            ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(this, getActivity(), null) {
                                                                                                                @Override
                                                                                                                public void onNext(RewriteResponse<List<UserDetails>> response) {
                                                                                                                    // Every keystroke from three characters on starts a
                                                                                                                    // request, so answers can arrive out of order. An
                                                                                                                    // answer whose query no longer matches the box is
                                                                                                                    // dropped: after typing "ann" and then "anna", a
                                                                                                                    // late "ann" answer cannot overwrite the "anna"
                                                                                                                    // results.
                                                                                                                    if (!query.equals(edtSearch.getText().toString())) {
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    list.clear();
                                                                                                                    list.addAll(response.getDetails());
                                                                                                                    adapter.notifyDataSetChanged();
                                                                                                                }

                                                                                                                // A network or parse failure empties the result
                                                                                                                // list, but only while the failed query is still the
                                                                                                                // one in the box. Failures for older queries change
                                                                                                                // nothing.
                                                                                                                @Override
                                                                                                                protected void onNetworkOrParseException() {

                                                                                                                    if (!query.equals(edtSearch.getText().toString())) {
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    list.clear();
                                                                                                                    adapter.notifyDataSetChanged();


                                                                                                                }
                                                                                                            });

    }

    /**
     * Ties the strip's visibility to whether any user is chosen, then redraws every strip item.
     * Callers run it after each change to listChosen.
     */
    public void loadSelectedUsers() {


        if (listChosen.size() > 0) {
            chosenLinLay.setVisibility(View.VISIBLE);
        } else {
            chosenLinLay.setVisibility(View.GONE);
        }
        adapterChosen.notifyDataSetChanged();
    }


    /**
     * Returns the live result list itself, which the next search response changes in place.
     */
    public List getList() {
        return list;
    }


    /**
     * The position comes from the row holder and indexes the result list. Tapping a user who is
     * already chosen does nothing, and a chosen user also stays in the results.
     */
    @Override
    public void cellClicked(int position) {

        UserDetails user = (UserDetails) adapter.getItems().get(position);

        if (!listChosen.contains(user)) {
            listChosen.add(user);
            loadSelectedUsers();
        }
    }

    /**
     * Opens the profile of the user at that result position without changing the chosen list.
     */
    @Override
    public void imageClicked(int position) {

        pushFragment(FriendProfileFragment.newInstance(((UserDetails) adapter.getItems().get(position)).getId()));

    }

    /**
     * The position indexes the strip's list. remove(Object) drops the first element equal to that
     * user, and the strip is then refreshed, which hides it when the list becomes empty.
     */
    @Override
    public void xClicked(int position) {


        UserDetails userDetails = (UserDetails) adapterChosen.getItems().get(position);
        listChosen.remove(userDetails);
        loadSelectedUsers();


    }
}

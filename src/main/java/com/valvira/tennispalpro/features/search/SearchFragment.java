/*
 * Runs a user search screen: once the search box holds at least three characters, the text goes to
 * the secure client's searchUser call, and the returned users replace the contents of a list that
 * SearchAdapter shows. Shorter text empties the list. Responses that arrive after the text has
 * changed are dropped, so only results for the current query appear. The hosting activity supplies
 * the item click listener and can trigger searches and read the list through the public accessors.
 */
package com.valvira.tennispalpro.features.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class SearchFragment extends BaseUserFragment {

  @Inject UserDetails user;
  @Inject ISecureClient apiSecure;
  private SearchAdapter adapter;
  /**
   * The same list instance is handed to the adapter, so it is changed in place and followed by a
   * notify call instead of being replaced.
   */
  private List list;
  public static final String KEY_SEARCH_USER = "KEY_SEARCH_USER";


  @BindView(R.id.edtSearch) EditText edtSearch;
  @BindView(R.id.recycler) RecyclerView recycler;

  public static SearchFragment newInstance() {
    Bundle args = new Bundle();
    SearchFragment fragment = new SearchFragment();
    fragment.setArguments(args);

    return fragment;
  }


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search, container, false);
  }

  @Override
  public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection must come before the adapter is built, since user is passed to it.
    getUserComponent().inject(this);

    /*Implement recycle view*/
    list = new ArrayList<>();
    // The host must be a SearchUserActivity, or this cast throws ClassCastException.
    adapter = new SearchAdapter(getActivity(), list, (SearchUserActivity) getActivity(), user);
    recycler.setAdapter(adapter);
    // 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows.
    recycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    recycler.setLayoutManager(llm);
    recycler.setHasFixedSize(true);

    /*Also implement updates to list when text is typed into search form*/
    edtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if(TextUtils.isEmpty(s.toString())) {
          list.clear();
          adapter.notifyDataSetChanged();
        }
        // Example: typing "ab" empties the results, and typing a third letter to make "abc" starts
        // a search; empty text also falls into this branch.
        if(s.toString().length() < 3) {
          list.clear();
          adapter.notifyDataSetChanged();
        } else {
          searchName();
        }
      }
    });
  }

  /**
   * Make Search API call avaiable publicly from activity as well as fragment
   */
  public void searchName() {
    final String query = edtSearch.getText().toString();
    // A request goes out for every qualifying change, so several may be in flight at once; results
    // are handled on the main thread, where the list and views may be touched.
    apiSecure.searchUser(user.getId(), user.getAuthToken(), query)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(
                    SearchFragment.this, getActivity(), null){
              @Override protected void onNetworkOrParseException() {
                // Ignores a failure for a query that is no longer in the box, so it does not wipe
                // newer results.
                if (!query.equals(edtSearch.getText().toString())) {
                  return;
                }
                // Clear any old results.
                list.clear();
                adapter.notifyDataSetChanged();
              }

              @Override public void onNext(RewriteResponse<List<UserDetails>> result) {
                if (!query.equals(edtSearch.getText().toString())) {
                  return;
                }
                list.clear();
                list.addAll(result.getDetails());
                adapter.notifyDataSetChanged();
              }
            });
  }

  public List getList() {
    return list;
  }

  public EditText getEdtSearch() {
    return edtSearch;
  }


}

/*
 * Shows the users picked so far as a horizontal strip, removes one when it is tapped, and on the
 * done button hands the whole list back as the host activity's result. newInstance stores the
 * starting list in the fragment arguments, and onViewCreated loads it into the adapter. addUser
 * and itemClicked change the adapter's items, and ifEmpty keeps the container's visibility in step
 * with the item count. done copies the adapter's current items into a result Intent and finishes
 * the activity.
 */
package com.valvira.tennispalpro.features.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.SearchUser;
import com.valvira.tennispalpro.features.base.BaseFragment;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.ArrayList;

public class SearchGroupFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.user_group_recyclerview)
    RecyclerView recycler;

    private SearchGroupAdapter adapter;
    @BindView(R.id.user_group_lin_lay)
    LinearLayout linearLayout;

    public static final String KEY_SEARCH_USER_LIST = "search_user_list";

    /**
     * The list goes into the arguments Bundle so it is still there when the system recreates the
     * fragment.
     */
    public static SearchGroupFragment newInstance(ArrayList<SearchUser> users) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SEARCH_USER_LIST, users);
        SearchGroupFragment searchGroupFragment = new SearchGroupFragment();
        searchGroupFragment.setArguments(bundle);
        return searchGroupFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_group, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment passes itself as the click listener, so a tap on a row comes back to
        // itemClicked with that row's position.
        adapter = new SearchGroupAdapter(getActivity(), this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false));


        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        ArrayList<SearchUser> list = getArguments().getParcelableArrayList(KEY_SEARCH_USER_LIST);
        adapter.setItems(list);
        // Sets the first visibility from the loaded list: an empty starting list hides the strip
        // and the done button's container.
        ifEmpty();

    }

    public void addUser(SearchUser user) {
        // List.contains compares with SearchUser's equals, so a user already in the strip is
        // silently skipped.
        if (!adapter.getItems().contains(user)) {
            adapter.addItem(user);
            // Shown directly rather than through ifEmpty, since at least one item now exists.
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClicked(int position) {
        adapter.removeItem(position);
        // Removing the last user leaves zero items, and ifEmpty then hides the container.
        ifEmpty();

    }

    public void ifEmpty() {
        if (adapter.getItemCount() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.done)
    void done() {
        Intent intent = new Intent();
        // The items are copied into a fresh ArrayList, the type that putParcelableArrayListExtra
        // takes.
        intent.putParcelableArrayListExtra(SearchGroupFragment.KEY_SEARCH_USER_LIST, new ArrayList<>(adapter.getItems()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}

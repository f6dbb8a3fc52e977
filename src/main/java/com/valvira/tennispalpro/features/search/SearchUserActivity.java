/*
 * Hosts the user search screen in one of two modes, chosen by whether the starting Intent carries
 * a user list. In single mode one search fragment fills the screen, and a tapped result is
 * returned as the activity result before it finishes. In group mode a two-pane layout holds the
 * search fragment and a SearchGroupFragment seeded with the list. There a tapped result is added
 * to the group, and the group's done button returns the whole list. After a recreation the
 * fragment manager restores the fragments, and onCreate only looks the references up again.
 * itemClicked relies on both references being set.
 */
package com.valvira.tennispalpro.features.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.SearchUser;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.util.KeyboardUtil;

import java.util.ArrayList;

public class SearchUserActivity extends BaseUserActivity implements ItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTxt)
    TextView toolbarTxt;

    SearchGroupFragment searchGroupFragment;
    SearchFragment searchFragment;
    ArrayList<SearchUser> searchUsers;
    /**
     * True when the list extra was present when the activity was started, and it decides the mode
     * for the rest of the activity's life.
     */
    boolean multipleUsers;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static Intent newIntent(Activity activity) {
        // Without a list the activity starts in single-selection mode.
        return newIntent(activity, null);
    }

    public static Intent newIntent(Activity activity, ArrayList<SearchUser> searchUserList) {

        Intent intent = new Intent(activity, SearchUserActivity.class);
        // Because the extra is only added when a list is given, even an empty list selects group
        // mode.
        if (searchUserList != null)
            intent.putParcelableArrayListExtra(SearchGroupFragment.KEY_SEARCH_USER_LIST, searchUserList);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // 20 * 1000 milliseconds, so a session must last at least 20 seconds to be counted.
        mFirebaseAnalytics.setMinimumSessionDuration(20 * 1000);
        multipleUsers = getIntent().hasExtra(SearchGroupFragment.KEY_SEARCH_USER_LIST);


        int resId = R.layout.activity_single_fragment;
        if (multipleUsers) {
            searchUsers = getIntent().getParcelableArrayListExtra(SearchGroupFragment.KEY_SEARCH_USER_LIST);
        }
        if (searchUsers != null) {
            // The two-pane layout is used only when a list was actually read from the Intent.
            resId = R.layout.activity_double_fragment;
        }

        setContentView(resId);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback_dark);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The action bar title is cleared and the text goes into the toolbar's own TextView
            // instead.
            getSupportActionBar().setTitle(null);
            toolbarTxt.setText("Search User");
        }

        // Fragments are only added on first creation, since after a recreation the fragment
        // manager has already restored them and adding them again would make duplicates.
        if (savedInstanceState == null) {
            searchFragment = SearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(multipleUsers ? R.id.fragmentContainer1 :
                            R.id.fragmentContainer, searchFragment)
                    .commit();

            if (multipleUsers) {
                searchGroupFragment = SearchGroupFragment.newInstance(searchUsers);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer2, searchGroupFragment)
                        .commit();
            }
        } else {
            // Fragments are restored by the fragment manager; pick up the references again
            searchFragment = (SearchFragment) getSupportFragmentManager()
                    .findFragmentById(multipleUsers ? R.id.fragmentContainer1 : R.id.fragmentContainer);
            // This is null in single mode, where nothing is placed in the second container.
            searchGroupFragment = (SearchGroupFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer2);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Finishing here sets no result, so the caller receives RESULT_CANCELED.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void itemClicked(int position) {

        SearchUser decorated = new SearchUser();
        // The position indexes the search fragment's list, and each clicked entry is expected to
        // be a UserDetails that is copied field by field into a SearchUser.
        UserDetails original = (UserDetails) searchFragment.getList().get(position);

        decorated.setFirstName(original.getFirstName());
        decorated.setLastName(original.getLastName());
        decorated.setUid(original.getId());
        decorated.setPhoto(original.getPhoto());

        if (multipleUsers) {
            // Hiding the keyboard and clearing the query lets the user start the next search for
            // another group member.
            KeyboardUtil.hideKeyboard(this, searchFragment.getEdtSearch());
            searchFragment.getEdtSearch().setText("");
            searchGroupFragment.addUser(decorated);
        } else {
            Intent intent = new Intent();
            // The caller must read the chosen user under this same literal key.
            intent.putExtra("KEY_SEARCH_USER", decorated);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void pushFragment(Fragment fragment, boolean addBackStack) {
        // Do nothing
    }

}

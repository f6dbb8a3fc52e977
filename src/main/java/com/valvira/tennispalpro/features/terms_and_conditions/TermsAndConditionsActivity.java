/*
 * Started through newIntent. onCreate sets the layout, binds the toolbar and makes it the action
 * bar with a dark back arrow and a fixed title, then adds the terms fragment on first creation
 * only. Pressing the up arrow finishes the activity.
 */
package com.valvira.tennispalpro.features.terms_and_conditions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserActivity;

/**
 * Hosts a TermsAndConditionsFragment under a toolbar whose up arrow closes the screen.
 */
public class TermsAndConditionsActivity extends BaseUserActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, TermsAndConditionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // Binding must follow setContentView, since the toolbar field is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback_dark);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Terms and Conditions");
        }

        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, TermsAndConditionsFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Left empty, so requests from fragments to push another screen do nothing here.
     */
    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item still passes to super afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}

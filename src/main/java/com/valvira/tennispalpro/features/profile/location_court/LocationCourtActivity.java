/*
 * Hosts the court list screen: it reads an optional show_directions flag from its launching intent
 * and sets up the toolbar as an up-navigating action bar titled Courts. On first creation it adds
 * a LocationCourtFragment, built with that flag, into fragmentContainer. The static newIntent
 * overloads build the launching intents, and only the boolean overload stores the flag, so the
 * others leave showDirections at false.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.CourtLocation;
import com.valvira.tennispalpro.features.base.BaseUserActivity;

public class LocationCourtActivity extends BaseUserActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  LocationCourtFragment locationCourtFragment;
  boolean showDirections = false;

  public static Intent newIntent(Activity activity) {
    // A null literal cannot convert to boolean, so this call resolves to the CourtLocation
    // overload and the intent carries no show_directions extra.
    return newIntent(activity, null);
  }

  public static Intent newIntent(Activity activity, boolean showDirections) {
    Intent intent = new Intent(activity, LocationCourtActivity.class);
    intent.putExtra("show_directions", showDirections);

    return intent;
  }

  public static Intent newIntent(Activity activity, CourtLocation courtLocation) {
    Intent intent = new Intent(activity, LocationCourtActivity.class);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_court);
    // Binding must come before setSupportActionBar, which needs the toolbar field already filled
    // in.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    if(getIntent().hasExtra("show_directions")) {
      showDirections = getIntent().getBooleanExtra("show_directions", false);
    }

    if(getSupportActionBar() != null) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle("Courts");
    }


    // The fragment is only added on first creation; after recreation the fragment manager restores
    // it, and locationCourtFragment then stays null.
    if (savedInstanceState == null) {
      locationCourtFragment = LocationCourtFragment.newInstance(showDirections);

      getSupportFragmentManager()
              .beginTransaction()
              .add(R.id.fragmentContainer, locationCourtFragment)
              .commit();
    }
  }

  @Override public void pushFragment(Fragment fragment, boolean addToBackStack) {
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Up finishes the activity, and the item is still passed on to super afterwards.
    if(item.getItemId() == android.R.id.home)
      finish();
    return super.onOptionsItemSelected(item);
  }
}

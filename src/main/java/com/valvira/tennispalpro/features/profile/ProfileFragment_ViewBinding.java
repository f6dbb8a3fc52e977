/*
 * Binds ProfileFragment's view fields to views in its inflated layout using ButterKnife, and
 * routes taps and the terms switch's check changes to fragment methods. The constructor looks up
 * each view by id in source and fails if a required id is missing or has the wrong type. It keeps
 * a reference to each of the eight views that got a listener, so unbind can detach them later.
 * unbind reverses everything: it clears the target reference, nulls every bound field and removes
 * every listener, and it may run only once per binding.
 */
package com.valvira.tennispalpro.features.profile;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

/**
 * Holds target only until unbind; a null target marks the binding as already cleared.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewAge;

  private View viewSkillChart;

  private View viewLevelsCoached;

  private View viewAvailability;

  private View viewTermsSwitch;

  private View viewUpdate;

  private View viewTerms;

  private View viewHomeCourt;

  /**
   * The third argument of each lookup names the field or method and appears in the exception
   * thrown when the view is absent or of another class, so a layout mismatch fails at bind time
   * rather than later at first use.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.edit_profile_scrollview, "field 'scrollView'", ScrollView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'avatar'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.profile_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.profile_last_name, "field 'lastName'", EditText.class);
    View view;
    target.age = Utils.findRequiredViewAsType(source, R.id.profile_age, "field 'age'", EditText.class);
    // The date picker opens from the age label, not from the read-only age field.
    view = Utils.findRequiredView(source, R.id.profile_age_label, "method 'ageClicked'");
    viewAge = view;
    // A debounced tap that arrives before the previous one has been handled is dropped, so a quick
    // double tap on any of these views calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so each listener keeps the fragment reachable
        // until unbind removes it.
        target.ageClicked();
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.profile_gender_spinner, "field 'gender'", Spinner.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", EditText.class);
    target.confirmEmail = Utils.findRequiredViewAsType(source, R.id.profile_email_confirm, "field 'confirmEmail'", EditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.profile_zipcode, "field 'zipcode'", EditText.class);
    target.skillLevelLabel = Utils.findRequiredViewAsType(source, R.id.skill_level_label, "field 'skillLevelLabel'", TextView.class);
    target.skillLevel = Utils.findRequiredViewAsType(source, R.id.profile_skill_level_spinner, "field 'skillLevel'", EditText.class);
    target.skillLevelNtrpLabel = Utils.findRequiredViewAsType(source, R.id.skill_level_label_ntrp, "field 'skillLevelNtrpLabel'", TextView.class);
    target.skillLevelNtrp = Utils.findRequiredViewAsType(source, R.id.profile_skill_level_spinner_ntrp, "field 'skillLevelNtrp'", EditText.class);
    target.skillChart = Utils.findRequiredViewAsType(source, R.id.skill_chart, "field 'skillChart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_skill_chart, "method 'showSkillChart'");
    viewSkillChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSkillChart();
      }
    });
    target.levelsCoached = Utils.findRequiredViewAsType(source, R.id.profile_levels_coached, "field 'levelsCoached'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_levels_coached_label, "method 'levelsClicked'");
    viewLevelsCoached = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.levelsClicked();
      }
    });
    target.highestLevelPlayedLabel = Utils.findRequiredViewAsType(source, R.id.highest_level_played_label, "field 'highestLevelPlayedLabel'", TextView.class);
    target.highestLevelPlayed = Utils.findRequiredViewAsType(source, R.id.profile_highest_level_played_spinner, "field 'highestLevelPlayed'", Spinner.class);
    target.matchType = Utils.findRequiredViewAsType(source, R.id.profile_match_type_spinner, "field 'matchType'", Spinner.class);
    target.availability = Utils.findRequiredViewAsType(source, R.id.profile_availability, "field 'availability'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_availability_label, "method 'availabilityClicked'");
    viewAvailability = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.availabilityClicked();
      }
    });
    target.edtCouchCert = Utils.findRequiredViewAsType(source, R.id.couch_cert, "field 'edtCouchCert'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.profile_bio, "field 'bio'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // SwitchCompat, and the listener is attached through CompoundButton, its superclass.
    view = Utils.findRequiredView(source, R.id.profile_terms_switch, "field 'termsAcceptedSwitch' and method 'termsSwitchChanged'");
    target.termsAcceptedSwitch = Utils.castView(view, R.id.profile_terms_switch, "field 'termsAcceptedSwitch'", SwitchCompat.class);
    viewTermsSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Android calls this for every change of checked state, including a setChecked call from
        // code, so termsSwitchChanged also runs when the fragment sets the switch itself.
        target.termsSwitchChanged(isChecked);
      }
    });
    // Like the switch, the update button is both a field and a click source, so it is looked up
    // once and cast to Button.
    view = Utils.findRequiredView(source, R.id.profile_update, "field 'update' and method 'updateProfile'");
    target.update = Utils.castView(view, R.id.profile_update, "field 'update'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateProfile();
      }
    });
    target.skillChartImage = Utils.findRequiredViewAsType(source, R.id.skill_chart_image, "field 'skillChartImage'", ImageView.class);
    target.analysisFee = Utils.findRequiredViewAsType(source, R.id.analysisFee, "field 'analysisFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_terms_link, "method 'showTermsAndConditions'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTermsAndConditions();
      }
    });
    // No field exists for the home court label; the view is kept only so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.profile_home_court_label, "method 'addHomeCourt'");
    viewHomeCourt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addHomeCourt();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a second unbind: the first call nulled target, so calling again throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as finished even if a later step throws.
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views, so the old view tree can be
    // released while the fragment object lives on.
    target.scrollView = null;
    target.avatar = null;
    target.firstName = null;
    target.lastName = null;
    target.age = null;
    target.gender = null;
    target.email = null;
    target.confirmEmail = null;
    target.zipcode = null;
    target.skillLevelLabel = null;
    target.skillLevel = null;
    target.skillLevelNtrpLabel = null;
    target.skillLevelNtrp = null;
    target.skillChart = null;
    target.levelsCoached = null;
    target.highestLevelPlayedLabel = null;
    target.highestLevelPlayed = null;
    target.matchType = null;
    target.availability = null;
    target.edtCouchCert = null;
    target.bio = null;
    target.termsAcceptedSwitch = null;
    target.update = null;
    target.skillChartImage = null;
    target.analysisFee = null;

    // Each listener captures the fragment, so removing it breaks the link from surviving views
    // back to it; a null listener also stops further taps from reaching the fragment.
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewSkillChart.setOnClickListener(null);
    viewSkillChart = null;
    viewLevelsCoached.setOnClickListener(null);
    viewLevelsCoached = null;
    viewAvailability.setOnClickListener(null);
    viewAvailability = null;
    ((CompoundButton) viewTermsSwitch).setOnCheckedChangeListener(null);
    viewTermsSwitch = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewHomeCourt.setOnClickListener(null);
    viewHomeCourt = null;
  }
}

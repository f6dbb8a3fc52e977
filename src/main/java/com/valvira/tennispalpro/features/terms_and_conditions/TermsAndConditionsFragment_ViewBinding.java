/*
 * Binds the WebView with R.id.terms_and_conditions from the given source view into
 * TermsAndConditionsFragment and releases it on unbind.
 */
package com.valvira.tennispalpro.features.terms_and_conditions;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  private TermsAndConditionsFragment target;

  public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
    this.target = target;

    // Throws if that id is missing or its view is not a WebView.
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'termsAndConditions'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditions = null;
  }
}

/*
 * Connects five views in a SignupFragment layout to click handlers on that fragment, and later
 * disconnects them. The constructor finds each view by id in the source view, keeps it in a field
 * and gives it a debouncing listener that calls one fragment method. unbind clears the listeners
 * and the references. It may run only once: a second call finds target null and throws.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SignupFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the click calls. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private SignupFragment target;

    private View view2131296527;

    private View view2131296530;

    private View view2131296932;

    private View view2131296377;

    private View view2131296985;

    public SignupFragment_ViewBinding(final SignupFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the method string if the id is absent, so
        // every id listed here must exist in the source view.
        view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'signUp'");
        view2131296530 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap calls signUp once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFacebookSignUp, "method 'signFacebookSignUp'");
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signFacebookSignUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtLogin, "method 'login'");
        view2131296932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login2'");
        view2131296377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login2();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTwitterTOS, "method 'tosLink'");
        view2131296985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tosLink();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the anonymous classes that hold the fragment, so the
        // views no longer keep it reachable after unbind.
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296932.setOnClickListener(null);
        view2131296932 = null;
        view2131296377.setOnClickListener(null);
        view2131296377 = null;
        view2131296985.setOnClickListener(null);
        view2131296985 = null;
    }
}

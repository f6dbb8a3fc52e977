/*
 * Shows the terms and conditions page inside a WebView. onCreateView inflates the layout.
 * onViewCreated installs a WebViewClient that swaps in a local error message when the main page
 * fails to load, and then starts loading the remote page.
 */
package com.valvira.tennispalpro.features.terms_and_conditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseFragment;

public class TermsAndConditionsFragment extends BaseFragment {
    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static TermsAndConditionsFragment newInstance() {

        Bundle args = new Bundle();

        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.terms_and_conditions)
    WebView termsAndConditions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup, such as an unbound WebView, is only printed, so the fragment
        // stays on screen without failing.
        try {
            // On a main-frame load error, the page is replaced with the local R.string.msg_url_error HTML
            // instead of the WebView's own error screen.
            termsAndConditions.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Show a local error page when the terms page can't be loaded
                    super.onReceivedError(view, request, error);
                    // Failures of sub-resources such as images are ignored; only the page itself
                    // triggers the fallback.
                    if (request.isForMainFrame()) {
                        termsAndConditions.loadData(getString(R.string.msg_url_error), "text/html", "utf-8");
                    }
                }

            });
            // Loading starts after the client is set, so errors from this first request already
            // reach onReceivedError.
            termsAndConditions.loadUrl("http://api.app-host.example/T&C/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Injection runs in onCreate through the user component, before the view exists, so iApiClient and
 * user are set by the time Send can be tapped. onViewCreated finds the text box and the button.
 * sendMessage trims and checks the text, escapes it with ApiUtils and sends it with the user's id
 * and token, observing the reply on the main thread. An accepted reply clears the box and shows a
 * dialog whose OK leaves the screen. A rejected one shows the server's error text.
 */
package com.valvira.tennispalpro.features.more_options;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lets the user write a message to the team and sends it through the server.
 */
public class ContactUsFragment extends BaseUserFragment implements HomeActivity.ITitle {

    /**
     * Set by ContactUsFragment_MembersInjector during getUserComponent().inject(this).
     */
    @Inject
    IApiClient iApiClient;
    @Inject
    UserDetails user;

    /**
     * These views are looked up in onViewCreated, not injected.
     */
    EditText contactUsMessage;
    Button contactUsSend;

    public static ContactUsFragment newInstance() {
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before sendMessage, which reads iApiClient and user.
        getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactUsMessage = view.findViewById(R.id.contactUsMessage);
        contactUsSend = view.findViewById(R.id.contactUsSend);

        contactUsSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // Surrounding spaces are dropped, so a message of only spaces counts as empty.
        String message = contactUsMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            // The error is shown on the field itself, and no request is made.
            contactUsMessage.setError("Can Not Be Empty");
            return;
        }
        // The user id and auth token go with the escaped text. Only onNext is overridden here; the
        // other callbacks come from ErrorHandlingSubscriber.
        iApiClient.contactUs(user.getId(), user.getAuthToken(), ApiUtils.escapeCharsFully(message))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(ContactUsFragment.this, getActivity(), ContactUsFragment.this) {
                    @Override
                    public void onNext(RewriteResponse response) {
                        // Success is decided by the response body. On failure its error text goes
                        // to an alert, and the typed message stays in the box.
                        if (response.isSuccessful()) {
                            // The box is emptied only once the server has accepted the message.
                            contactUsMessage.setText("");
                            // Because the dialog cannot be cancelled, OK is the only way out, and
                            // pressing it always leaves the screen.
                            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                                    .setMessage(R.string.contact_us_sent)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Hands over to the activity's back handling to leave
                                            // this screen after the confirmation.
                                            getActivity().onBackPressed();
                                        }
                                    })
                                    .show();
                        } else {
                            AlertDialogUtil.showAlertDialog(getActivity(), response.getError());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // Shows the back arrow, hides the bottom navigation and drops the container's bottom
        // margin, the same host setup the FAQ page uses.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public String titleString() {
        return "Contact Us";
    }
}

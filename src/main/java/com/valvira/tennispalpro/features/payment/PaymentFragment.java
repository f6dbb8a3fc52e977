/*
 * Shows the signed-in user's stored payment method and lets them add or update it. Each onResume
 * resets the screen to the "add payment method" state and then calls loadPaymentMethods, which
 * fetches the customer list with the injected user's token and id. On the main thread,
 * showPaymentInfo switches to the "update" state when the first customer has a CIM value. Coaches
 * also get a payables row that opens CoachPaymentDetailsFragment, and tapping the card row opens
 * PaymentDetailsFragment for that customer.
 */
package com.valvira.tennispalpro.features.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class PaymentFragment extends BaseUserFragment implements HomeActivity.ITitle {

    /**
     * Supplies the auth token and id for the customer request, and decides whether the payables
     * row is shown.
     */
    @Inject
    UserDetails user;
    @Inject
    ISecureClient apiSecure;
    @Inject
    IApiClient apiPayment;

    @BindView(R.id.txt_payment_name)
    TextView card;
    @BindView(R.id.add_payment)
    ViewGroup addPayment;
    @BindView(R.id.layout_active_payment)
    ViewGroup layoutPayment;
    @BindView(R.id.layout_coach_payables)
    ViewGroup layoutPayables;
    @BindView(R.id.txt_coach_payables)
    TextView payables;
    @BindView(R.id.add_or_update_payment_method)
    TextView addOrUpdatePaymentMethod;
    @BindView(R.id.whyText)
    TextView whyText;

    public static PaymentFragment newInstance() {
        Bundle args = new Bundle();
        PaymentFragment f = new PaymentFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payments, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs here, after super.onViewCreated, and has to finish before onResume reads
        // user and apiPayment.
        getUserComponent().inject(this);
    }

    private void loadPaymentMethods() {
        // observeOn moves delivery to the main thread because onNext changes views.
        // ErrorHandlingSubscriber is given this fragment and its activity.
        apiPayment.getCustomer(user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Customer>>>(this, getActivity(), this) {
                    @Override
                    public void onNext(final RewriteResponse<List<Customer>> response) {
                        // An unsuccessful response or an empty list leaves the "add payment
                        // method" state that onResume set. Only the first customer is shown.
                        if (response.isSuccessful() && !response.getDetails().isEmpty()) {
                            showPaymentInfo(response.getDetails().get(0));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Switches the screen to the "update" state for customer. A customer without a CIM value
     * leaves the add state from onResume untouched. setOnClickListener replaces any earlier
     * listener, so repeated resumes don't stack handlers.
     */
    private void showPaymentInfo(final Customer customer) {
        if (customer.getCim() == null) {
            return;
        }

        addOrUpdatePaymentMethod.setText(R.string.update_payment_method);
        layoutPayment.setVisibility(View.VISIBLE);
        // The payables row appears only for coaches; for everyone else it stays GONE, as set in
        // onResume.
        if (user.isCoach()) {
            layoutPayables.setVisibility(View.VISIBLE);
            layoutPayables.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(CoachPaymentDetailsFragment.newInstance());
                }
            });
        }

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // customer is captured as final, so the details screen receives the customer from
                // the load that set this listener.
                pushFragment(PaymentDetailsFragment.newInstance(customer));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // The screen is reset to GONE and the add text before every load. If the new load fails or
        // returns no usable customer, a stale card from an earlier visit stays hidden.
        layoutPayment.setVisibility(View.GONE);
        layoutPayables.setVisibility(View.GONE);
        addOrUpdatePaymentMethod.setText(R.string.add_payment_method);
        loadPaymentMethods();
    }

    @OnClick(R.id.add_payment)
    void addPayment() {
        pushFragment(AddPaymentsFragment.newInstance());
    }

    @OnClick(R.id.whyText)
    void whyClicked() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setCancelable(true).setTitle("Why do we need this?")
                .setMessage("To receive payments, CourtMate issues digital checks to the email address provided in your finacial profile. " +
                        "For there transactions, the banks require both an email and a valid credit card on file. Read more at courtmate.example/FAQ")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public String titleString() {
        return "My Credit Card";
    }
}

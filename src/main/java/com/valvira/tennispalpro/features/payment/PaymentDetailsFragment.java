/*
 * Shows a saved card and the user's transaction history. The Customer passed to newInstance
 * travels in the arguments bundle, is read in onCreate, and fills the card header once the view
 * exists. onResume then refetches both the customer, overwriting that header, and the
 * transactions. Transactions go into a list the adapter was built over and are refilled in place.
 * The options menu offers updating the card, which pushes AddPaymentsFragment, and the host must
 * be a HomeActivity.
 */
package com.valvira.tennispalpro.features.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.data.payments.Transaction;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class PaymentDetailsFragment extends BaseUserFragment implements HomeActivity.ITitle {
    private static final String KEY_CUSTOMER = "KEY_CUSTOMER";

    @Inject
    UserDetails user;

    @Inject
    IApiClient apiPayment;

    @BindView(R.id.list_transactions)
    RecyclerView listTransactions;
    @BindView(R.id.txt_payment_name)
    TextView txtPaymentName;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_name)
    TextView txtName;

    private PaymentsAdapter adapter;
    private List<Transaction> transactions = new ArrayList<>();
    /**
     * Starts as the argument value and is replaced by the first customer from each successful
     * reload.
     */
    private Customer customer;

    /**
     * The customer must be non-null, because onViewCreated reads its fields without a check.
     */
    public static PaymentDetailsFragment newInstance(Customer customer) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CUSTOMER, customer);

        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the update-card item appears.
        setHasOptionsMenu(true);
        // Without arguments, customer stays null and onViewCreated will throw.
        if (getArguments() != null) {
            customer = getArguments().getParcelable(KEY_CUSTOMER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payments_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects before loadData so that user and apiPayment are set.
        getUserComponent().inject(this);
        adapter = new PaymentsAdapter(getActivity(), transactions, null);
        listTransactions.setAdapter(adapter);
        listTransactions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // This load and the one in onResume both run on first display; the clear in onNext keeps
        // the list from doubling.
        loadData();
        txtPaymentName.setText(customer.getCctype() + " ");
        // The expiry becomes the first two characters, a slash, then characters three and four, so
        // "1234" shows "Expires: 12/34"; with fewer than four characters, substring throws.
        txtDate.setText("Expires: " + customer.getCcexp().substring(0, 2) + "/" + customer.getCcexp().substring(2, 4));
        // Only the first space-separated word of the card type selects the icon, and an
        // unrecognised word yields 0, meaning no icon.
        String[] temp = customer.getCctype().split(" ");
        txtPaymentName.setCompoundDrawablesWithIntrinsicBounds(CreditCardUtils.getCardTypeDrawableWithStrings(temp[0]), 0, 0, 0);
        txtName.setText("Name On Card: " + customer.getCcname());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_payment_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the update-card item as handled, while other items fall through to
        // the default handling.
        if(item.getItemId() == R.id.update_card_submenu_item){
            pushFragment(AddPaymentsFragment.newInstance());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        // Results are observed on the main thread because onNext updates the adapter.
        apiPayment.transactions(user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Transaction>>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<List<Transaction>> response) {
                        if (response.isSuccessful()) {
                            transactions.clear();
                            // getDetails supplies the whole list, so after notifyDataSetChanged
                            // the adapter shows exactly the rows in this reply.
                            transactions.addAll(response.getDetails());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // Both requests run on every resume, so the header and the list are refetched whenever the
        // fragment comes back into view.
        reloadPaymentMethods();
        loadData();
    }

    private void reloadPaymentMethods() {
        apiPayment.getCustomer(user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Customer>>>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse<List<Customer>> response) {
                        if (response.isSuccessful()) {
                            // Takes the first customer, so the reply must hold at least one or
                            // get(0) throws.
                            customer = response.getDetails().get(0);
                            // Repeats the header formatting from onViewCreated with the refreshed
                            // customer.
                            txtPaymentName.setText(customer.getCctype() + " ");
                            txtDate.setText("Expires: " + customer.getCcexp().substring(0, 2) + "/" + customer.getCcexp().substring(2, 4));
                            String[] temp = customer.getCctype().split(" ");
                            txtPaymentName.setCompoundDrawablesWithIntrinsicBounds(CreditCardUtils.getCardTypeDrawableWithStrings(temp[0]), 0, 0, 0);
                            txtName.setText("Name On Card: " + customer.getCcname());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void deletePaymentMethods() {
        apiPayment.deletePaymentProfile(user.getId(), user.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse response) {
                        if (response.isSuccessful()) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public String titleString() {
        return getString(R.string.title_payments_details);
    }

}

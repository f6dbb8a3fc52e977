/*
 * Collects card details, typed or scanned with card.io, and saves them as a payment profile
 * through IApiClient. onResume calls loadCim, which stores the account's existing customer record,
 * or null, in customer. The save menu item checks the name and then runs Saripaar validation, and
 * onValidationSucceeded calls addPaymentMethod. That method creates a customer first when none is
 * known, creates a profile when the customer has no profile id, and otherwise updates the existing
 * profile; each success path leaves through a back press. Text watchers reformat the number and
 * expiry during typing and update the card brand icon.
 */
package com.valvira.tennispalpro.features.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.CreditCard;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.CreditCardUtil;
import com.valvira.tennispalpro.util.CustomSaripaarRules.CardExpiration;
import com.valvira.tennispalpro.util.DrawableUtil;
import com.valvira.tennispalpro.util.ExpirationDateUtil;
import com.valvira.tennispalpro.util.KeyboardUtil;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class AddPaymentsFragment extends BaseUserFragment implements HomeActivity.ITitle,
        Validator.ValidationListener {

    /**
     * The arguments bundle is empty; the form needs no inputs because its data is loaded in
     * onResume.
     */
    public static AddPaymentsFragment newInstance() {
        Bundle args = new Bundle();
        AddPaymentsFragment fragment = new AddPaymentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.card_email)
    @Email
    EditText cardEmail;
    /**
     * Needs at least five characters, such as a two-digit month, a separator and a two-digit year,
     * and must also pass the custom expiration rule.
     */
    @BindView(R.id.card_expiration)
    @Length(min = 5)
    @CardExpiration(messageResId = R.string.invalid_date)
    EditText cardExpiration;
    @BindView(R.id.card_image)
    ImageView cardImage;

    @BindView(R.id.card_number)
    @CreditCard
    EditText cardNumber;

    @BindView(R.id.name_on_card)
    @NotEmpty
    EditText nameOnCard;

    private Validator validator;

    @Inject
    UserDetails user;

    @Inject
    IApiClient apiPayment;

    /**
     * Holds this user's existing customer record, set by loadCim and read when saving. Null means
     * none is known yet, so a save creates one.
     */
    private Customer customer;

    /**
     * Drawable id of the detected card brand; 0 means no brand was found, and a generic card icon
     * is shown.
     */
    int cardImageResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payments_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills user and apiPayment. Both are used by loadCim from onResume, which runs after this
        // method.
        getUserComponent().inject(this);

        // Credit card expiration date
        cardExpiration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the text, since setText would call
                // afterTextChanged again and recurse without end. It is added back once the cursor
                // is placed.
                cardExpiration.removeTextChangedListener(this);

                cardExpiration
                        .setText(ExpirationDateUtil.formatExpirationDate(cardExpiration.getText().toString()));

                // When the formatted text ends in a slash, the cursor goes just before it;
                // otherwise it goes to the end. A 3-character result ending in '/' puts the cursor
                // at 2.
                int position = cardExpiration.getText().length();
                if (position > 0) {
                    cardExpiration.setSelection(
                            (cardExpiration.getText().charAt(position - 1) == '/') ? position - 1 : position);
                }

                cardExpiration.addTextChangedListener(this);
            }
        });

        // Credit card number
        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same remove, rewrite and restore pattern as the expiry watcher, with
                // a space as the trailing separator the cursor is kept in front of.
                cardNumber.removeTextChangedListener(this);

                cardNumber.setText(CreditCardUtil.formatCreditCard(cardNumber.getText().toString()));

                int position = cardNumber.getText().length();
                if (position > 0) {
                    cardNumber
                            .setSelection((cardNumber.getText().charAt(position - 1) == ' ') ? position - 1 : position);
                }

                cardNumber.addTextChangedListener(this);
                // The brand lookup runs on every change: card.io's CardType maps the extracted
                // number to a type, and a zero drawable id falls back to the vector card icon.
                cardImageResId = CreditCardUtils.getCardTypeDrawable(CardType.fromCardNumber(
                        CreditCardUtil.extractCreditCard(s.toString())));
                cardImage.setImageDrawable(
                        (cardImageResId != 0) ? ContextCompat.getDrawable(getContext(), cardImageResId) :
                                DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_credit_card));
            }
        });

        // Validation framework for our form
        validator = new Validator(this);
        // The fragment receives onValidationSucceeded and onValidationFailed. The custom
        // expiration annotation is registered here, before any validate call.
        validator.setValidationListener(this);
        // We have our own custom validation rule
        validator.registerAnnotation(CardExpiration.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payments_add, menu);
    }


    /**
     * A name with an apostrophe is flagged on the field and stops the save before validation runs.
     * Every item, handled or not, still goes through super, so super's return value decides
     * whether the event counts as consumed.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validate form if save selected
        switch (item.getItemId()) {
            case R.id.action_add:
                KeyboardUtil.hideKeyboard(getContext(), cardNumber, true);
                if (nameOnCard.getText().toString().contains("\'")){
                    nameOnCard.setError("Name on card can not contain apostrophe(s).");
                    break;
                }
                validator.validate();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    // Card.io scanning functionality

    private static final int MY_SCAN_REQUEST_CODE = 10001;

    /**
     * Only a result with MY_SCAN_REQUEST_CODE that carries the scan extra is used. The result code
     * is not checked, so a cancelled scan without that extra is ignored. Setting the number fires
     * the number watcher, which formats it and updates the brand icon.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(
                "io.card.payment.scanResult")) {
            final io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            cardNumber.setText(scanResult.cardNumber);

            // A zero month or year means no expiry was read, so the field keeps its value. For
            // example, month 4 and year 2027 give "0427", which the text watcher then reformats.
            if ((scanResult.expiryMonth != 0) && (scanResult.expiryYear != 0)) {
                cardExpiration
                        .setText(String.format("%02d%02d", scanResult.expiryMonth, scanResult.expiryYear % 100));
            }

            // Shown after every handled scan, including one where no expiry was read.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                    .setMessage(R.string.card_scan_confirmation_message)
                    .setNeutralButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * The extras ask card.io to require and scan the expiry, turn off manual entry and its
     * confirmation screen, and hide the logos. The request code routes the result to
     * onActivityResult, and returning from the scanner also calls onResume, so loadCim runs again.
     */
    @OnClick(R.id.card_scan)
    void scanCard() {
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.scanExpiry", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.useCardIOLogo", false);
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true);

        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * Creates a payment profile under the given customer's cim, using the number and expiry with
     * their formatting stripped. The form closes only when both the response and its Customer
     * details report success; otherwise the response error is shown. If the response itself is
     * unsuccessful, this handler does nothing.
     */
    private void addPaymentMethod(Customer customer) {
        apiPayment.createPaymentProfile(CreditCardUtil.extractCreditCard(cardNumber.getText().toString()),
                customer.getCim(), ExpirationDateUtil.extractExpirationDate(cardExpiration.getText().toString()),
                user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<Customer>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<Customer> response) {
                        if (response.isSuccessful()) {
                            Customer details = response.getDetails();

                            if (details.isSuccessful()) {
                                getActivity().onBackPressed();
                            } else {
                                AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                            }
                        }
                    }
                });
    }

    /**
     * Works like profile creation but calls the update endpoint and reads the cim from the
     * customer field. addPaymentMethod reaches this only when customer and its pid are both
     * non-null.
     */
    private void updatePaymentMethod() {
        apiPayment
                .updatePaymentProfile(CreditCardUtil.extractCreditCard(cardNumber.getText().toString()),
                        customer.getCim(),
                        ExpirationDateUtil.extractExpirationDate(cardExpiration.getText().toString()),
                        user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<Customer>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<Customer> response) {
                        if (response.isSuccessful()) {
                            Customer details = response.getDetails();

                            if (details.isSuccessful()) {
                                getActivity().onBackPressed();
                            } else {
                                AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                            }
                        }
                    }
                });
    }

    /**
     * Chooses the save path from the customer state loaded by loadCim. If the save happens before
     * that load finishes, customer is still null and a new customer is requested.
     */
    private void addPaymentMethod() {
        if (customer == null) {
            apiPayment
                    .createCustomer(nameOnCard.getText().toString(),
                            user.getAuthToken(),
                            cardEmail.getText().toString(),
                            user.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<Customer>>(this, getActivity(), this) {
                        @Override
                        public void onNext(RewriteResponse<Customer> response) {
                            if (response.isSuccessful()) {
                                Customer details = response.getDetails();

                                // A duplicate reply is accepted like a success, and its details
                                // become the customer for the profile step, so a duplicate
                                // customer still gets a profile.
                                if (details.isSuccessful() || details.isDuplicate()) {
                                    addPaymentMethod(details);
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else if (customer.getPid() == null) {
            // create a new payment profile
            addPaymentMethod(customer);
        } else {
            // update an existing payment profile
            updatePaymentMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
        // The casts require the host to be HomeActivity. loadCim runs on every resume, including
        // the return from the card scanner, so customer may be replaced while the form is open.
        this.loadCim();
    }

    public void loadCim() {
        System.out.println("what in the fuck");

        apiPayment
                .getCustomer(user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<Customer>>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<List<Customer>> response) {
                        // Status 100 stores the first customer and fills and locks the email field
                        // with its address. A successful status stores the first customer without
                        // touching the email, and any other status clears it. Both storing
                        // branches read element 0, so they expect a non-empty list.
                        if (response.getStatus() == 100) {
                            customer = response.getDetails().get(0);
                            cardEmail.setText(response.getDetails().get(0).getEmail());
                            cardEmail.setEnabled(false);
                        } else {
                            if (response.isSuccessful()) {
                                customer = response.getDetails().get(0);
                            } else {
                                customer = null;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On a request error customer is cleared, so the next save takes the
                        // create-customer path.
                        customer = null;
                    }
                });
    }

    @Override
    public String titleString() {
        return getString(R.string.title_payments_add);
    }

    /**
     * Saripaar calls this once every annotated field passes.
     */
    @Override
    public void onValidationSucceeded() {

        addPaymentMethod();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Add validation errors to the form
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message joins the texts of all failed rules for that view, for example
            // both the length and expiration rules on the expiry field. Only EditText views
            // display it.
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }
}

/*
 * Caches the customer lookup observable from the payment client. getObservable builds it from the
 * first email and user id it receives. reset nulls the field, so the next getObservable builds
 * again with the arguments passed then.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.payments.Customer;

import java.util.List;

import rx.Observable;

public class PaymentInfoRepo {

    IPaymentClient api;
    private Observable<RewriteResponse<List<Customer>>>customerObserver;

    public PaymentInfoRepo( IPaymentClient api) {
        this.api = api;
    }

    private void buildObservable(String email, String userId) {
        // The client takes userId first and email second, the reverse of this method's parameter
        // order.
        customerObserver = api.getCustomer(userId, email);
    }

    /**
     * While a value is cached the arguments are ignored; serving a different user requires reset()
     * first.
     */
    public Observable<RewriteResponse<List<Customer>>> getObservable(String email, String userId)  {
        if (customerObserver == null) {
            buildObservable(email, userId);
        }
        return customerObserver;
    }

    public void reset() {
        customerObserver = null;
    }
}

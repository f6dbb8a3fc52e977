package com.valvira.tennispalpro.api;

import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.payments.Customer;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface for the payment calls made on the secure API (built on the secure Retrofit,
 * so its requests pass the AuthInterceptor).
 */
public interface IPaymentClient {

    @FormUrlEncoded
    @POST("payment/getcustomer")
    Observable<RewriteResponse<List<Customer>>> getCustomer(@Field("authToken") String authToken,
                                                            @Field("userid") String userId);
}

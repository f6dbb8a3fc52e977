package com.valvira.tennispalpro.api;

import com.valvira.tennispalpro.data.DispatcherResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface for the dispatcher, which tells this app version where its two APIs live
 * (baseurl for the secure API, baseurl2 for the app API) and whether it may run.
 */
public interface IDispatcherClient {

    @FormUrlEncoded
    @POST("dispatcher/getbaseurl")
    Observable<DispatcherResponse> getBaseUrl(@Field("key") String key,
                                              @Field("app") String app,
                                              @Field("version") String version,
                                              @Field("platform") String platform);
}

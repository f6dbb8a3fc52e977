/*
 * Decorates RxJava's call adapter factory so that mapped errors reach subscribers. get asks the
 * wrapped factory for an adapter and, when one exists, wraps it in RxCallAdapterWrapper. adapt
 * then hangs onErrorResumeNext on the resulting Observable, so any throwable from the call goes
 * through asRetrofitException. That method tests types in a fixed order, from specific to general,
 * and ends with a catch-all, so the subscriber only ever sees RetrofitException.
 */
package com.valvira.tennispalpro.api;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

/**
 * Wraps RxJava's call adapter so every failure of a call reaches the subscriber as a
 * RetrofitException of the matching kind (see ErrorHandlingSubscriber for how each kind is shown).
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Does the real adapting; any return type it rejects is rejected here too.
     */
    private final RxJavaCallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory(Scheduler scheduler) {
        original = RxJavaCallAdapterFactory.createWithScheduler(scheduler);
    }

    /**
     * Calls are subscribed on the given scheduler, like RxJavaCallAdapterFactory's own.
     */
    public static CallAdapter.Factory createWithScheduler(Scheduler scheduler) {
        return new RxErrorHandlingCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        // Returning null lets Retrofit ask the next registered factory for this return type.
        if (wrapped == null) {
            return null;
        }
        return new RxCallAdapterWrapper<>(retrofit, wrapped);
    }

    private static final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            // This unchecked cast is only valid because the adapter came from original.get for the
            // same call.
            this.wrapped = (CallAdapter<R, ?>) wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        /**
         * Only Observables are wrapped; Single and Completable (unused here) pass through as
         * RxJava's adapter made them.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<R> call) {
            Object adapted = wrapped.adapt(call);
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            // onErrorResumeNext replaces only the error signal; values and completion pass through
            // unchanged.
            return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // An error that is already mapped is returned as is, so it is never wrapped a second
            // time.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            // A non-2xx response.
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                // The response can be null, in which case the url passed on is null too.
                String url = response != null ? response.raw().request().url().toString() : null;
                return RetrofitException.httpError(url, response, retrofit);
            }
            if (throwable instanceof SocketTimeoutException) {
                return RetrofitException.timeoutError((SocketTimeoutException) throwable);
            }
            // Gson reports broken JSON as an IOException; it is a parse error, not a network one.
            if (throwable instanceof MalformedJsonException) {
                return RetrofitException.illegalStateError(throwable);
            }
            // Order matters here: SocketTimeoutException and MalformedJsonException are both
            // IOExceptions. They are tested above this branch, so they are not reported as network
            // errors.
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            // Parse failures that are not IOExceptions join MalformedJsonException under the same
            // illegal-state kind.
            if (throwable instanceof JsonSyntaxException || throwable instanceof IllegalStateException) {
                return RetrofitException.illegalStateError(throwable);
            }
            // Anything not matched above, such as a NullPointerException in a converter, still
            // reaches the subscriber as a RetrofitException.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}

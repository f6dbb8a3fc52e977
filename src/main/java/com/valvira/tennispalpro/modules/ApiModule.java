/*
 * Builds the app's HTTP stack: an OkHttpClient with a logging interceptor, a server-availability
 * interceptor and 30-second timeouts, then a Retrofit on top of it, then the IApiClient that
 * Retrofit derives from that interface, then a NewsRepo that wraps the client. Each provider takes
 * the previous one's product as a parameter, so Dagger resolves them in the order client,
 * Retrofit, IApiClient, NewsRepo. Retrofit, IApiClient and NewsRepo are singletons, so the base
 * URL is chosen once per component.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;
import android.util.Log;

import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.RxErrorHandlingCallAdapterFactory;
import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;
import com.valvira.tennispalpro.api.repos.NewsRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;
import com.valvira.tennispalpro.features.dispatcher.DispatcherAlertActivity;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.schedulers.Schedulers;

@dagger.Module
public class ApiModule {

    private static final String TAG = ("HTTP");

    @Provides @Singleton
    NewsRepo provideNewsRepo(IApiClient aapIClient) {
        return new NewsRepo(aapIClient);
    }

    @Provides @Singleton
    IApiClient provideApiService(Retrofit retrofit) {
        // Retrofit creates a proxy whose methods are read from the interface's annotations, and
        // the singleton scope keeps that one proxy.
        return retrofit.create(IApiClient.class);
    }

    /**
     * A null dispatcher response skips both branches. A failed response starts the alert screen
     * before the builder runs; both keep the fallback URL, as UserModule does, since Retrofit
     * refuses an empty one.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(Context context, DispatcherResponse dispatcherResponse, OkHttpClient client) {
        String baseUrl = "https://secure2.backend.example/";
        if( dispatcherResponse != null) {
            if(dispatcherResponse.successful()) {
                // Retrofit wants a base URL that ends in a slash, so a server value of host/api
                // becomes host/api/.
                baseUrl = dispatcherResponse.getEnvironmentInfo().getBaseUrl2() + "/";
            } else {
                context.startActivity(DispatcherAlertActivity.newIntent(context, true));
            }
        }
        // Converters are tried in the order they are added, so scalars takes String and primitive
        // bodies before Gson, which accepts any type and must stay last.
        return new Retrofit.Builder().client(client)
                .addCallAdapterFactory(
                        RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory
                        .create(Factory.gson()))
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * This binding is unscoped, so each request for an OkHttpClient builds a new one.
     */
    @Provides
    OkHttpClient provideClient(Interceptor logger, ServerAvailabilityInterceptor availabilityInterceptor) {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        // Interceptors run in the order they are added, so the logger wraps the availability
        // interceptor.
        okhttpClientBuilder.addInterceptor(logger);
        okhttpClientBuilder.addInterceptor(availabilityInterceptor);
        okhttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        return okhttpClientBuilder.build();
    }

    @Provides
    Interceptor provideLogger() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i(TAG, message);
            }
        });
        // At level NONE the interceptor logs nothing; a higher level would send lines to Log.i
        // under TAG.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}

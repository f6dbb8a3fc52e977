package com.valvira.tennispalpro.modules;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.api.IDispatcherClient;
import com.valvira.tennispalpro.api.RxErrorHandlingCallAdapterFactory;
import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;
import com.valvira.tennispalpro.api.repos.DispatcherRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Wires the dispatcher: its own Retrofit on the dispatcher address (the string resource
 * dispatcher_url), the client and repo on top, and the plain DispatcherResponse that the other
 * Retrofits take their base URLs from.
 */
@dagger.Module
public class DispatcherModule {

    public DispatcherModule() {
    }

    @Provides
    ServerAvailabilityInterceptor provideServerAvailabilityInterceptor(Context context) {
        return new ServerAvailabilityInterceptor(context);
    }

    @Provides
    @Singleton
    @Named("dispatcher")
    Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder().client(client)
                .addCallAdapterFactory(
                        RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Factory.gson()))
                .baseUrl(dispatcherUrl())
                .build();
    }

    @Provides
    @Singleton
    IDispatcherClient provideApiService(@Named("dispatcher") Retrofit retrofit) {
        return retrofit.create(IDispatcherClient.class);
    }

    @Provides
    @Singleton
    DispatcherRepo provideDispatcherRepo(IDispatcherClient api) {
        return new DispatcherRepo(api);
    }

    /**
     * Blocks until the dispatcher has answered; the repo caches the answer, so after the first
     * call (normally the splash screen's) this returns at once. Null when the dispatcher cannot
     * be reached or its answer cannot be read.
     */
    @Provides
    @Nullable
    DispatcherResponse provideDispatcherResponse(DispatcherRepo repo) {
        try {
            return repo.getObservable().toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The dispatcher_url setting, with the trailing "/" Retrofit requires.
     */
    private String dispatcherUrl() {
        String url = App.getAppInstance().getString(R.string.dispatcher_url);
        return url.endsWith("/") ? url : url + "/";
    }
}

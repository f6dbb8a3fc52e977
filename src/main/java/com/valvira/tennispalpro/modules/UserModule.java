/*
 * Supplies the per-user network stack: an OkHttpClient carrying the auth, availability and logging
 * interceptors with timeouts chosen from the user's id, a Retrofit built on it with a base URL
 * taken from the dispatcher response, and the ISecureClient and IPaymentClient services plus the
 * calendar, chats and payment repositories built from those. The UserDetails passed to the
 * constructor feeds both the auth interceptor and the timeout choice. No binding here carries a
 * scope, so Dagger runs a method again each time its type is requested.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.AuthInterceptor;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.api.RxErrorHandlingCallAdapterFactory;
import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;
import com.valvira.tennispalpro.api.repos.CalendarRepo;
import com.valvira.tennispalpro.api.repos.ChatsRepo;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;
import com.valvira.tennispalpro.data.UserBadgeCounts;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.dispatcher.DispatcherAlertActivity;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.schedulers.Schedulers;

@dagger.Module
public class UserModule {

    /**
     * Fixed for the module's lifetime; a different user means a new module and a new component.
     */
    private UserDetails userDetails;

    public UserModule(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    @Provides
    PaymentInfoRepo providePaymentsRepo(IPaymentClient apiPayment) {
        return new PaymentInfoRepo(apiPayment);
    }

    @Provides
    ISecureClient provideApiService(@Named("secure") Retrofit retrofit) {
        return retrofit.create(ISecureClient.class);
    }

    @Provides
    IPaymentClient providePaymentService(@Named("secure") Retrofit retrofit) {
        return retrofit.create(IPaymentClient.class);
    }

    @Provides
    CalendarRepo provideCalendarRepo(ISecureClient apiService) {
        return new CalendarRepo(apiService);
    }

    @Provides
    ChatsRepo provideChatsRepo(ISecureClient apiService) {
        return new ChatsRepo(apiService);
    }

    @Provides
    @Named("secure")
    Retrofit provideRetrofit(Context context, DispatcherResponse dispatcherResponse,
                             @Named("secure") OkHttpClient client) {
        String base_url;
        // Uses the fixed fallback URL when there is no dispatcher response, and also when the
        // response is unsuccessful, in which case the dispatcher alert screen is opened first.
        if (dispatcherResponse != null) {
            if(dispatcherResponse.successful()) {
                base_url = dispatcherResponse.getEnvironmentInfo().getBaseUrl();
            } else {
                context.startActivity(DispatcherAlertActivity.newIntent(context, true));
                base_url = "https://secure2.backend.example";
            }
        } else {
            base_url = "https://secure2.backend.example";
        }

        // Constants.API_BASE_URL is read by the builder below, so this update has to run before
        // it.
        Constants.updateBaseUrls(base_url);
        // Retrofit tries converters in the order added: scalars first for String and primitive
        // bodies, then Gson for everything else; the call adapter factory is handed the io
        // scheduler.
        return new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory
                        .createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Factory.gson()))
                .baseUrl(Constants.API_BASE_URL)
                .build();
    }


    @Provides
    @Named("secure")
    OkHttpClient provideSecureClient(Interceptor logger,
                                     ServerAvailabilityInterceptor serverAvailabilityInterceptor,
                                     AuthInterceptor authInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order added, so the logger, added last, sees
        // each request after the auth and availability interceptors have handled it.
        builder.addInterceptor(authInterceptor);
        builder.addInterceptor(serverAvailabilityInterceptor);
        builder.addInterceptor(logger);

        // the concierge account gets longer timeouts
        try {
            // If getId() returns null, equals throws and the catch below applies the same 30
            // second timeouts as the ordinary branch.
            if (userDetails.getId().equals(App.getAppInstance().
                    getString(R.string.concierge_id))) {
                builder.connectTimeout(120, TimeUnit.SECONDS);
                builder.readTimeout(120, TimeUnit.SECONDS);
                builder.writeTimeout(120, TimeUnit.SECONDS);
            } else {
                builder.connectTimeout(30, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                builder.writeTimeout(30, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
        }

        return builder.build();
    }

    @Provides
    AuthInterceptor provideAuthInterceptor(UserDetails userDetails) {
        return new AuthInterceptor(userDetails);
    }

    @Provides
    UserDetails provideUserDetails() {
        return userDetails;
    }

    @Provides
    UserBadgeCounts provideUserBadgeCounts(Prefs prefs) {
        // On first use Prefs are seeded with empty counts, then the stored value is read back and
        // returned.
        if (prefs.userBadgeCounts() == null) {
            prefs.userBadgeCounts(new UserBadgeCounts());
        }
        return prefs.userBadgeCounts();
    }
}

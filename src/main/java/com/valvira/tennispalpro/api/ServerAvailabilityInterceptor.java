/*
 * Reads each response body as text and, when it contains both "status" and "Response", parses it
 * into a DispatcherUpdateResponse. A status of -900 or -999 starts DispatcherAlertActivity, with
 * the flag set false or true respectively. Reading the body consumes it, so the response is
 * rebuilt with the same text before being returned.
 */
package com.valvira.tennispalpro.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valvira.tennispalpro.data.DispatcherUpdateResponse;
import com.valvira.tennispalpro.features.dispatcher.DispatcherAlertActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ServerAvailabilityInterceptor implements Interceptor {

    Context context;
    Gson gson = Factory.gson();

    public ServerAvailabilityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        // string() reads the whole body into memory and consumes it, so it can be read only once.
        String jsonResponse = response.body().string();
        // Only bodies containing both words are parsed; all others pass straight through.
        if (!TextUtils.isEmpty(jsonResponse) && jsonResponse.contains("status") && jsonResponse.contains("Response")) {
            try {
                DispatcherUpdateResponse dispatcherUpdateResponse = gson.fromJson(jsonResponse, DispatcherUpdateResponse.class);
                if (dispatcherUpdateResponse.getStatus() == -900) {
                    // NEW_TASK lets an activity start from a non-activity context, and CLEAR_TASK
                    // drops the existing back stack.
                    context.startActivity(DispatcherAlertActivity.newIntent(context, false, dispatcherUpdateResponse.getMessage()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if (dispatcherUpdateResponse.getStatus() == -999) {
                    context.startActivity(DispatcherAlertActivity.newIntent(context, true, dispatcherUpdateResponse.getMessage()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            } catch (JsonParseException e) {
                // A malformed body is only logged, and the response still passes through.
                e.printStackTrace();
            }
        }
        // The body was consumed above, so hand back a fresh copy of it
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), jsonResponse))
                .build();
    }

}

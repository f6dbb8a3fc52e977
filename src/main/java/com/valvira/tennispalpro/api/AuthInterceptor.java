/*
 * OkHttp interceptor that rebuilds form-encoded request bodies and adds the stored user's id and
 * auth token to requests whose URL contains "calendar".
 */
package com.valvira.tennispalpro.api;

import com.valvira.tennispalpro.data.UserDetails;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    UserDetails user;

    public AuthInterceptor(UserDetails user) {
        this.user = user;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        RequestBody body = original.body();
        // A body with any other declared content type, such as a multipart upload, goes through
        // unchanged.
        if (body.contentType() != null
                && !body.contentType().toString().contentEquals("application/x-www-form-urlencoded"))
            return chain.proceed(original);

        FormBody.Builder builder = new FormBody.Builder();

        if (body instanceof FormBody) {
            FormBody body_t = ((FormBody) body);
            for (int i = 0; i < body_t.size(); i++)
            {
                // addEncoded copies the fields without encoding them a second time. A body that is
                // not a FormBody gives an empty form.
                builder.addEncoded(body_t.encodedName(i), body_t.encodedValue(i));
            }
            if(original.url().toString().contains("calendar")) {
                builder.add("userid", user.getId());
                builder.add("authToken", user.getAuthToken());
            }
        }
        // The rebuilt request is always sent as a POST.
        Request.Builder request = original.newBuilder().post(builder.build());

        return chain.proceed(request.build());
    }
}

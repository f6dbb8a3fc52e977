package com.valvira.tennispalpro.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unchecked, so it can pass through Rx chains without being declared. url, response and retrofit
 * are set only by httpError and are null for every other kind.
 */
public class RetrofitException extends RuntimeException {
    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An IOException occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request. It
         * is best practice to re-throw this exception so your application crashes.
         */
        UNEXPECTED,
        /** An error parsing the received json */
        JSONSYNTAX;
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    /**
     * Package-private constructor, so outside the package instances come only from the static
     * factories.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * Compose a {@link RetrofitException} for an HTTP response.
     *
     * @param url The full URL of the request.
     * @param response with a status code outside of the range {@code [200..300)}.
     * @param retrofit the retrofit object used to make the call
     * @return A {@link RetrofitException} with
     */
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // Status code plus reason phrase, for example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    /**
     * Compose a {@link RetrofitException} for a network error.
     *
     * @param exception the IOException which triggered this caught error
     * @return A {@link RetrofitException} with
     */
    public static RetrofitException networkError(IOException exception) {
        // The message copies getMessage(), which may be null.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    /**
     * Compose a {@link RetrofitException} for a network error.
     *
     * @param exception the IOException which triggered this caught error
     * @return A {@link RetrofitException} with
     */
    public static RetrofitException timeoutError(SocketTimeoutException exception) {
        // Timeouts share Kind.NETWORK. To tell them apart, check whether getCause() is a
        // SocketTimeoutException.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    /**
     * Compose a {@link RetrofitException}
     *
     * @param exception the internal exception causing the error
     * @return A {@link RetrofitException} with the internal exception
     */
    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * Compose a {@link RetrofitException}
     *
     * @param exception the internal exception causing the JSONSyntaxExcpeiton
     * @return A {@link RetrofitException} with the internal exception
     */
    public static RetrofitException illegalStateError(Throwable exception) {
        // Despite the method name, the kind recorded is JSONSYNTAX.
        return new RetrofitException(exception.getMessage(), null, null, Kind.JSONSYNTAX, exception, null);
    }

    /**
     * The request URL which produced at error.
     *
     * @return the url string
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     *
     * @return A response object or null
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     *
     * @return a kind constant
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The Retrofit this request was executed on
     *
     * @return the retrofit object
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * HTTP response body converted to specified {@code type}. {@code null} if there is no
     * response.
     *
     * @throws IOException if unable to convert the body to the specified {@code type}.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Only HTTP errors store a response, so this returns null for every other kind.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // An OkHttp body is one-shot, so a second call on the same exception finds the error body
        // already consumed.
        return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(response.errorBody());
    }
}

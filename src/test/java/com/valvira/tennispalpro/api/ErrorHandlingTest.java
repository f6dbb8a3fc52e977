/*
 * Runs a local server whose reply depends on the path: /fail gives 500 with HTML, /badjson gives
 * cut-off JSON, /slow answers after 1.5 s, and any other path gives a small JSON object. Each call
 * builds a Retrofit service with RxErrorHandlingCallAdapterFactory on the immediate scheduler and
 * subscribes an ErrorHandlingSubscriber under Robolectric. The tests then check the toast text,
 * the RetrofitException kind captured in onError, and how often the loading listener was called.
 */
package com.valvira.tennispalpro.api;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.RewriteResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * How a failed call reaches the user: RxErrorHandlingCallAdapterFactory turns each failure into a
 * RetrofitException kind, and ErrorHandlingSubscriber shows the toast for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest {

    /**
     * The single path segment is filled by the test, so one method reaches every branch of the
     * server.
     */
    interface Service {
        @GET("{path}")
        Observable<RewriteResponse<String>> get(@Path("path") String path);
    }

    private HttpServer server;
    private Activity activity;
    /**
     * started and finished count LoadingListener callbacks, and error keeps the throwable passed
     * to onError; JUnit makes a new instance for each test, so they start at zero and null.
     */
    private int started;
    private int finished;
    private Throwable error;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int code = path.equals("/fail") ? 500 : 200;
            String body = path.equals("/fail") ? "<html>down</html>" : path.equals("/badjson") ? "{\"status\": [" : "{\"status\":0}";
            // The 1500 ms sleep is longer than the 500 ms read timeout set in call, so /slow
            // always times out on the client.
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String call(String path, ErrorListener errorListener) {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(500, TimeUnit.MILLISECONDS).build();
        Service service = new Retrofit.Builder().client(client)
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.immediate()))
                .addConverterFactory(GsonConverterFactory.create(Factory.gson()))
                .build().create(Service.class);
        LoadingListener loading = new LoadingListener() {
            @Override
            public void onLoadingStarted() {
                started++;
            }

            @Override
            public void onLoadingFinished() {
                finished++;
            }
        };
        // Clears earlier toasts, so getTextOfLatestToast gives null when this call shows none.
        ShadowToast.reset();
        service.get(path).subscribe(new ErrorHandlingSubscriber<RewriteResponse<String>>(loading, activity, errorListener) {
            @Override
            public void onError(Throwable e) {
                // The error is recorded before the superclass handles it, so the test can read its
                // kind.
                error = e;
                super.onError(e);
            }
        });
        // Runs what was posted to the main looper, such as the toast, before the toast text is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A listener that does nothing; the last test shows that passing null instead suppresses the
     * toast.
     */
    private final ErrorListener listener = (title, msg) -> { };

    @Test
    public void httpErrorWithUnreadableBodyShowsTheHttpMessage() {
        assertEquals(activity.getString(R.string.msg_err_http), call("fail", listener));
        assertEquals(RetrofitException.Kind.HTTP, ((RetrofitException) error).getKind());
        // One start and one finish even though the call failed.
        assertEquals(1, started);
        assertEquals(1, finished);
    }

    @Test
    public void timeOutAndRefusedConnectionShowTheInternetMessage() {
        assertEquals(activity.getString(R.string.msg_err_internet), call("slow", listener));
        assertEquals(RetrofitException.Kind.NETWORK, ((RetrofitException) error).getKind());
        // Once the server is stopped the connection is refused, and that maps to the same internet
        // message.
        server.stop(0);
        assertEquals(activity.getString(R.string.msg_err_internet), call("ok", listener));
    }

    @Test
    public void badJsonIsSilent() {
        // Malformed JSON shows no toast, yet still reaches onError as JSONSYNTAX.
        assertNull(call("badjson", listener));
        assertEquals(RetrofitException.Kind.JSONSYNTAX, ((RetrofitException) error).getKind());
    }

    @Test
    public void withoutAnErrorListenerNothingIsShown() {
        // With no ErrorListener no toast appears, but the loading finish is still reported.
        assertNull(call("fail", null));
        assertEquals(1, finished);
    }
}

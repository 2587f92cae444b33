package com.galdavo.passbook;

import android.os.Handler;
import android.os.Looper;

import com.galdavo.network.RestInterface;
import com.galdavo.network.RetrofitClient;
import com.galdavo.network.WebserviceUrls;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API client as RetrofitClient builds it, but one call of it fails as a network or a
 * server can: the network is lost, or the server answers an error without a body. Calls run at
 * once on the calling thread, so their answer is posted to the main looper when the call returns.
 */
public final class Api {
    private Api() {}

    /** Calls to that path (as WebserviceUrls names it) get no answer: the network is lost. */
    public static void lost(String path) {
        fail(path, 0);
    }

    /** Calls to that path get that HTTP status without a body. */
    public static void error(String path, int code) {
        fail(path, code);
    }

    /** Every call reaches the server again. */
    public static void reset() {
        set(null);
    }

    private static void fail(String path, int code) {
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(new AbstractExecutorService() {
                    @Override public void execute(Runnable command) { command.run(); }
                    @Override public void shutdown() {}
                    @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
                    @Override public boolean isShutdown() { return false; }
                    @Override public boolean isTerminated() { return false; }
                    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
                }))
                .addInterceptor(chain -> {
                    if (!chain.request().url().encodedPath().equalsIgnoreCase(path)) return chain.proceed(chain.request());
                    if (code == 0) throw new IOException("network lost");
                    return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(code).message("Error").body(ResponseBody.create(null, "")).build();
                })
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        set(new Retrofit.Builder()
                .baseUrl(WebserviceUrls.DOMAINSRETROFIT)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(RestInterface.class));
    }

    private static void set(RestInterface client) {
        try {
            Field field = RetrofitClient.class.getDeclaredField("apiClient");
            field.setAccessible(true);
            field.set(null, client);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.galdavo.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's API once; each caller asks for it with
 * getAPIClient(). Answers are delivered on the main thread.
 */
public class RetrofitClient {

    private static RestInterface apiClient;

    public RestInterface getAPIClient() {
        synchronized (RetrofitClient.class) {
            if (apiClient == null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                apiClient = new Retrofit.Builder()
                        .baseUrl(WebserviceUrls.DOMAINSRETROFIT)
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(mainHandler::post)
                        .build()
                        .create(RestInterface.class);
            }
            return apiClient;
        }
    }
}

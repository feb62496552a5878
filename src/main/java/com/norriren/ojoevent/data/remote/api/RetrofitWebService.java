/*
 * Builds a Retrofit client for the API path under a fixed origin, with Gson converting request and
 * response bodies.
 */
package com.norriren.ojoevent.data.remote.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebService {
    private static final String ORIGIN = "https://events-platform.example";

    public static ApiService getService() {
        return getService(ORIGIN + "/api/");
    }

    /** The system property ojoevent.server, when set, stands in for the platform's origin. */
    public static ApiService getService(String baseUrl) {
        // The property is read on every call, and each call builds a new Retrofit instance.
        String server = System.getProperty("ojoevent.server");
        if (server != null) {
            baseUrl = baseUrl.replace(ORIGIN, server);
        }
        // Retrofit requires the base URL to end with a slash, which the default "/api/" path
        // meets.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

/*
 * Creates Retrofit 1 service proxies for the gateway. The endpoint is resolved through ENDPOINT
 * rather than fixed at build time.
 */
package com.dorralix.o2o.client.app;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * Retrofit 1 services on the gateway; the system property "o2o.server", when set, replaces the
 * host (read per request).
 */
public class RetrofitUtils {

    private static final String HOST = "https://gateway.example";

    private static final Endpoint ENDPOINT = new Endpoint() {
        @Override
        public String getUrl() {
            String server = System.getProperty("o2o.server");
            if (server == null || server.isEmpty()) {
                return HOST;
            }
            // Service paths begin with "/", so a single trailing slash is cut off; a value ending
            // in "/" would otherwise give "//api/...".
            return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        }

        @Override
        public String getName() {
            return "gateway";
        }
    };

    public static <T> T create(Class<T> service) {
        // Each call builds a new RestAdapter, so each call yields an independent proxy.
        return new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .build()
                .create(service);
    }
}

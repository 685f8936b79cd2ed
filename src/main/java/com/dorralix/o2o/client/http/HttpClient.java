/*
 * Holds the process-wide OkHttpClient, created on the first getInstance call through the holder
 * idiom. It builds retrofit services on that client with Gson conversion and RxJava call adapters.
 * Every call made through those services passes the interceptor, so the server override applies to
 * all of them.
 */
package com.dorralix.o2o.client.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit services over one OkHttp client. When the system property "o2o.server" is
 * set (e.g. "http://127.0.0.1:8080/"), every request goes to that server with its path and query
 * kept; the property is read per request.
 */
public class HttpClient {

    private final OkHttpClient okHttpClient;

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(toServer(chain.request()));
                    }
                })
                .build();
    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only when getInstance first touches it, which makes creation
     * lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each call builds a new Retrofit instance over the shared client; retrofit requires baseUrl
     * to be a valid URL ending in /.
     */
    public <S> S createApi(String baseUrl, Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static Request toServer(Request request) {
        String server = System.getProperty("o2o.server");
        if (server == null || server.isEmpty()) {
            return request;
        }
        // Only the scheme, host and port are taken from the property, so a property with a path of
        // its own still leaves each request's original path and query in place.
        HttpUrl to = HttpUrl.parse(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}

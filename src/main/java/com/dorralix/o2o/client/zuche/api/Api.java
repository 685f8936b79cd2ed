/*
 * Holds one Retrofit service per backend host, each created from the shared HttpClient with its
 * own base address, and hands them out through getInstance.
 */
package com.dorralix.o2o.client.zuche.api;

import com.dorralix.o2o.client.http.HttpClient;

public class Api {

    public ZuCheService zuCheService;
    public PayService payService;
    public PhotoService photoService;

    private Api() {
        zuCheService =  HttpClient.getInstance()
                .createApi("https://gateway.example/", ZuCheService.class);

        payService = HttpClient.getInstance()
                .createApi("https://pay.example/", PayService.class);

        photoService = HttpClient.getInstance()
                .createApi("https://img.example/", PhotoService.class);
    }

    public static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the three services are
     * built lazily and only once, with the JVM's class-initialisation lock covering concurrent
     * first calls.
     */
    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

}

package com.brinonor.library.rx.net;

import com.brinonor.library.rx.api.ApiInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the rx services (RxJava 1 call adapter, Gson converter) on the base
 * address ApiInterface.offline_ip, which the system property reducefat.server can replace.
 */
public class NetManager {
    /**
     * System property naming the server that replaces the fixed base addresses, e.g.
     * "http://127.0.0.1:8080/".
     */
    public static final String SERVER_PROPERTY = "reducefat.server";

    private static NetManager instance;
    private final Retrofit retrofit;
    private final String base;

    private NetManager(String base) {
        this.base = base;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The instance is rebuilt when the base address has changed since it was made (the property
     * was set or changed later).
     */
    public static synchronized NetManager getInstance() {
        String current = baseUrl(ApiInterface.offline_ip);
        if (instance == null || !instance.base.equals(current)) {
            instance = new NetManager(current);
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * The address to use in place of fixed: when the reducefat.server property is set (for example
     * "http://127.0.0.1:8080"), fixed keeps its path and goes to that server, e.g.
     * "http://a.example/xllhsrv/srv" becomes "http://127.0.0.1:8080/xllhsrv/srv"; otherwise fixed
     * itself.
     */
    public static String baseUrl(String fixed) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (fixed == null || server == null || server.trim().length() == 0) {
            return fixed;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int host = fixed.indexOf("://");
        int path = fixed.indexOf('/', host < 0 ? 0 : host + 3);
        return path < 0 ? server : server + fixed.substring(path);
    }
}

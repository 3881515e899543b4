/*
 * Builds one shared Retrofit instance the first time getRetrofit is called. It uses an OkHttp
 * client with 30-second connect, read and write timeouts, an SSL socket factory from SslHelper and
 * a SignInterceptor, plus Gson conversion and an RxJava 2 call adapter. Later calls return the
 * same instance.
 */
package com.selrinia.aprilIdiom.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.selrinia.aprilIdiom.network.converter.GsonConverterFactory;

public class RetrofitProvider {

    private static Retrofit retrofit;

    private static void ensureInitialized() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30L, TimeUnit.SECONDS);//连接超时时间
            builder.readTimeout(30L, TimeUnit.SECONDS);//读数据超时时间
            builder.writeTimeout(30L, TimeUnit.SECONDS);//写数据超时时间
            builder.sslSocketFactory(SslHelper.getSocketFactory());
            SignInterceptor signInterceptor = new SignInterceptor();
            signInterceptor.signEnabled = false;
            builder.addInterceptor(signInterceptor);
            OkHttpClient httpClient = builder.build();
            // SignInterceptor moves each request to the host from Prefs.getBaseApiHost whenever
            // that parses and differs, so this base URL only sets the path root and the fallback
            // host.
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl("https://api.game.example/")
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }


    public static Retrofit getRetrofit() {
        ensureInitialized();
        return retrofit;
    }


}

package com.renrovel.rsrtcmobileapp.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Retrofit for the booking server; the base URLs are the string resources base_url and paytm_base_url (res/values/server.xml). */
public class APIClient {

    public static Retrofit getClient(Context context) {
        return build(context, "base_url");
    }

    public static Retrofit getPayTmClient(Context context) {
        return build(context, "paytm_base_url");
    }

    // Scalars first: Gson would take the String bodies too and quote them. Callbacks run on the main thread,
    // as Retrofit does by itself on a device, so the screens may touch their views (on a JVM host too).
    private static Retrofit build(Context context, String setting) {
        String baseUrl = context.getString(context.getResources().getIdentifier(setting, "string", context.getPackageName()));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new NetworkStatusInterceptor(context)).build();
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(main::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}

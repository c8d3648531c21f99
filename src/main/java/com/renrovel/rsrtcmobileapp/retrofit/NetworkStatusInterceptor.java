/*
 * Fails each OkHttp call with NoConnectivityException, before anything is sent, when Util.isOnline
 * reports the device offline. Otherwise it forwards an unmodified rebuild of the request down the
 * chain. The stored context is used for that check on every call.
 */
package com.renrovel.rsrtcmobileapp.retrofit;

import android.content.Context;

import com.renrovel.rsrtcmobileapp.Util;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkStatusInterceptor implements Interceptor {
    private Context mContext;

    public NetworkStatusInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) {
        Request requestBuilder;
        try {
            boolean online = Util.isOnline(mContext);

            if (!online) {
                throw new NoConnectivityException();
            } else {
                requestBuilder = chain.request().newBuilder().build();
                return chain.proceed(requestBuilder);
            }

        } catch (Throwable throwable) {
            // intercept declares no checked exceptions, so this lets IOExceptions, including
            // NoConnectivityException, reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

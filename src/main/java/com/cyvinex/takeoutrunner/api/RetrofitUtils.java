package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.gsonconverter.GsonConverterFactory;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * One Retrofit for the whole app. The base url is the string resource base_url, and every request
 * carries the saved login token in the "token" header.
 */
public class RetrofitUtils {
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // Read on every call, so a token saved after login is used at once.
                            String token = PrefsUtils.getString(BaseApplication.getInstance(), "token");
                            Request request = chain.request().newBuilder()
                                    .header("token", token == null ? "" : token)
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiService create() {
        return getInstance().create(ApiService.class);
    }
}

package com.altetia.logisticsShipper.http;

import com.altetia.logisticsShipper.util.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit (Gson, RxJava 1) over MyHttp.SERVER_IP_ADDRESS. Most MyService/STBMyService methods do
 * not declare the session id, so every request carries sessionid=Utils.sessionid as a query
 * parameter unless it already has one (query or form field).
 */
public final class RetrofitUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private RetrofitUtils() {
    }

    public static MyService getMyService() {
        return getMyService(CLIENT);
    }

    /**
     * A service on the caller's client (MainActivity's APK download with its progress interceptor).
     */
    public static MyService getMyService(OkHttpClient client) {
        return getRetrofit(client).create(MyService.class);
    }

    /**
     * The Retrofit both service helpers build on (STBRetrofitUtils uses the shared client).
     */
    public static Retrofit getRetrofit(OkHttpClient client) {
        if (client == null) {
            client = CLIENT;
        }
        return new Retrofit.Builder()
                .baseUrl(MyHttp.SERVER_IP_ADDRESS)
                .client(client.newBuilder().addInterceptor(new SessionInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Subscribes on the I/O scheduler and delivers on the main thread. Returned raw: several
     * service methods answer a raw Observable<BaseCallModel>, and their callers subscribe a
     * ProgressSubscriber<BaseCallModel<Object>> to the composed result.
     */
    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer schedulersTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Adds sessionid to the query string of a request that carries none.
     */
    private static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.url().queryParameter("sessionid") == null && !hasFormField(request, "sessionid")) {
                request = request.newBuilder()
                        .url(request.url().newBuilder().addQueryParameter("sessionid", Utils.sessionid).build())
                        .build();
            }
            return chain.proceed(request);
        }

        private static boolean hasFormField(Request request, String name) {
            if (request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    if (name.equals(form.name(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

package com.altetia.stb.http;

import com.altetia.logisticsShipper.http.RetrofitUtils;

import rx.Observable;

/**
 * The shop's services on the same server and client as RetrofitUtils (session id included).
 */
public final class STBRetrofitUtils {

    private STBRetrofitUtils() {
    }

    public static STBMyService getMyService() {
        return RetrofitUtils.getRetrofit(null).create(STBMyService.class);
    }

    /**
     * As RetrofitUtils.schedulersTransformer(): I/O scheduler, delivered on the main thread.
     */
    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer schedulersTransformer() {
        return RetrofitUtils.<T>schedulersTransformer();
    }
}

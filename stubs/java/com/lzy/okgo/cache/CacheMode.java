// Stand-in for OkGo 2.x's cache modes (com.lzy.okgo.cache.CacheMode): the one mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * A successful reply is kept under the request's cache key; when a later request with that
     * key fails, the kept reply goes to onCacheSuccess.
     */
    REQUEST_FAILED_READ_CACHE
}

// Stand-in for OkGo 2.x's entry point (com.lzy.okgo.OkGo): only the member the app calls.
// Written from the app's call sites; requests go over OkHttp 3 (see request/PostRequest).
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Starts a form POST. Not generic: callers write both {@code OkGo.post(url)} and
 * {@code OkGo.<String>post(url)}, and chain raw {@link PostRequest} calls.
 */
public class OkGo {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}

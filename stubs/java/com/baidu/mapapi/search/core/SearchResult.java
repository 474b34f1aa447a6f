// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult; own code, not the SDK.
package com.baidu.mapapi.search.core;

/** Base of every search answer: whether it found anything. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}

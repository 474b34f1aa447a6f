// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionResult; own code, not the SDK.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/** The app never requests suggestions, so the stand-in makes none; the listener declares the type. */
public class SuggestionResult extends SearchResult {

    SuggestionResult() {
    }
}

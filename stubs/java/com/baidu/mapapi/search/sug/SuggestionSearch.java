// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearch; own code, not the SDK.
package com.baidu.mapapi.search.sug;

/**
 * Keeps its listener. The app registers one but never requests a suggestion, so nothing is ever
 * answered.
 */
public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}

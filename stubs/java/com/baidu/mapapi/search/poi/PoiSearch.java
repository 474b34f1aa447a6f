// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch; own code, not the SDK.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby search over the stand-in's built-in gazetteer ({@link Places}): the places within the
 * radius whose name contains the keyword, nearest first, cut into pages. An empty page is answered
 * RESULT_NOT_FOUND with no list. Answers arrive on the main thread.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when the option has no location or keyword. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> all = Places.near(option.location, option.radius, option.keyword);
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        int to = Math.min(all.size(), from + option.pageCapacity);
        final PoiResult result = from < to
                ? new PoiResult(SearchResult.ERRORNO.NO_ERROR, new ArrayList<>(all.subList(from, to)))
                : new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** No more answers after this. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}

package com.altetia.logisticsShipper.callback;

/**
 * Download progress, reported by ProgressResponseBody while the body is read (on OkHttp's I/O
 * thread): bytes read so far, the content length, and done once the body is exhausted.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}

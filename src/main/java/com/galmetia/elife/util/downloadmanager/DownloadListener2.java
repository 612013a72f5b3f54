package com.galmetia.elife.util.downloadmanager;

/**
 * Callbacks of a download, all on the main thread. onError and onFailed are one event under two
 * names: onError calls onFailed unless it is overridden.
 */
public abstract class DownloadListener2 {

    public void onComplete(int id) {
    }

    public void onProgress(int id, long downloadedBytes, long totalBytes, int percent) {
    }

    public void onError(int id, int errorCode, String errorMessage) {
        onFailed(id, errorCode, errorMessage);
    }

    public void onFailed(int id, int errorCode, String errorMessage) {
    }
}

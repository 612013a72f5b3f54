package com.galmetia.elife.util.downloadmanager;

/**
 * Timeout and retries of a download: a failed attempt is tried again up to maxRetries times.
 */
public class DownloadPolicy {
    private final int timeoutMs;
    private final int maxRetries;

    public DownloadPolicy() {
        this(10000, 1);
    }

    public DownloadPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}

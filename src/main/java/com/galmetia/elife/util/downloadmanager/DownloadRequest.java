/*
 * Carries one download's settings to whatever runs the download. The source Uri is fixed when the
 * request is built; destination, policy, priority and listener are set through chained setters and
 * read back through getters. Until they are set, destination and listener stay null, priority is
 * NORMAL and policy is a default DownloadPolicy.
 */
package com.galmetia.elife.util.downloadmanager;

import android.net.Uri;

/**
 * One file to download: the source URL, the file:// destination, its policy, priority and
 * listener. The setters return this request.
 */
public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destination;
    /**
     * The default policy is a 10000 ms timeout with one retry, from DownloadPolicy's no-argument
     * constructor.
     */
    private DownloadPolicy policy = new DownloadPolicy();
    private Priority priority = Priority.NORMAL;
    private DownloadListener2 listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setPolicy(DownloadPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DownloadRequest setDestination(Uri destination) {
        this.destination = destination;
        return this;
    }

    /**
     * Same as setDestination; both names write the one destination field.
     */
    public DownloadRequest setDestinationUri(Uri destination) {
        return setDestination(destination);
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestination() {
        return destination;
    }

    public DownloadPolicy getPolicy() {
        return policy;
    }

    public Priority getPriority() {
        return priority;
    }

    public DownloadListener2 getListener() {
        return listener;
    }
}

/*
 * Downloads requests over HTTP into their destination files. Each request is wrapped in a Task
 * with an id and run on a fixed-size thread pool. Requests that wait for a thread come out of a
 * priority queue in the order Task.compareTo gives. A Task retries after an I/O failure as many
 * extra times as the request's policy allows, but stops at once on an HTTP error status. Progress,
 * completion and errors are posted through a main-looper Handler, so listeners run on the main
 * thread, and nothing is posted when a request has no listener.
 */
package com.galmetia.elife.util.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads each queued request over HTTP into its destination file on a pool of worker threads,
 * higher priority first, and reports progress, completion and errors on the main thread.
 */
public class DownloadDispatcher {
    /** The server answered with an error status; the status is given as the message. */
    public static final int ERROR_HTTP = 1;
    /** Reading the source or writing the file failed. */
    public static final int ERROR_IO = 2;

    /**
     * Static, so ids are unique across all dispatchers in the process and start at 1.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadDispatcher(int threads) {
        // Core and maximum sizes are equal, so tasks only queue when every thread is busy, and
        // priority only orders the waiting ones. The queue needs Comparable tasks, which Task
        // provides.
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        // Lets idle threads end after 30 seconds, so an idle dispatcher holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its id, which the listener's callbacks carry. */
    public int add(DownloadRequest request) {
        Task task = new Task(ids.incrementAndGet(), request);
        // The id returned here is the one carried by every callback of this request.
        executor.execute(task);
        return task.id;
    }

    public int enqueue(DownloadRequest request) {
        return add(request);
    }

    private class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        private int lastPercent = -1;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            // The comparison is reversed so that a request whose priority compares greater is
            // taken first. Equal priorities have no tie-break.
            return other.request.getPriority().compareTo(request.getPriority());
        }

        @Override
        public void run() {
            // An I/O failure is retried while attempts remain. With maxRetries 2, the download
            // runs up to 3 times before onError.
            int attemptsLeft = request.getPolicy().getMaxRetries();
            while (true) {
                try {
                    download();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.getListener().onComplete(id);
                        }
                    });
                    return;
                } catch (HttpStatusException e) {
                    fail(ERROR_HTTP, "HTTP " + e.status);
                    return;
                } catch (IOException e) {
                    // The count is checked before it is lowered: 2, 1 and 0 each allow another
                    // try, and failing at 0 ends with ERROR_IO.
                    if (attemptsLeft-- <= 0) {
                        fail(ERROR_IO, String.valueOf(e.getMessage()));
                        return;
                    }
                }
            }
        }

        private void download() throws IOException {
            // Both timeouts take the policy's value, so a stalled read also becomes a retryable
            // IOException.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(request.getPolicy().getTimeoutMs());
            connection.setReadTimeout(request.getPolicy().getTimeoutMs());
            try {
                int status = connection.getResponseCode();
                // Status 400 and above stops the task with the status as the error; lower statuses
                // are read as content.
                if (status >= 400) {
                    throw new HttpStatusException(status);
                }
                // -1 when the server gives no length, which progress shows as 0%.
                final long total = connection.getContentLength();
                File file = new File(request.getDestination().getPath());
                InputStream in = connection.getInputStream();
                // Opening the stream truncates the file, so a retry writes it from the start.
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Called after every write, but progress posts only when the percentage
                        // changes.
                        progress(written, total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }

        /** Reported when the percentage changes; an unknown length counts as 0%. */
        private void progress(final long written, final long total) {
            // Integer percentage. For example, 4096 of 8192 bytes gives 50. lastPercent is not
            // reset between retries, so a retry reports again from its own first change.
            final int percent = total > 0 ? (int) (written * 100 / total) : 0;
            if (percent != lastPercent) {
                lastPercent = percent;
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.getListener().onProgress(id, written, total, percent);
                    }
                });
            }
        }

        private void fail(final int code, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.getListener().onError(id, code, message);
                }
            });
        }

        private void post(Runnable runnable) {
            // A request without a listener is still downloaded; only its callbacks are skipped.
            if (request.getListener() != null) {
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * Marks an HTTP error status so that run can tell it apart from other I/O failures and not
     * retry it.
     */
    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}

package com.galmetia.elife.util.http;

/**
 * A failure decided by the app rather than by the server (not logged in, no upload token, ...).
 * HttpErrorHandler shows its message only when showMessage is true.
 */
public class LogicException extends RuntimeException {

    private final boolean showMessage;

    public LogicException(String message, boolean showMessage) {
        super(message);
        this.showMessage = showMessage;
    }

    public boolean isShowMessage() {
        return showMessage;
    }
}

package com.selvelin.cloud.downloader;

/**
 * Why a download failed: the HTTP status of a refused request (0 when there was no answer,
 * e.g. no network or a write error), with a message and the underlying exception if any.
 */
public class Error {

    private final int responseCode;

    private final String message;

    private final Throwable cause;

    public Error(int responseCode, String message, Throwable cause) {
        this.responseCode = responseCode;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Error{responseCode=" + responseCode + ", message=" + message
                + (cause != null ? ", cause=" + cause : "") + '}';
    }
}

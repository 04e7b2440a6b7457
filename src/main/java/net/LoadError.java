package net;

/**
 * Why a page load (title fetch) failed: an HTTP status or -1 for a network/parse failure, with
 * the message and the URL that was asked for.
 */
public class LoadError {

    /** Code used when no HTTP status was received. */
    public static final int NETWORK = -1;

    private final int code;
    private final String message;
    private final String url;
    private final Throwable cause;

    public LoadError(int code, String message, String url, Throwable cause) {
        this.code = code;
        this.message = message;
        this.url = url;
        this.cause = cause;
    }

    public LoadError(int code, String message) {
        this(code, message, null, null);
    }

    public static LoadError fromThrowable(String url, Throwable t) {
        return new LoadError(NETWORK, t == null ? null : t.getMessage(), url, t);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public Throwable getCause() {
        return cause;
    }

    /** True when the failure came from the network rather than an HTTP status. */
    public boolean isNetworkError() {
        return code == NETWORK;
    }

    @Override
    public String toString() {
        return "LoadError{code=" + code + ", message=" + message + ", url=" + url + "}";
    }
}

package luki.base;

/**
 * A failed request: the cause says why.
 */
public class AppException extends Exception {
    public AppException(Throwable cause) {
        super(cause);
    }
}

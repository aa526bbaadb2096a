package android.os;

/**
 * Callback for success or not
 */
public interface SuccessCallback<T> {
    /**
     * Called once with the outcome of the operation.
     */
    void success(T result);
}

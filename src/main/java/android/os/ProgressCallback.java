package android.os;

/**
 * Callback for progress
 */
public interface ProgressCallback {
    /**
     * Percentage of bytes received so far, normally 0 to 100.
     */
    void progress(int progress);
}

package com.drararo.selectfile.cursors.loadercallbacks;

import java.util.List;

/**
 * A universal data callback.
 */
public interface FileResultCallback<T> {
    /**
     * Receives the loaded result as a list whose element type is fixed by the implementing loader.
     */
    void onResultCallback(List<T> data);
}

package com.drararo.selectfile.scissors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Loads an image into an ImageView.
 */
public interface BitmapLoader {
    /**
     * Load image with uri into imageView.
     *
     * @param path Which contains a file URI of the image to display
     * @param imageView Target {@link android.widget.ImageView},
     *                  the loaded bitmap will be set on this view.
     */
    void load(@Nullable Object path, @NonNull ImageView imageView);
}

/*
 * Integer codes 0 to 3 for the content, loading, empty and error states, plus a source-only marker
 * annotation for ints holding these codes.
 */
package com.velbelia.smarthomews.view.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewStatus {

    public static final int CONTENT_STATUS = 0;
    public static final int LOADING_STATUS = 1;
    public static final int EMPTY_STATUS = 2;
    public static final int ERROR_STATUS = 3;

    //仅在源码中保留
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEW_STATUS {
    }
}

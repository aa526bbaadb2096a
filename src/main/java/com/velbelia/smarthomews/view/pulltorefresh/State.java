/*
 * Integer codes for the two refresh modes, plus a source-only annotation for ints holding them.
 */
package com.velbelia.smarthomews.view.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class State {
    public static final int REFRESH = 10;
    public static final int LOADMORE = 11;

    //仅在源码中保留
    @Retention(RetentionPolicy.SOURCE)
    public @interface REFRESH_STATE {}
}

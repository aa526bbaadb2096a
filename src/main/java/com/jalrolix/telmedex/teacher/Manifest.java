/*
 * Declares the app's two custom permission names as string constants that code can reference.
 */
package com.jalrolix.telmedex.teacher;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.jalrolix.telmedex.teacher.permission.C2D_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.jalrolix.telmedex.teacher.permission.MIPUSH_RECEIVE";
    }
}

/*
 * A plain holder for one audio request: a type code from the constants below (0 to 10, named after
 * AudioManager's play, stop, pause, resume and record calls) plus id, path, repeat and start-time
 * fields.
 */
package com.elmelix.hypermedia.core;

class  AudioPlayerOperation {
    public int type;

    public int id;
    public String path;
    public boolean repeat;
    public float startTime;
    public static final int TypePlay = 0;
    public static  final int TypeStopAll = 1;
    public static final int TypeResumeAll = 2;
    public static final int TypePauseAll = 3;
    public static final int TypePlayById = 4;
    public static final int TypeStopById = 5;
    public static final int TypePauseById = 6;
    public static final int TypeResumeById =7;
    public static final int TypeStartRecord = 8;
    public static final int TypeEndRecord = 9;
    public static final int TypePlayRecorded = 10;

}

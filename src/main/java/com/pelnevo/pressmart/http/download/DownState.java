/*
 * Download states with explicit integer codes 0 to 5 for storage; getState returns the code, not
 * the ordinal.
 */
package com.pelnevo.pressmart.http.download;

/**
 * 下载状态，state 为保存到数据库中的值（与 FileDownInfo.getState() 的对应关系一致）
 */
public enum DownState {
    START(0),
    DOWN(1),
    PAUSE(2),
    STOP(3),
    ERROR(4),
    FINISH(5);

    private int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

/*
 * Carries one boolean show flag, set in the constructor and read through isShow.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 学生档案页请求显示搜索栏的Event
 */
public class BeforeKeyBordEvent {
    private boolean show;

    public BeforeKeyBordEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}

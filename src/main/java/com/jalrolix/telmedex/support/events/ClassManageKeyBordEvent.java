/*
 * Carries a show flag and the index of the tab it applies to, both set in the constructor, so one
 * event type serves every tab.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 显示/隐藏某个tab的搜索栏的Event
 */
public class ClassManageKeyBordEvent {
    private boolean show;
    private int tabIndex;

    public ClassManageKeyBordEvent(boolean show, int tabIndex) {
        this.show = show;
        this.tabIndex = tabIndex;
    }

    public boolean isShow() {
        return show;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}

/*
 * Has the same three string fields and the same three constructors as SelectActionEvent. It is a
 * separate, unrelated class, so an instance of one is never an instance of the other.
 */
package com.jalrolix.telmedex.support.events;

public class SelectActionsEvent {
    private String actionState;   // 选择的状态
    private String actionHost;    // 活动的主持人
    private String joinState;

    /**
     * Leaves every field null.
     */
    public SelectActionsEvent() {
    }

    /**
     * All three parameters are Strings in state, host, join state order, so callers must keep that
     * order.
     */
    public SelectActionsEvent(String actionState, String actionHost, String joinState) {
        this.actionState = actionState;
        this.actionHost = actionHost;
        this.joinState = joinState;
    }

    /**
     * Sets actionState only, and the other two stay null.
     */
    public SelectActionsEvent(String actionState) {
        this.actionState = actionState;
    }

    public String getActionState() {
        return actionState;
    }

    public void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public String getActionHost() {
        return actionHost;
    }

    public void setActionHost(String actionHost) {
        this.actionHost = actionHost;
    }

    public String getJoinState() {
        return joinState;
    }

    public void setJoinState(String joinState) {
        this.joinState = joinState;
    }
}

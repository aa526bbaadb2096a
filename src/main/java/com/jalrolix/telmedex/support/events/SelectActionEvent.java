/*
 * Holds three strings, actionState, actionHost and joinState, with no validation of their values.
 * Three constructors let a caller supply none, one or all of them.
 */
package com.jalrolix.telmedex.support.events;

public class SelectActionEvent {
    private String actionState;   // 选择的状态
    private String actionHost;    // 活动的主持人
    private String joinState;    // 活动参与状态

    /**
     * The empty constructor leaves all three fields null.
     */
    public SelectActionEvent() {
    }

    /**
     * Arguments go in the order state, host, join state, and all three are Strings, so a swap
     * would compile unnoticed.
     */
    public SelectActionEvent(String actionState, String actionHost, String joinState) {
        this.actionState = actionState;
        this.actionHost = actionHost;
        this.joinState = joinState;
    }

    /**
     * Sets only actionState, and actionHost and joinState stay null until set.
     */
    public SelectActionEvent(String actionState) {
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

/*
 * Groups a list of OnlineJobBean with a list of TempCorrect and an int position for
 * saved-in-progress grading; no link between the two lists is enforced.
 */
package com.library.model.entity;

import java.util.List;

/**
 * Describe: 线上作业暂存问题包装类
 */
public class OnlineJobTempCorrectList {
    private List<OnlineJobBean> onlineJobBeanList;
    private List<TempCorrect> tempCorrectList;
    /**
     * Stays -1 until setPosition is called, so -1 means no position has been set.
     */
    private int position=-1;

    public List<OnlineJobBean> getOnlineJobBeanList() {
        return onlineJobBeanList;
    }

    public void setOnlineJobBeanList(List<OnlineJobBean> onlineJobBeanList) {
        this.onlineJobBeanList = onlineJobBeanList;
    }

    public List<TempCorrect> getTempCorrectList() {
        return tempCorrectList;
    }

    public void setTempCorrectList(List<TempCorrect> tempCorrectList) {
        this.tempCorrectList = tempCorrectList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

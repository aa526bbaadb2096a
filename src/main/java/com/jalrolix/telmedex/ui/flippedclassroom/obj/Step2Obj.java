package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.ArrayList;

/**
 * describe :步骤二输出实体对象
 */
public class Step2Obj {
    private String stepTwoValidate;
    private ArrayList<PeriodsInfosObj> list;

    public String getStepTwoValidate() {
        return stepTwoValidate;
    }

    public void setStepTwoValidate(String stepTwoValidate) {
        this.stepTwoValidate = stepTwoValidate;
    }

    /**
     * May return null when setList was never called.
     */
    public ArrayList<PeriodsInfosObj> getList() {
        return list;
    }

    public void setList(ArrayList<PeriodsInfosObj> list) {
        this.list = list;
    }
}

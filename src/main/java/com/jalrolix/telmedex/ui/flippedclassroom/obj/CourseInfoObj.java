/*
 * Course-info record holding one object for each of three steps; PublishObj carries it as its
 * course info.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class CourseInfoObj {

    /**
     * Despite the plural names, each field holds a single step object; all three start null and
     * are set independently.
     */
    private Step1Obj step1Objs;
    private Step2Obj step2Objs;
    private Step3Obj step3Objs;

    public Step1Obj getStep1Objs() {
        return step1Objs;
    }

    public void setStep1Objs(Step1Obj step1Objs) {
        this.step1Objs = step1Objs;
    }

    public Step2Obj getStep2Objs() {
        return step2Objs;
    }

    public void setStep2Objs(Step2Obj step2Objs) {
        this.step2Objs = step2Objs;
    }

    public Step3Obj getStep3Objs() {
        return step3Objs;
    }

    public void setStep3Objs(Step3Obj step3Objs) {
        this.step3Objs = step3Objs;
    }
}

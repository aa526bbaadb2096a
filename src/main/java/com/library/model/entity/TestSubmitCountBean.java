package com.library.model.entity;

public class TestSubmitCountBean {

    /**
     * This field starts with an upper-case C while its accessors use getCorrectedCount and
     * setCorrectedCount, so code that binds by field name sees CorrectedCount.
     */
    private int CorrectedCount;
    private int unCorrectCount;
    private int unsumitCount;

    public int getCorrectedCount() {
        return CorrectedCount;
    }

    public void setCorrectedCount(int CorrectedCount) {
        this.CorrectedCount = CorrectedCount;
    }

    public int getUnCorrectCount() {
        return unCorrectCount;
    }

    public void setUnCorrectCount(int unCorrectCount) {
        this.unCorrectCount = unCorrectCount;
    }

    public int getUnsumitCount() {
        return unsumitCount;
    }

    public void setUnsumitCount(int unsumitCount) {
        this.unsumitCount = unsumitCount;
    }
}

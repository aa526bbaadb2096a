/*
 * Holds two conversion results, a float amount and a long score, which are set and read with no
 * arithmetic here.
 */
package com.library.okhttp.model;

//积分转换电磁币
public class ScoreToEcoin {
    /**
     * A float keeps about seven significant digits, so large amounts may be rounded.
     */
    private float convertResultEMoney;
    private long convertResultScore;

    public float getConvertResultEMoney() {
        return convertResultEMoney;
    }

    public void setConvertResultEMoney(float convertResultEMoney) {
        this.convertResultEMoney = convertResultEMoney;
    }

    public long getConvertResultScore() {
        return convertResultScore;
    }

    public void setConvertResultScore(long convertResultScore) {
        this.convertResultScore = convertResultScore;
    }
}

/*
 * Pairs a user's EMoney and score as floats, set together by the constructor and changed one at a
 * time by the setters.
 */
package com.library.model.entity;

public class EcoinAndIntegralObj {
    private float userEMoney;
    private float userScore;

    public EcoinAndIntegralObj(float userEMoney, float userScore) {
        this.userEMoney = userEMoney;
        this.userScore = userScore;
    }

    public float getUserEMoney() {
        return userEMoney;
    }

    public void setUserEMoney(float userEMoney) {
        this.userEMoney = userEMoney;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    /**
     * Prints both floats in the form EcoinAndIntegralObj{userEMoney=…, userScore=…}.
     */
    @Override
    public String toString() {
        return "EcoinAndIntegralObj{" +
                "userEMoney=" + userEMoney +
                ", userScore=" + userScore +
                '}';
    }
}

/*
 * Adds to BaseObj a data field of the ECoinScore defined below, not the model class of the same
 * name.
 */
package com.library.okhttp.entity;

import java.io.Serializable;

public class ECoinScoreData extends BaseObj {

    private ECoinScore data;

    public ECoinScore getData() {
        return data;
    }

    public void setData(ECoinScore data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an outer ECoinScoreData;
     * userEMoney may be null, while userScore defaults to 0.
     */
    public class ECoinScore implements Serializable {
        private Float userEMoney;
        private int userScore;

        public Float getUserEMoney() {
            return userEMoney;
        }

        public void setUserEMoney(Float userEMoney) {
            this.userEMoney = userEMoney;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }
    }

}

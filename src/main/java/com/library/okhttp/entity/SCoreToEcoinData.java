/*
 * Adds to BaseObj a single ScoreToEcoin object as data, null until it is set.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.ScoreToEcoin;

public class SCoreToEcoinData extends BaseObj {

    private ScoreToEcoin data;

    public ScoreToEcoin getData() {
        return data;
    }

    public void setData(ScoreToEcoin data) {
        this.data = data;
    }
}

/*
 * Holds four per-grade counts as boxed Integers, so a count never assigned reads as null rather
 * than zero.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

/**
 * 本次考试各等级（A-D）的人数
 */
public class PadGradeCountObj {
    private Integer a;
    private Integer b;
    private Integer c;
    private Integer d;

    public Integer getA() {
        return a;
    }

    public Integer getB() {
        return b;
    }

    public Integer getC() {
        return c;
    }

    public Integer getD() {
        return d;
    }
}

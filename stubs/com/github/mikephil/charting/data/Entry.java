// Stand-in for MPAndroidChart (com.github.mikephil.charting, the app's fork): one point (x, y); a "star"
// point is drawn with the data set's star marker instead of a circle.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;
    private boolean star;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isStar() {
        return star;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y + (star ? " star" : "");
    }
}

package com.github.lorrovia.widget.ratioview.utils;

/**
 * Implemented by views whose size follows a fixed width to height ratio.
 */
public interface RatioMeasureDelegate {
    /**
     * set widget ratio
     * @param fixMode fixMode: RatioFixMode
     */
    void setRatio(RatioFixMode fixMode, float width, float height);

    /**
     * last measured result
     */
    void setDelegateMeasuredDimension(int width, int height);
}

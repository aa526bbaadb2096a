/*
 * Two constants, FIX_WIDTH and FIX_HEIGHT, passed as the fixMode of RatioMeasureDelegate.setRatio.
 */
package com.github.lorrovia.widget.ratioview.utils;

public enum RatioFixMode {
    FIX_WIDTH, FIX_HEIGHT
}

package com.velbelia.smarthomews.view.pulltorefresh.view;

import android.view.View;

/**
 * progress and finishing report both the total pull distance and the change since the previous
 * move.
 */
public interface HeadView {

    View getView();

    /** 开始加载时 */
    void begin();

    /** 正在加载 */
    void loading();

    /** 来回移动刚开始状态 */
    void normal();

    /**
     * 滑动时回调。
     *
     * @param wholePull 总偏移量
     * @param offset 这次滑动和上次滑动的偏移量
     */
    void progress(float wholePull, float offset);

    /**
     * 结束时回调。
     * @param wholePull  总偏移量
     * @param offset  这次滑动和上次滑动的偏移量
     */
    void finishing(float wholePull, float offset);
}

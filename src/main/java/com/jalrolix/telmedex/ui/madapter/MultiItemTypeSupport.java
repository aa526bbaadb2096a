package com.jalrolix.telmedex.ui.madapter;

/**
 * 多种item
 */
public interface MultiItemTypeSupport<T> {

    /**视图种类数量*/
    int getViewTypeCount();

    /**根据上一次的数据返回layouId*/
    int getLayoutId(int pos, T t);

    /**根据上一次的数据返回viewType*/
    int getItemViewType(int position, T t);
}

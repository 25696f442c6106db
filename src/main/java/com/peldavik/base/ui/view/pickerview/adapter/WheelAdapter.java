package com.peldavik.base.ui.view.pickerview.adapter;

/**
 * pickview adapter
 */

public interface WheelAdapter<T> {
    /**
     * 获取item个数
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取item项
     *
     * @param index the item index
     * @return the wheel item data
     */
    T getItem(int index);


    /**
     * 获取item Index
     */
    int indexOf(T o);
}

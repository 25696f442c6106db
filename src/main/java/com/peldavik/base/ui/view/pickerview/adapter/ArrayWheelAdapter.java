/*
 * Adapts a list to the wheel and treats a null list as empty: the count is 0, there are no items,
 * and every lookup gives -1.
 */
package com.peldavik.base.ui.view.pickerview.adapter;

import java.util.List;

/**
 * Wheel adapter over a list; the wheel shows each item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside 0..count-1 gives null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}

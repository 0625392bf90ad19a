/*
 * Feeds a wheel straight from a list: positions, counts and lookups go to the wrapped list, which
 * is held rather than copied, so changing that list changes the wheel. indexOf matches with equals
 * and returns -1 when the item is absent.
 */
package cn.melbemex.smartkey.ui.view.pickerview.adapter;

import java.util.List;

/**
 * 列表适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int indexOf(T object) {
        return items.indexOf(object);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}

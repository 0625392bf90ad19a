/*
 * Read-only view of a wheel's item list: fetch an item by position, find an item's position, and
 * count the items.
 */
package cn.melbemex.smartkey.ui.view.pickerview.adapter;

/**
 * 轮子适配器
 */
public interface WheelAdapter<T> {
    T getItem(int position);
    int indexOf(T object);
    int getItemsCount();
}

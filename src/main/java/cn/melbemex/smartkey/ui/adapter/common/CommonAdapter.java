/*
 * Keeps list rows in a list the adapter owns. setData copies the caller's items into it and tells
 * the view, so later changes to the caller's list do not reach the view. Subclasses supply getView
 * and read mData.
 */
package cn.melbemex.smartkey.ui.adapter.common;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类, 子类只需实现getView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mData = new ArrayList<>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the old rows rather than appending; data must not be null.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across setData.
        return position;
    }
}

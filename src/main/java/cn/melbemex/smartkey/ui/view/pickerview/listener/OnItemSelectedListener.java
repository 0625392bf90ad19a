/*
 * Callback that reports a selection as a single integer index.
 */
package cn.melbemex.smartkey.ui.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

/*
 * Callback with a single method that receives an untyped Object when something is dismissed.
 */
package cn.melbemex.smartkey.ui.view.pickerview.listener;

/**
 * 消失监听器
 */
public interface OnDismissListener {
    public void onDismiss(Object o);
}

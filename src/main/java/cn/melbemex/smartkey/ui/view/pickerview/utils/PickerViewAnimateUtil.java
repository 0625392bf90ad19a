/*
 * Maps a gravity value to a slide animation resource id. Only Gravity.BOTTOM is handled, and the
 * boolean picks the slide-in or the slide-out animation.
 */
package cn.melbemex.smartkey.ui.view.pickerview.utils;

import android.view.Gravity;

import cn.melbemex.smartkey.R;

/**
 * 动画辅助类
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取弹出动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch(gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // Every gravity other than BOTTOM, TOP and CENTER included, returns -1, which is not a
        // resource id.
        return INVALID;
    }
}

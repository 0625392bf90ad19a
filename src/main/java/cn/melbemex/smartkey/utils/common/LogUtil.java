package cn.melbemex.smartkey.utils.common;

import android.util.Log;

import cn.melbemex.smartkey.constant.Config;

public class LogUtil {

    private static final String TAG = "smartkey";

    public static void e(String msg) {
        if (Config.DEBUG) {
            Log.e(TAG, msg);
        }
    }
}

// Plain stand-in for the JPush push SDK (not served by any registry), holding only the members the code calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here, while JPush's own init starts its push service and registers the device.
     */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}

package cn.melbemex.smartkey.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.PrefConst;

public class AppUtil {

    /**
     * 是否首次运行(未保存时为true)
     */
    public static boolean isFirstRun() {
        return AppContext.getPreUtils().getBoolean(PrefConst.AppPreConst.APP_FIRST_RUN, true);
    }

    public static void saveFirstRun(boolean firstRun) {
        AppContext.getPreUtils().put(PrefConst.AppPreConst.APP_FIRST_RUN, firstRun);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存获取验证码的时间
     */
    public static void saveVerifyCodeTimestamp(long timestamp) {
        AppContext.getPreUtils().put(PrefConst.AppPreConst.VERIFY_CODE_TIMESTAMP, timestamp);
    }

    public static long getVerifyCodeTimestamp() {
        return AppContext.getPreUtils().getLong(PrefConst.AppPreConst.VERIFY_CODE_TIMESTAMP, 0);
    }
}

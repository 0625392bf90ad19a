/*
 * Holds the application-wide services, built once in onCreate: a settings store under
 * PrefConst.PREFERENCE_FILENAME, a cache store under Config.CACHE_NAME, a greenDAO session on
 * smartkey.db and the default image loader. Other code reaches them through the static getters,
 * which return null until onCreate has run.
 */
package cn.melbemex.smartkey.app;

import android.app.Application;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.constant.PrefConst;
import cn.melbemex.smartkey.db.DaoMaster;
import cn.melbemex.smartkey.db.DaoSession;
import cn.melbemex.smartkey.utils.common.PreUtils;
import cn.melbemex.smartkey.utils.common.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局Application: 偏好、缓存、数据库、图片加载和推送的入口
 */
public class AppContext extends Application {

    private static AppContext instance;
    private static PreUtils preUtils;
    private static PreUtils cacheUtil;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preUtils = new PreUtils(this, PrefConst.PREFERENCE_FILENAME);
        cacheUtil = new PreUtils(this, Config.CACHE_NAME);
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "smartkey.db", null);
        // Opening the writable database runs DaoMaster.OpenHelper.onCreate on first launch to
        // build the tables. newSession uses a session identity scope, so the same row loaded twice
        // yields the same object.
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * msg may be null (e.g. a response without msg); it then shows as empty, as on a device.
     */
    public static void showToast(String msg) {
        // Uses the application instance as context, so a toast can be shown from a receiver or a
        // screen without an activity reference.
        Toast.makeText(instance, StringUtil.getText(msg), Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public static PreUtils getPreUtils() {
        return preUtils;
    }

    public static PreUtils getCacheUtil() {
        return cacheUtil;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * JPush初始化; 解绑时推送被停止, 重新绑定后在这里恢复
     */
    public static void initJPush() {
        // Push debug logging follows Config.DEBUG. resumePush runs only while an earlier stop is
        // still in effect.
        JPushInterface.setDebugMode(Config.DEBUG);
        JPushInterface.init(instance);
        if (JPushInterface.isPushStopped(instance)) {
            JPushInterface.resumePush(instance);
        }
    }
}

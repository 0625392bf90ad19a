package cn.melbemex.smartkey.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melbemex.smartkey.constant.Config;

/**
 * 缓存存储(Config.CACHE_NAME), 不随偏好一起清除
 */
public class CacheUtil {

    private final SharedPreferences mCache;

    public CacheUtil(Context context) {
        mCache = context.getSharedPreferences(Config.CACHE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        mCache.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mCache.getString(key, defValue);
    }
}

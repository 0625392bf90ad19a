/*
 * App-wide settings: phone numbers, external-storage paths, a cache name, a debug switch and a
 * vendor number.
 */
package cn.melbemex.smartkey.constant;

import android.os.Environment;

public class Config {
    public static final String SERVICE_TEL = "4000-000-000";
    public static final String TEST_TEL = "4000000000";

    /**
     * Resolved once at class load, e.g. a storage root of /sdcard gives /sdcard/iot10646, which
     * the two image paths below extend.
     */
    public static final String APP_SD_PATH = Environment
	    .getExternalStorageDirectory().getPath() + "/iot10646";

    public static final String CACHE_NAME = "cn.melbemex.smartkey.cache";
    public static final String CACHE_SD_IMAGE = APP_SD_PATH + "/image/cache";
    public static final String CACHE_SD_IDCARD = APP_SD_PATH
	    + "/image/id_card";

    public static boolean DEBUG = true;

    public static final int VENDOR = 1000;
}

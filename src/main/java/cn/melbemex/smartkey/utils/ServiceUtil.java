/*
 * Caches a tips text in preferences after passing it through StringUtil.getText. It reads the text
 * back with the fallback 暂无小贴士 (no tips yet) when nothing is cached.
 */
package cn.melbemex.smartkey.utils;

import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.utils.common.StringUtil;

public class ServiceUtil {

    /**
     * 存储缓存
     */
    public static void cacheTips(String result) {
        AppContext.getPreUtils().put("tips_cache", StringUtil.getText(result));
    }

    /**
     * 获取缓存
     */
    public static String getTipsCache() {
        return AppContext.getPreUtils().getString("tips_cache","暂无小贴士");
    }
}

/*
 * Static request builders for vehicle endpoints. Each one starts from getBaseParams, adds the IMEI
 * that UserUtil holds at call time, and posts through onHttpPost, so the result arrives in the
 * caller's listener.
 */
package cn.melbemex.smartkey.http.impl;

import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.utils.UserUtil;

import com.loopj.android.http.RequestParams;

public class HttpControllerApi extends HttpApi {

    public static void getBaseInfo(HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        String url = "https://api.example/smartkey/ecar/getBaseInfo";
        onHttpPost(url, params, listener);
    }

    public static void getWarnInfo(HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        String url = "https://api.example/smartkey/ecar/getWarn";
        onHttpPost(url, params, listener);
    }



    /**
     * 控制电摩
     * @param order 指令
     * @param val 指令值
     * @param listener listener
     */
    public static void controlEM(String order, String val, HttpRequestListener listener) {
        // order and val are sent as given under orderCode and orderValue to postSend. HttpUserApi
        // uses the same endpoint with fixed codes for its lock, speed and power settings.
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("orderCode", order);
        params.put("orderValue", val);
        String url = "https://api.example/smartkey/ecar/postSend";
        onHttpPost(url, params, listener);
    }

    public static void getWarnSettings(HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        String url = "https://api.example/smartkey/ecar/getWarnSetting";
        onHttpPost(url, params, listener);
    }
}

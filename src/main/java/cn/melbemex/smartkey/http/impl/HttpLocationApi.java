/*
 * Static request builders for trip and track endpoints: each posts getBaseParams plus an IMEI, and
 * sometimes a time window, through onHttpPost to the listener. getLastInfo and getRunSum take the
 * IMEI from the caller, while getTravel and getTrack read it from UserUtil.
 */
package cn.melbemex.smartkey.http.impl;

import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;

import com.loopj.android.http.RequestParams;

public class HttpLocationApi extends HttpApi {

    /**
     * 获取最后一个行程信息
     */
    public static void getLastInfo(String imei, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", imei);
        String url = "https://api.example/smartkey/ecar/getLastInfo";
        onHttpPost(url, params, listener);
    }

    /**
     * 根据时间段查询行程列表
     */
    public static void getTravel(long start, long end, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        // DateUtil turns the long times into "yyyy-MM-dd HH:mm:ss" text here, whereas getTrack
        // sends its start and end strings unchanged.
        params.put("starttime", DateUtil.formatDate(start, "yyyy-MM-dd HH:mm:ss"));
        params.put("endtime", DateUtil.formatDate(end, "yyyy-MM-dd HH:mm:ss"));
        String url = "https://api.example/smartkey/ecar/getTravel";
        onHttpPost(url, params, listener);
    }


    public static void getRunSum(String imei, HttpRequestListener listener) {
        // Same request shape as getLastInfo, differing only in endpoint.
        RequestParams params = getBaseParams();
        params.put("imei", imei);
        String url = "https://api.example/smartkey/ecar/getRunSum";
        onHttpPost(url, params, listener);
    }


    /**
     * 获取轨迹
     */
    public static void getTrack(String start, String end, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("starttime", start);
        params.put("endtime", end);
        String url = "https://api.example/smartkey/ecar/getTrack";
        onHttpPost(url, params, listener);
    }


}

/*
 * Static request builders for service-station and tip lists, each posting getBaseParams plus query
 * fields through onHttpPost to the listener.
 */
package cn.melbemex.smartkey.http.impl;

import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.utils.UserUtil;

import com.loopj.android.http.RequestParams;

public class HttpServiceApi  extends HttpApi {

    /**
     * 根据用户所在区域获取服务网点列表
     * @param key 关键字
     * @param nLng nLng
     * @param nLat nLat
     * @param listener listener
     */
    public static void getServiceSpotList(String key,double nLng,double nLat,String province, String city,int vendor, HttpRequestListener listener) {
        // getServiceSpotList and getServiceSpotByName send the same six fields, including the
        // ServiceName keyword and both coordinates, and differ only in endpoint.
        RequestParams params = getBaseParams();
        params.put("ServiceName", key);
        params.put("strProvince", province);
        params.put("strCity", city);
        params.put("nVendor", vendor);
        // The coordinates are boxed to Double before put, and the server receives them as form
        // values.
        params.put("nLng", Double.valueOf(nLng));
        params.put("nLat", Double.valueOf(nLat));
        String url = "https://api.example/smartkey/tips/getServiceSpotList";
        onHttpPost(url, params, listener);
    }

    /**
     * 根据关键字查询服务网点
     * @param key 关键字
     * @param nLng nLng
     * @param nLat nLat
     * @param listener listener
     */
    public static void getServiceSpotByName(String key,double nLng,double nLat,String province, String city,int vendor, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("ServiceName", key);
        params.put("strProvince", province);
        params.put("strCity", city);
        params.put("nVendor", vendor);
        params.put("nLng", Double.valueOf(nLng));
        params.put("nLat", Double.valueOf(nLat));
        String url = "https://api.example/smartkey/tips/getServiceSpotByName";
        onHttpPost(url, params, listener);
    }

    /**
     * 获取服务网点详情
     * @param id servicestationId
     */
    public static void getServiceSpot(String id) {

    }

    /**
     * 获取小贴士列表
     */
    public static void getTips(int start, int count, HttpRequestListener listener){
        RequestParams params = getBaseParams();
        // start and count go under StartNum and EndNum; count is sent as given, not converted into
        // an end index.
        params.put("StartNum", start);
        // The token is added explicitly on top of the base params, and the vendor comes from
        // UserUtil at call time.
        params.put("token", UserUtil.getToken());
        params.put("EndNum", count);
        params.put("nVendor", UserUtil.getVendor());
        String url = "https://api.example/smartkey/tips/getTipList";
        onHttpPost(url, params, listener);
    }

}

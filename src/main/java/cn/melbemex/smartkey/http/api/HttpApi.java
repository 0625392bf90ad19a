/*
 * Base for the API classes. getBaseParams starts a request's parameters with the current login
 * token, and onHttpPost sends them as a POST through one shared asynchronous client, which passes
 * the response to the handler.
 */
package cn.melbemex.smartkey.http.api;

import cn.melbemex.smartkey.utils.UserUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 接口基类: 所有请求共用一个AsyncHttpClient
 */
public class HttpApi {

    /**
     * One client for every subclass's requests, so they all share its configuration.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 登录后的请求都带上token
     */
    protected static RequestParams getBaseParams() {
        RequestParams params = new RequestParams();
        params.put("token", UserUtil.getToken());
        return params;
    }

    protected static void onHttpPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}

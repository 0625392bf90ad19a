/*
 * Static request builders for account, vehicle binding and device settings, all posted through
 * onHttpPost. Login-stage calls start from an empty RequestParams, while later calls start from
 * getBaseParams. The last four methods post fixed commands with a listener whose onResponse
 * ignores the result, so their only effects on the app side are HttpRequestListener's logging and
 * its relogin handling for status -100.
 */
package cn.melbemex.smartkey.http.impl;

import cn.melbemex.smartkey.entity.em.WarnSettings;
import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.UserUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class HttpUserApi extends HttpApi {
    /**
     * 获取验证码
     */
    public static void getVerifyCode(String mobile, HttpRequestListener listener) {
        // The verification code, login and register calls build bare RequestParams, so none of the
        // getBaseParams fields are sent.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        String url = "https://api.example/smartkey/user/getVerifyCode";
        onHttpPost(url, params, listener);
    }

    /**
     * 用户登陆
     */
    public static void login(String mobile, String vcode, String deviceId, HttpRequestListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        params.put("deviceId", deviceId);
        String url = "https://api.example/smartkey/user/login";
        onHttpPost(url, params, listener);
    }

    /**
     * 用户注册
     */
    public static void register(String mobile, String vcode, String deviceId, HttpRequestListener listener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        params.put("deviceId", deviceId);
        String url = "https://api.example/smartkey/user/register";
        onHttpPost(url, params, listener);
    }

    /**
     * 上传用户身份证照片
     *
     * @param path     路径
     * @param listener listener
     */
    public static void uploadUserID(String path, AsyncHttpResponseHandler listener) {
        // Accepts any AsyncHttpResponseHandler and posts to an external OCR upload service rather
        // than the app's own API. action and callbackurl are fixed form fields.
        RequestParams params = new RequestParams();
        params.put("action", "idcard");
        params.put("callbackurl", "/idcard/");
        try {
            // The image is declared as image/jpg whatever format the file has.
            params.put("img", new File(path), "image/jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported through onFailure with status 0 and no body, and the
            // return keeps the request from being sent.
            listener.onFailure(0, null, null, e);
            return;
        }
        String url = "http://ocr.ccyunmai.com/UploadImg.action";
        onHttpPost(url, params, listener);
    }

    /**
     * 获取电摩信息
     */
    public static void getEcar(String sn, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strSN", sn);
        String url = "https://api.example/smartkey/ecar/getEcar";
        onHttpPost(url, params, listener);
    }

    /**
     * 绑定
     */
    public static void bindEM(String mobile, String strSN, int nVendor, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strPhone", mobile);
        // Profile fields not collected at binding are sent as empty strings, and the region fields
        // come from LocationUtil at call time.
        params.put("strName", "");
        params.put("strRealName", "");
        params.put("strIdentity", "");
        params.put("strProvince", LocationUtil.getProvince());
        params.put("strCity", LocationUtil.getCityName());
        params.put("strArea", LocationUtil.getArea());
        params.put("strAddress", "");
        params.put("strKind", "");
        params.put("strSN", strSN);
        params.put("nVendor", nVendor);
        // Binding posts to lockEcar; unBind posts to unLockEcar with only the phone.
        String url = "https://api.example/smartkey/ecar/lockEcar";
        onHttpPost(url, params, listener);
    }

    /**
     * 获取用户信息
     */
    public static void getUser(String mobile, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("mobile", mobile);
        String url = "https://api.example/smartkey/user/getUser";
        onHttpPost(url, params, listener);
    }

    public static void update(HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        // Sends only the vendor from UserUtil on top of the base params.
        params.put("nVendor", UserUtil.getVendor());
        String url = "https://api.example/smartkey/sys/update";
        onHttpPost(url, params, listener);
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(String phone, String nick, String pro, String city, String area, String addr, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strPhone", phone);
        // nick is stored under strName, the same key that bindEM sends empty.
        params.put("strName", nick);
        params.put("strProvince", pro);
        params.put("strCity", city);
        params.put("strArea", area);
        params.put("strAddress", addr);
        String url = "https://api.example/smartkey/user/updateUser";
        onHttpPost(url, params, listener);
    }

    /**
     * 修改车牌号
     */
    public static void updatePlateNo(String sn, String plateNo, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strSN", sn);
        params.put("strPlateNo", plateNo);
        String url = "https://api.example/smartkey/ecar/editEcarPlateNo";
        onHttpPost(url, params, listener);
    }


    /**
     * 解绑
     */
    public static void unBind(String phone, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strPhone", phone);
        String url = "https://api.example/smartkey/ecar/unLockEcar";
        onHttpPost(url, params, listener);
    }

    public static void getTheme(int vendor, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("nVendor", vendor);
        String url = "https://api.example/smartkey/user/getTheme";
        onHttpPost(url, params, listener);
    }

    /**
     * 保存设置
     */
    public static void postSettings(WarnSettings settings, HttpRequestListener<CommonResp> listener) {
        RequestParams params = getBaseParams();
        // Only imei, ZJ and the two linkman fields of WarnSettings are sent.
        params.put("imei", settings.imei);
        params.put("ZJ", settings.ZJ);
        params.put("linkman_1", settings.linkman_1);
        params.put("linkman_2", settings.linkman_2);
        String url = "https://api.example/smartkey/ecar/postSetting";
        onHttpPost(url, params, listener);
    }


    /**
     * 上传头像
     *
     * @param headimg  图片地址
     * @param strPhone 手机号
     * @param listener listener
     */
    public static void uploadAvatar(String headimg, String strPhone, HttpRequestListener listener) {
        try {
            RequestParams params = getBaseParams();
            params.put("strPhone", strPhone);
            // A missing avatar file skips the upload and calls onFailure directly with status 0
            // and a null body.
            params.put("headimg", new File(headimg));
            String url = "https://api.example/smartkey/user/updateUserHeadimg";
            onHttpPost(url, params, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(0, null, null, e);
        }
    }

    /**
     * 自动锁车
     *
     * @param value 自动锁车时间，分钟
     */
    public static void autoLockSetting(String value) {
        // parseInt throws NumberFormatException for non-numeric or null input, before any request
        // is built.
        Integer time  = Integer.parseInt(value);
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("orderCode", "1119");
        // The minute count is multiplied by 60, so "5" sends 300.
        params.put("orderValue", time*60);  //设置自动锁车时间
        String url = "https://api.example/smartkey/ecar/postSend";
        // The anonymous listener ignores the reply, so callers get no result. Only the base
        // class's logging and relogin check run.
        onHttpPost(url, params, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onResponse(CommonResp resp) {

            }
        });
    }

    public static void speedWarnSetting(String value) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("orderCode", "1003");
        // value is forwarded unchanged, unlike in autoLockSetting, which converts it.
        params.put("orderValue", value);
        String url = "https://api.example/smartkey/ecar/postSend";
        onHttpPost(url, params, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onResponse(CommonResp resp) {

            }
        });
    }

    public static void powerWarnSetting(String val) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("orderCode", "1116");

        // Maps the chosen label to a level; for example, "低" sends 20. A label outside these five
        // leaves orderValue out of the request, and a null val throws NullPointerException.
        if (val.equals("从不")) {
            params.put("orderValue", 0);
        }else if (val.equals("极低")) {
            params.put("orderValue", 5);
        }else if (val.equals("低")) {
            params.put("orderValue", 20);
        }else if (val.equals("中")) {
            params.put("orderValue", 40);
        }else if (val.equals("高")) {
            params.put("orderValue", 60);
        }
        String url = "https://api.example/smartkey/ecar/postSend";
        onHttpPost(url, params, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onResponse(CommonResp resp) {

            }
        });
    }


    public static void allNoticeSettings(boolean check) {
        RequestParams params = getBaseParams();
        params.put("imei", UserUtil.getIMEI());
        params.put("code", "OneKeySwitch");
        // The switch state is sent as 1 or 0 under code OneKeySwitch to postWarnSetting, not to
        // postSend.
        params.put("status", check ? 1 : 0);
        String url = "https://api.example/smartkey/ecar/postWarnSetting";
        onHttpPost(url, params, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onResponse(CommonResp resp) {

            }
        });
    }

}

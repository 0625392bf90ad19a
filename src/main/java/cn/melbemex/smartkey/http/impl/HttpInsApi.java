/*
 * Static request builders for insurance endpoints: each adds its fields to getBaseParams and posts
 * them through onHttpPost, with the result going to the listener. loseCar and claimIns also attach
 * image files. If any of those files cannot be opened, the request is not sent, and the listener's
 * onFailure is called directly with status 0, null headers, a null body and the
 * FileNotFoundException.
 */
package cn.melbemex.smartkey.http.impl;

import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.json.CommonResp;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class HttpInsApi extends HttpApi {

    /**
     * 获取保险信息
     */
    public static void getIns(String strSeries, String type, Integer vendor, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strSeries", strSeries);
        params.put("strType", type);
        // vendor is an Integer, matching the boxed UserEntity.nVendor.
        params.put("nVendor", vendor);
        String url = "https://api.example/smartkey/insurance/getInsurance";
        onHttpPost(url, params, listener);
    }

    /**
     * 领取保险
     */
    public static void receiveInsurance(String name, String idCard, String userMobile, String sn, String strICCID, String plateNo, int length, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strName", name);
        params.put("strIdentity", idCard);
        params.put("strPhone", userMobile);
        params.put("strSN", sn);
        params.put("strICCID", strICCID);
        params.put("strPlateNo", plateNo);
        // The length parameter is sent under the key nums.
        params.put("nums", length);
        String url = "https://api.example/smartkey/insurance/receiveInsurance";
        onHttpPost(url, params, listener);
    }

    /**
     * @param iccid    iccid
     * @param listener listener
     */
    public static void getUserInsurance(String iccid, HttpRequestListener listener) {
        // getUserInsurance and insuranceStatus both send only strICCID and differ just in
        // endpoint.
        RequestParams params = getBaseParams();
        params.put("strICCID", iccid);
        String url = "https://api.example/smartkey/insurance/getUserInsurance";
        onHttpPost(url, params, listener);
    }

    /**
     * 保险单状态
     *
     * @param iccid    iccid
     * @param listener listener
     */
    public static void insuranceStatus(String iccid, HttpRequestListener listener) {
        RequestParams params = getBaseParams();
        params.put("strICCID", iccid);
        String url = "https://api.example/smartkey/insurance/insuranceStatus";
        onHttpPost(url, params, listener);
    }

    /**
     * @param insId      遗失保单
     * @param insCaseId  接案短信编号
     * @param nReportTime 报案时间
     * @param nAcceptTime 受理时间
     * @param strRealName 遗失人姓名
     * @param strICCID    ICCID
     * @param strSN       SN
     * @param imgPath     接案短信截图
     * @param mIdCard1    mIdCard1
     * @param mIdCard2    mIdCard2
     * @param listener    listener
     */
    public static void loseCar(long insId, String insCaseId, String nReportTime, String nAcceptTime, String strRealName, String strICCID, String strSN, String imgPath, String mIdCard1, String mIdCard2,HttpRequestListener<CommonResp> listener) {
        try {
            RequestParams params = getBaseParams();
            // The policy id is sent as a long here, while removeReport and claimIns send nPolicyId
            // as a String.
            params.put("nPolicyId", insId);
            params.put("strAcceptOrder", insCaseId);
            params.put("nReportTime", nReportTime);
            params.put("nAcceptTime", nAcceptTime);
            params.put("strRealName", strRealName);
            params.put("strICCID", strICCID);
            params.put("strSN", strSN);
            // imgPath is required, because a null path makes new File throw a NullPointerException
            // that the catch below does not handle. The two identity images are optional and are
            // skipped when null.
            params.put("AcceptOrderImage", new File(imgPath));
            if (mIdCard1 != null)
                params.put("IdentityImageFront", new File(mIdCard1));
            if (mIdCard2 != null)
                params.put("IdentityImageBack", new File(mIdCard2));
            String url = "https://api.example/smartkey/insurance/loseCar";
            onHttpPost(url, params, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reports the missing file through the same failure callback the network layer uses;
            // with HttpRequestListener this only logs the error.
            listener.onFailure(0, null, null, e);
        }


    }

    /**
     * 取消保单
     * @param id 保单ID
     * @param listener listener
     */
    public static void removeReport(String id,HttpRequestListener<CommonResp> listener) {
        RequestParams params = getBaseParams();
        // id is sent unchanged as the policy id, so the caller must pass the same value it got for
        // that policy.
        params.put("nPolicyId", id);
        String url = "https://api.example/smartkey/insurance/removeReport";
        onHttpPost(url, params, listener);
    }

    /**
     *
     * @param iid,保单编号
     * @param name,姓名
     * @param bank,开户行
     * @param account 银行卡号
     * @param mProveUrl,事故证明
     * @param mCard1Url,银行正面
     * @param mCard2Url,银行背面
     * @param listener listener
     */
    public static void claimIns(String iid, String name, String bank, String account, String mProveUrl, String mCard1Url, String mCard2Url, HttpRequestListener<CommonResp> listener) {

        try {
            RequestParams params = getBaseParams();
            params.put("nPolicyId", iid);
            params.put("strRealName", name);
            params.put("strBank", bank);
            params.put("strBankCard", account);
            // All three images are mandatory; the first file that cannot be opened aborts the
            // whole claim before anything is posted.
            params.put("CaseClosedImageBack", new File(mProveUrl));
            params.put("BankCardImageFront", new File(mCard1Url));
            params.put("BankCardImageBack", new File(mCard2Url));
            String url = "https://api.example/smartkey/insurance/insuranceClaim";
            onHttpPost(url, params, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(0, null, null, e);
        }
    }
}

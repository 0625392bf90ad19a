/*
 * Stores the signed-in user's profile, vehicle binding identifiers, maintenance figures,
 * notification switches and token as key/value pairs through AppContext.getPreUtils(), with each
 * value under a fixed string key that a matching getter reads back. saveUserInfo copies one server
 * user record into those keys in a single pass. cancelBind asks the server to unbind through
 * HttpUserApi and, on success, clears the binding keys, stops JPush and returns the activity stack
 * to HomeActivity. Every getter supplies its own default for a missing key, and a few also replace
 * a stored empty value.
 */
package cn.melbemex.smartkey.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.utils.common.StringUtil;
import cn.jpush.android.api.JPushInterface;

public class UserUtil {
    public static void saveUserMobile(String mobile){
        AppContext.getPreUtils().put("user_mobile", mobile);
    }
    /**
     * cancelBind sends this stored mobile to the server, so it must be saved before an unbind is
     * requested.
     */
    public static String getUserMobile() {
        return AppContext.getPreUtils().getString("user_mobile", "");
    }
    public static void saveIMEI(String imei) {
        AppContext.getPreUtils().put("IMEI",imei);
    }
    public static String getIMEI() {
        return AppContext.getPreUtils().getString("IMEI","");
    }

    public static void saveSN(String sn) {
        AppContext.getPreUtils().put("SN",sn);
    }
    public static String getSN() {
        return AppContext.getPreUtils().getString("SN","");
    }
    public static void saveUserNick(String nick){
        AppContext.getPreUtils().put("NICK",nick);
    }
    public static String getUserNick(){
        // The isEmpty check turns a null lookup result into "", so callers always get a non-null
        // nick.
        String result = AppContext.getPreUtils().getString("NICK","");
        if (TextUtils.isEmpty(result)){
            result = "";
        }
        return result;
    }
    public static void saveProvince(String strProvince){
        AppContext.getPreUtils().put("PROVINCE",strProvince);
    }
    public static void saveCity(String strCity){
        AppContext.getPreUtils().put("CITY", strCity);
    }
    public static void saveArea(String strArea){
        AppContext.getPreUtils().put("AREA", strArea);
    }
    public static void saveAddress(String strAddress){
        AppContext.getPreUtils().put("ADDRESS", strAddress);
    }

    public static void saveUserName(String strRealName){
        AppContext.getPreUtils().put("NAME",strRealName);
    }
    public static String getUserName(){
        // The placeholder is used both when the key is missing and when an empty name was stored,
        // because the default alone would not cover the stored-empty case.
        String result = AppContext.getPreUtils().getString("NAME","未设置");
        if (TextUtils.isEmpty(result)){
            result = "未设置";
        }
        return result;
    }

    /**
     * Unlike getUserName, only a missing key yields the dash; a stored empty string is returned as
     * is. The same holds for getCity and getArea.
     */
    public static String getProvince(){
        return AppContext.getPreUtils().getString("PROVINCE", "—");
    }
    public static String getCity(){
        return AppContext.getPreUtils().getString("CITY", "—");
    }
    public static String getArea(){
        return AppContext.getPreUtils().getString("AREA", "—");
    }
    public static String getAddressDetail(){
        return AppContext.getPreUtils().getString("ADDRESS", "");
    }

    public static void savePlateNo(String strPlateNo) {
        AppContext.getPreUtils().put("PLATENO", strPlateNo);
    }
    /**
     * Here the default is "" and the isEmpty check supplies the placeholder, so a missing key and
     * an empty stored plate number both read as unset.
     */
    public static String getPlateNo(){
        String plateNo =  AppContext.getPreUtils().getString("PLATENO", "");
        if(TextUtils.isEmpty(plateNo))
            plateNo = "未设置";

        return plateNo;
    }

    /**
     * Only the IMEI key is cleared; SN and ICCID are removed separately by removeUserEcarInfo
     * during cancelBind.
     */
    public static void removeIMEI() {
        AppContext.getPreUtils().remove("IMEI");
    }

    /**
     * The request is keyed by the mobile from getUserMobile. The context must be able to start
     * activities, because a successful response launches HomeActivity from it.
     */
    public static void cancelBind(final Context mContext){
        HttpUserApi.unBind(getUserMobile(),new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "正在解除绑定...");
            }
            @Override
            public void onResponse(CommonResp response) {
                // Local binding data is cleared, push is stopped and the stack is reset to
                // HomeActivity only once the server has confirmed the unbinding.
                if (response.status != 1 || response.code != 0) {
                    AppContext.showToast(response.msg);
                    return;
                }
                AppContext.showToast("解除绑定成功");
                // This clears only the vehicle binding keys (IMEI, SN, ICCID). Mobile, token and
                // profile values stay stored, so the user remains known locally.
                removeUserEcarInfo();
                JPushInterface.stopPush(mContext);

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//将活动移到堆栈顶部
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//启动的intent不创建新的实例，任务和相同
                intent.setClass(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                // This runs after startActivity, so HomeActivity is on the stack and survives the
                // pop while every other tracked activity is closed.
                ActivityManager.getActivityManager().popAllActivityExcept(HomeActivity.class);
            }
        });
    }


    /**
     * This is called only from the successful branch of cancelBind, so binding data is never
     * cleared while the server still holds the binding.
     */
    private static void removeUserEcarInfo(){
        removeIMEI();
        removeSN();
        removeICCID();
    }

    private static void removeICCID(){
        AppContext.getPreUtils().remove("ICCID");
    }
    private static void removeSN(){
        AppContext.getPreUtils().remove("SN");
    }

    public static void saveMaintanceBook(String strMaintanceBookUrl){
        AppContext.getPreUtils().put("MAINTANCE_BOOK_URL",strMaintanceBookUrl);
    }

    public static String getMaintanceBook(){
        return AppContext.getPreUtils().getString("MAINTANCE_BOOK_URL","");
    }

    public static void saveVendor(int vendor) {
        AppContext.getPreUtils().put("vendor", vendor);
    }

    public static int getVendor() {
        // With no stored value, the default comes from Config.VENDOR rather than from a literal.
        return AppContext.getPreUtils().getInt("vendor", Config.VENDOR);
    }

    public static void saveHotLine1(String strHotline1) {
        AppContext.getPreUtils().put("hot_line_1", strHotline1);
    }

    public static String getHotLine1() {
        // Until saveHotLine1 has stored a value, this built-in number is returned.
        return AppContext.getPreUtils().getString("hot_line_1", "4000-123-456");
    }

    public static void saveICCID(String strICCID){
        AppContext.getPreUtils().put("ICCID", strICCID);
    }
    public static String getICCID() {
        return AppContext.getPreUtils().getString("ICCID", "");
    }

    public static void saveUserHead(String headImg){
        // Unlike the other savers, the value goes through StringUtil.getText before it is stored.
        AppContext.getPreUtils().put("user_head", StringUtil.getText(headImg));
    }
    public static String getUserHead() {
        return AppContext.getPreUtils().getString("user_head", "");
    }

    public static void saveUserInsExist(int nInsurance) {
        AppContext.getPreUtils().put("insurance_exist", nInsurance);
    }

    public static boolean isUserInsExist() {
        // Only a stored value of exactly 1 counts as existing; a missing key reads as 0 and so as
        // false.
        return (1 == AppContext.getPreUtils().getInt("insurance_exist", 0));
    }

    /**
     * Precondition: userInfo.data must hold at least one element, because only data.get(0) is
     * read, and every field of that first record overwrites its key. The token is written only
     * when non-empty, so a response without a token keeps the previously stored one.
     */
    public static void saveUserInfo(UserInfoEntity userInfo) {
        if(!TextUtils.isEmpty(userInfo.token))
            saveToken(userInfo.token);
        saveUserName(userInfo.data.get(0).strRealName);
        saveUserId(userInfo.data.get(0).nId);
        saveVendor(userInfo.data.get(0).nVendor);
        saveUserMobile(userInfo.data.get(0).strPhone);
        saveUserHead(userInfo.data.get(0).headImg);
        saveIMEI(userInfo.data.get(0).strIMEI);
        saveSN(userInfo.data.get(0).strSN);
        saveUserNick(userInfo.data.get(0).strName);
        saveUserName(userInfo.data.get(0).strRealName);
        saveProvince(userInfo.data.get(0).astrProvince);
        saveCity(userInfo.data.get(0).astrCity);
        saveArea(userInfo.data.get(0).astrArea);
        saveAddress(userInfo.data.get(0).strAddress);
        savePlateNo(userInfo.data.get(0).strPlateNo);
        saveMaintanceBook(userInfo.data.get(0).strMaintanceBookUrl);

        saveICCID(userInfo.data.get(0).strICCID);
        saveMaintanceMileage(userInfo.data.get(0).nMaintanceMileage);
        saveMaintanceCharge(userInfo.data.get(0).nMaintanceCharge);
        saveMaintanceDayNum(userInfo.data.get(0).nMaintanceDayNum);

        saveUserInsExist(userInfo.data.get(0).nInsurance);
        saveUserOnlineDate(userInfo.data.get(0).nOnlineDate);
    }

    public static void saveUserOnlineDate(String nOnlineDate) {
        AppContext.getPreUtils().put("user_online_date", nOnlineDate);
    }
    public static String getUserOnlineDate() {
        return AppContext.getPreUtils().getString("user_online_date", "");
    }

    public static void saveUserId(String nId) {
        AppContext.getPreUtils().put("user_id", nId);
    }
    public static String getUserId() {
        return AppContext.getPreUtils().getString("user_id", "");
    }


    private static void saveMaintanceDayNum(int nMaintanceDayNum) {
        AppContext.getPreUtils().put("maintance_daynum", nMaintanceDayNum);
    }

    public static int getMaintanceDayNum() {
        // Reads back the value written by saveUserInfo, falling back to 1 when none is stored; the
        // charge and mileage getters below fall back to 500 and 1000.
        return AppContext.getPreUtils().getInt("maintance_daynum", 1);
    }

    private static void saveMaintanceCharge(int nMaintanceCharge) {
        AppContext.getPreUtils().put("maintance_charge", nMaintanceCharge);
    }

    public static int getMaintanceCharge() {
        return AppContext.getPreUtils().getInt("maintance_charge", 500);
    }

    public static void saveMaintanceMileage(int nMaintanceMileage) {
        AppContext.getPreUtils().put("maintance_mileage", nMaintanceMileage);
    }

    public static int getMaintanceMileage() {
        return AppContext.getPreUtils().getInt("maintance_mileage", 1000);
    }

    //保养推送
    public static boolean isBaoyangNotice() {
        // The notification switches for maintenance, ring and vibrate all default to true, so a
        // fresh install has them on until a save writes false.
        return AppContext.getPreUtils().getBoolean("pre_baoyang", true);
    }
    public static void saveBaoyangSettings(boolean baoyang) {
        AppContext.getPreUtils().put("pre_baoyang", baoyang);
    }

    //开启声音
    public static void saveIsRingNotice(boolean ring){
        AppContext.getPreUtils().put("pre_ring",ring);
    }
    public static boolean isRingNotice(){
        return AppContext.getPreUtils().getBoolean("pre_ring", true);
    }

    //开启震动
    public static void saveIsVibrateNotice(boolean vibrate){
        AppContext.getPreUtils().put("pre_vibrate",vibrate);
    }
    public static boolean isVibrateNotice(){
        return AppContext.getPreUtils().getBoolean("pre_vibrate",true);
    }

    public static int getRingOption() {
        // A missing key reads as option 0.
        return AppContext.getPreUtils().getInt("pre_ring_option", 0);
    }

    public static void saveRingOption(int option){
        AppContext.getPreUtils().put("pre_ring_option", option);
    }

    public static void saveToken(String token) {
        AppContext.getPreUtils().put("token", token);
    }
    public static String getToken() {
        // Empty until saveToken or saveUserInfo has stored a non-empty token.
        return AppContext.getPreUtils().getString("token", "");
    }
}

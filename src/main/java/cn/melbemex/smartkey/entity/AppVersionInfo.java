/*
 * Version check response built on CommonResp; versionCode arrives as a String, not a number.
 */
package cn.melbemex.smartkey.entity;

import cn.melbemex.smartkey.http.json.CommonResp;

public class AppVersionInfo extends CommonResp {
    public String version;
    public String downloadUrl;
    public String versionCode;
}

/*
 * Fields shared by every JSON reply. When a reply omits them, the ints default to 0 and msg to
 * null.
 */
package cn.melbemex.smartkey.http.json;

import java.io.Serializable;

/**
 * 接口返回的公共部分: status 1成功, -100登录失效; code 0成功; msg提示信息
 */
public class CommonResp implements Serializable {
    public int status;
    public int code;
    public String msg;
}

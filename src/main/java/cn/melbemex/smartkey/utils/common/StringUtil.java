package cn.melbemex.smartkey.utils.common;

public class StringUtil {

    /**
     * 手机号码: 1开头的11位数字
     */
    public static boolean isTel(String tel) {
        return tel.matches("1\\d{10}");
    }

    /**
     * null返回"", 从不返回null
     */
    public static String getText(String text) {
        return text == null ? "" : text;
    }
}

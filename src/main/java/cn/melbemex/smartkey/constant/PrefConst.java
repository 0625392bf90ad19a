/*
 * Key names for stored preferences: the preference file name, then keys grouped for location, app
 * settings and user data. Keys only label values, so changing a string makes values saved under
 * the old key unreachable.
 */
package cn.melbemex.smartkey.constant;

public class PrefConst {
    // 偏好文件
    public static final String PREFERENCE_FILENAME = "smartkey_preference";
    // 用户信息
    public static final String USER_INFO = "user_info";
    // 首次运行
    public static final String FIRST_RUN = "first_run";
    //自动登录
    public static final String AUTO_LOGIN = "auto_login";

    /** 定位偏好信息 */
    public static class PreLocationConst {

	/**
	 * Location keys all carry the pre_location_ prefix, which keeps them apart from the other
	 * groups' keys.
	 */
	public static final String TEMPERATURE = "pre_location_temperature";
	public static final String WEATHER = "pre_location_weather";
	public static final String ADDRESS = "pre_location_address";
	public static final String ADDRESS_NAME = "pre_location_address_name";
	public static final String CITY = "pre_location_city";
	public static final String CITY_NAME = "pre_location_city_name";
	/**
	 * Latitude and longitude sit under two separate keys, so they should be written together to
	 * stay consistent.
	 */
	public static final String LAT = "pre_location_lat";
	public static final String LON = "pre_location_lon";

    }

    /** App偏好信息 */
    public static class AppPreConst {

	// app首次运行
	public static final String APP_FIRST_RUN = "app_first_run";
	// 振动
	public static final String PRE_VIBRATE = "pre_vibrate";
	// 铃声
	public static final String PRE_RING = "pre_ring";
	// 铃声选择
	public static final String PRE_RING_OPTION = "pre_ring_option";
	// 保养提醒
	public static final String PRE_BAOYANG = "pre_baoyang";
	// 验证码时间戳
	public static final String VERIFY_CODE_TIMESTAMP = "verify_code_timestamp";

    }

    /** 用户信息偏好 */
    public static class UserConst {

	/**
	 * User keys mix lower-case and upper-case strings; the exact case is part of the key.
	 */
	public static final String HOT_LINE_1 = "hot_line_1";
	public static final String VENDOR = "vendor";
	public static final String MAINTANCE_DAYNUM = "maintance_daynum";
	public static final String MAINTANCE_MILEAGE = "maintance_mileage";
	public static final String MAINTANCE_CHARGE = "maintance_charge";
	/**
	 * Unlike its neighbours, this value is upper case, matching its field name.
	 */
	public static final String MAINTANCE_BOOK_URL = "MAINTANCE_BOOK_URL";
	public static final String TOKEN = "token";
	public static final String INSURANCE_EXIST = "insurance_exist";

	public static final String USER_ID = "user_id";
	public static final String USER_MOBILE = "user_mobile";
	public static final String USER_HEAD = "user_head";
	public static final String USER_ONLINE_DATE = "user_online_date";

	/**
	 * If these keys share one file with the other groups, every string must stay distinct, or two
	 * settings overwrite each other.
	 */
	public static final String ICCID = "ICCID";

	public static final String USER_IMEI = "IMEI";
	public static final String USER_SN = "SN";
	public static final String USER_PLATENO = "PLATENO";
	public static final String USER_NICK = "NICK";
	public static final String USER_NAME = "NAME";
	public static final String USER_PROVINCE = "PROVINCE";
	public static final String USER_CITY = "CITY";
	public static final String USER_AREA = "AREA";
	public static final String USER_ADDRESS = "ADDRESS";

    }
}

/*
 * Builds every server endpoint by joining SERVER, PROJECT and a path, grouped by area: web pages,
 * user, vehicle, location, service points and insurance. All are resolved at class load, so
 * changing SERVER or PROJECT moves every endpoint except the separate ID-card address.
 */
package cn.melbemex.smartkey.constant;

public class UrlConst {

    /**
     * Base address with no trailing slash; every path below starts with one.
     */
    public static final String SERVER = "https://server.example";
    /**
     * Context path inserted between SERVER and each endpoint path.
     */
    public static final String PROJECT = "/smartkey";

    /**
     * For example, SERVER plus /smartkey plus /web/tips/list.html gives the full page address.
     */
    public static final String TIPS_URL = SERVER + PROJECT + "/web/tips/list.html";
    public static final String TIPS_DETAIL_URL = SERVER + PROJECT + "/web/tips/details.html";
    public static final String PRODUCT_URL = SERVER + PROJECT + "/web/product/list.html";

    public static final class UrlUser {

	public static final String VERIFY_CODE = SERVER + PROJECT + "/user/getVerifyCode";
	public static final String REGISTER = SERVER + PROJECT + "/user/register";
	public static final String LOGIN = SERVER + PROJECT + "/user/login";
	/**
	 * Several entries in this user group point at /ecar paths, so the group name does not follow
	 * the path prefix.
	 */
	public static final String POST_SETTING = SERVER + PROJECT + "/ecar/postSetting";
	public static final String UPDATE_USER = SERVER + PROJECT + "/user/updateUser";
	public static final String BIND = SERVER + PROJECT + "/ecar/lockEcar";
	public static final String UPDATE = SERVER + PROJECT + "/sys/update";
	public static final String GETECAR = SERVER + PROJECT + "/ecar/getEcar";
	public static final String UNBIND_ECAR = SERVER + PROJECT + "/ecar/unLockEcar";
	public static final String THEME = SERVER + PROJECT + "/user/getTheme";
	public static final String UPDATE_ECAR_PLATE = SERVER + PROJECT + "/ecar/editEcarPlateNo";
	/**
	 * Same path as UrlEcar.POST_SEND; the two are separate constants, so editing one leaves the
	 * other unchanged.
	 */
	public static final String WARN_SETTING = SERVER + PROJECT + "/ecar/postSend";
	public static final String USER = SERVER + PROJECT + "/user/getUser";
	public static final String HEAD_IMG = SERVER + PROJECT + "/user/updateUserHeadimg";

	// 识别证件
	public static final String ID_CARD = "http://ocr.ccyunmai.com/UploadImg.action";

    }

    public static final class UrlEcar {

	/**
	 * Vehicle endpoints; all sit under /ecar on the same host.
	 */
	public static final String BASE_INFO = SERVER + PROJECT + "/ecar/getBaseInfo";
	public static final String WARN_SETTINGS = SERVER + PROJECT + "/ecar/getWarnSetting";
	public static final String POST_SEND = SERVER + PROJECT + "/ecar/postSend";
	public static final String POST_WARN_SETTING = SERVER + PROJECT + "/ecar/postWarnSetting";
	public static final String WARN_INFO = SERVER + PROJECT + "/ecar/getWarn";

    }

    public static final class UrlLocation {

	/**
	 * Location, track, travel and run-summary endpoints, also under /ecar.
	 */
	public static final String LAST_LOCATION = SERVER + PROJECT + "/ecar/getLastInfo";
	public static final String TRACK = SERVER + PROJECT + "/ecar/getTrack";
	public static final String TRAVEL = SERVER + PROJECT + "/ecar/getTravel";
	public static final String RUNSUM = SERVER + PROJECT + "/ecar/getRunSum";
    }

    public static final class UrlService {

	public static final String TIPLIST = SERVER + PROJECT + "/tips/getTipList";
	public static final String SERVICESPOTLIST = SERVER + PROJECT + "/tips/getServiceSpotList";
	public static final String SERVICESPOTBYNAME = SERVER + PROJECT + "/tips/getServiceSpotByName";
    }

    public static final class UrlIns {

	/**
	 * Insurance endpoints, all under /insurance.
	 */
	public static final String LOSE_CAR = SERVER + PROJECT + "/insurance/loseCar";
	public static final String INSURANCE_STATUS = SERVER + PROJECT + "/insurance/insuranceStatus";
	public static final String INSURANCE_CLAIM = SERVER + PROJECT + "/insurance/insuranceClaim";
	public static final String REMOVE_REPORT = SERVER + PROJECT + "/insurance/removeReport";
	public static final String GETINSURANCE = SERVER + PROJECT + "/insurance/getInsurance";
	public static final String RECEIVEINSURANCE = SERVER + PROJECT + "/insurance/receiveInsurance";
	public static final String USER_INSURANCE = SERVER + PROJECT + "/insurance/getUserInsurance";

    }

}

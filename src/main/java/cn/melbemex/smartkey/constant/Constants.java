/*
 * Groups app constants: share text and links for the Umeng share component, broadcast action
 * names, a fixed map point, vehicle bind-status values and warning codes.
 */
package cn.melbemex.smartkey.constant;

import com.amap.api.maps.model.LatLng;

public class Constants {

    /**
     * Share descriptor plus sample title, text, link and image for the Umeng social component.
     */
    public static final String DESCRIPTOR = "com.umeng.share";
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";

    /**
     * Action strings for warning and notice message broadcasts; sender and receiver must use the
     * same value.
     */
    public static final String ACTION_MESSAGE_WARN = "receive_message_warn";
    public static final String ACTION_MESSAGE_NOTICE = "receive_message_notice";

    public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
    public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    private static final String TIPS = "请移步官方网站 ";
    private static final String END_TIPS = ", 查看相关说明.";

    /**
     * LatLng takes latitude first, then longitude.
     */
    public static final LatLng DEMO = new LatLng(31.976484298706055, 118.7746810913086);

    /**
     * Broadcast action and extra key for a vehicle's bind state, carried as 0 for bound and 1 for
     * unbound.
     */
    public static final class EcarStatusConst {

	public static final String ACTION_ECAR_STATUS = "action_eacr_status";
	public static final String BUNDLE_EXTRA_ECAR_STATUS = "bundle_extra_ecar_status";
	public static final int STATUS_BIND = 0;
	public static final int STATUS_UNBIND = 1;

    }

    /**
     * Each value equals its field name, so renaming a field should keep the string unchanged.
     */
    public static final class WarnConst {

	public static final String CFBJ = "CFBJ";
	public static final String CGBJ = "CGBJ";
	public static final String CLZDBJ = "CLZDBJ";
	public static final String CSBJ = "CSBJ";
	public static final String DDBJ = "DDBJ";
	public static final String DDLTX = "DDLTX";
	public static final String DHTX = "DHTX";
	public static final String DPDYDBJ = "DPDYDBJ";
	public static final String DYJQBLBJ = "DYJQBLBJ";
	public static final String GYCDBJ = "GYCDBJ";
	public static final String JGBJ = "JGBJ";
	public static final String NBDCDYD = "NBDCDYD";
	public static final String PZBJ = "PZBJ";
	public static final String STBJ = "STBJ";
	public static final String XHTX = "XHTX";

    }

}

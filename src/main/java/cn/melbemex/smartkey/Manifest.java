/*
 * Names the app's JPush message permission as one string constant.
 */
package cn.melbemex.smartkey;

public final class Manifest {

    public static final class permission {
	public static final String JPUSH_MESSAGE = "cn.melbemex.smartkey.permission.JPUSH_MESSAGE";
    }
}

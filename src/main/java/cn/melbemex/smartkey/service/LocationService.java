/*
 * Wraps two location sources behind one singleton: the AMap client and Android's LocationManager
 * GPS provider. A shared AMapLocationClient is created lazily by either requestAMapLocation
 * overload and is stopped, destroyed and cleared by unRegistLocationListener. GPS registration is
 * guarded by a flag so repeat requests are ignored until unRegistGpsLocationListener clears it.
 * requestLocation answers from the shared client's cached fix when there is one, and otherwise
 * starts a throwaway one-shot client. ILocationListener joins all three listener interfaces, so
 * one object can serve both paths.
 */
package cn.melbemex.smartkey.service;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.melbemex.smartkey.utils.common.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * <ul>
 *  <li>定位服务类</li>
 *  <li>封装GPSLocation和AMapLocation</li>
 * </ul>
 */
public class LocationService {

    /**
     * The context from the first getInstance call is kept for the singleton's lifetime, and
     * contexts passed later are ignored.
     */
    private Context mContext;

    private AMapLocationClient mLocationClient;

    /**
     * Only the most recent requestLocation caller is stored. A one-shot fix is delivered to
     * whoever is stored when it arrives, so two quick requests both report to the second listener.
     */
    private ILocationListener mLocationListener;

    private LocationManager mLocationManager;

    private GpsStatus.Listener mGpsStatusListener;

    /**
     * Set by requestGPSLocation and cleared only by unRegistGpsLocationListener, so repeat GPS
     * requests in between do not register twice.
     */
    private boolean isGPSLocation = false;

    private static LocationService mInstance = null;

    private LocationService(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on first call with no synchronization, so first use is expected from
     * one thread.
     */
    public static LocationService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationService(context);
        }
        return mInstance;
    }

    /**
     * This overload calls startLocation on every call, even when the shared client is already
     * running. An interval of 0 makes the option a single fix (see getClientOption).
     */
    public void requestAMapLocation(final ILocationListener listener, int interval) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }
        mLocationClient.setLocationOption(getClientOption(interval));
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    @SuppressWarnings("deprecation")
    public void requestAMapLocation(final AMapLocationListener listener, int interval) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }
        mLocationClient.setLocationOption(getClientOption(interval));
        mLocationClient.setLocationListener(listener);
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 取消高德监听
     */
    public void unRegistLocationListener() {
        if (mLocationClient != null) {
            // The client is destroyed and nulled, not just stopped, so the next request builds a
            // fresh one and getLastKnowLocation returns null meanwhile.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 取消GPS监听
     *
     * @param listener
     */
    public void unRegistGpsLocationListener(ILocationListener listener) {
        // Does nothing if GPS was never requested. The listener passed in must be the same one
        // given to requestGPSLocation, or its updates keep arriving.
        if (mLocationManager != null) {
            isGPSLocation = false;
            mLocationManager.removeUpdates(listener);
            mLocationManager.removeGpsStatusListener(mGpsStatusListener);
            mLocationManager = null;
        }
    }

    public void requestGPSLocation(final ILocationListener listener, int interval) {
        LogUtil.e("--->registGpsStatusListener");
        if (!isGPSLocation) {
            isGPSLocation = true;
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // GPS status events are forwarded to the same listener object that receives the
            // location updates.
            mGpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    listener.onGpsStatusChanged(event);
                }
            };
            mLocationManager.addGpsStatusListener(mGpsStatusListener);
            // Updates come at least interval milliseconds apart and only after a move of at least
            // 1 metre.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 1, listener);
        }
    }

    /**
     * 请求定位(GPS优先)
     *
     * @param iLocationListener
     */
    public void requestLocation(ILocationListener iLocationListener) {
        // With no shared client, a one-shot fix is started. With one, its cached fix is passed on,
        // and while that cache is null a one-shot fix is started.
        mLocationListener = iLocationListener;
        if (mLocationClient == null) {
            requestLocation();
        } else if (mLocationClient.getLastKnownLocation() != null) {
            iLocationListener.onLocationChanged(mLocationClient.getLastKnownLocation());
        } else {
            requestLocation();
        }
    }

    /**
     * A separate one-shot client, not the shared field, so getLastKnowLocation and
     * unRegistLocationListener never see it.
     */
    private void requestLocation() {
        final AMapLocationClient onceClient = new AMapLocationClient(mContext);
        // Interval 0 turns on once-location mode, so this client produces a single fix.
        onceClient.setLocationOption(getClientOption(0));
        onceClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtil.e("定位--->" + aMapLocation.getErrorInfo());
                // The client tears itself down on the first callback, before checking the result,
                // so a failed fix is not retried.
                onceClient.stopLocation();
                onceClient.onDestroy();
                // Failed fixes are only logged and the listener is never told. The listener sees
                // only successful results.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    LogUtil.e("Lat--->" + aMapLocation.getLatitude());
                    LogUtil.e("Lon--->" + aMapLocation.getLongitude());
                    // An exception thrown by the caller's callback is caught and printed here
                    // rather than escaping into the AMap callback thread.
                    try {
                        mLocationListener.onLocationChanged(aMapLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        onceClient.startLocation();
    }

    /**
     * Returns null whenever the shared client is absent; fixes from one-shot clients are never
     * cached here.
     */
    public AMapLocation getLastKnowLocation() {
        if (mLocationClient != null) {
            return mLocationClient.getLastKnownLocation();
        }
        return null;
    }

    /**
     * Builds high-accuracy, GPS-first options with address lookup, no forced Wi-Fi scan and mock
     * locations refused. For example, interval 0 gives a one-shot request, while 2000 gives
     * continuous fixes every 2000 ms.
     */
    public AMapLocationClientOption getClientOption(int interval) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);// 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setOnceLocation(interval == 0);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setWifiActiveScan(false); // 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setMockEnable(false);// 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(interval);
        return mLocationOption;
    }

    /**
     * Gives empty bodies for the Android callbacks. AMap's onLocationChanged(AMapLocation) is left
     * unimplemented, so every concrete subclass must supply it.
     */
    public static abstract class ILocationListener
            implements GpsStatus.Listener, AMapLocationListener, LocationListener {
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onGpsStatusChanged(int event) {
        }
    }
}

/*
 * Keeps one marker, created at the start position in initData and then only moved. Polling runs
 * between onStart and onStop: onStart makes one request at once and queues message 0, and each
 * handled message makes another request and queues the next. Requests therefore go out every 15
 * seconds while the screen is visible. The MapView needs each lifecycle call forwarded, which the
 * overrides at the end do.
 */
package cn.melbemex.smartkey.ui.activity.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.em.EMLocationEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.UserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 实时跟踪: the e-bike on the map, first at the "lat"/"lng" extras (both callers, LocationFragment
 * and ControllerFragment, already converted them from GPS to AMap coordinates), then at each
 * position the server reports while the screen is shown.
 */
public class ElectroMobileTrackActivity extends BaseActivity {

    private MapView mMapView;
    private AMap aMap;
    private Marker mMarker;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_electro_mobile_track);
    }

    @Override
    protected void initView() {
        initTitle("实时跟踪");
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstance);
        aMap = mMapView.getMap();
        // Missing extras default to 0, which puts the first marker at 0,0 until a real position
        // arrives.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        mMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_em_location)));
        // Zoom level 16 on the start position; later updates pan the camera without changing the
        // zoom.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Polling loop, as LocationFragment's: each message asks for the position and schedules the
     * next one 15000 ms later. onStop removes message 0 to end it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadLocation();
            // Rescheduled once the request is sent, not when it is answered, so a slow reply does
            // not delay the next request.
            mHandler.sendEmptyMessageDelayed(0, 15000);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        loadLocation();
        // Example: shown at 0 s, requests go out at 0, 15, 30 s and so on until onStop; coming
        // back starts a fresh cycle with an immediate request.
        mHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes only the queued message. A request already sent still answers, and its result is
        // applied because only isFinishing is checked.
        mHandler.removeMessages(0);
    }

    /**
     * Moves the marker, and the camera with it, to the reported position converted from GPS to
     * AMap coordinates. A position of exactly 0,0 (offline) leaves the marker where it is.
     */
    private void loadLocation() {
        HttpLocationApi.getLastInfo(UserUtil.getIMEI(), new HttpRequestListener<EMLocationEntity>(EMLocationEntity.class) {
            @Override
            public void onResponse(EMLocationEntity response) {
                // A response with status 0 is ignored, as is any response that arrives while the
                // activity is finishing.
                if (isFinishing() || response.status == 0) return;
                if (response.Lat == 0 && response.Lng == 0) return;
                CoordinateConverter converter = new CoordinateConverter(ElectroMobileTrackActivity.this);
                // Server positions are GPS coordinates; converting them to AMap's system matches
                // the start position, which the caller already converted.
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(response.Lat, response.Lng));
                LatLng latLng = converter.convert();
                mMarker.setPosition(latLng);
                // changeLatLng pans to the new point and keeps the current zoom, including any
                // zoom the user set.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}

/*
 * Map screen that shows the bound vehicle's last reported position. initData(Bundle) creates the
 * MapView, passes savedInstanceState to it and registers this fragment as marker, info window and
 * map-load listener and as the info window adapter. The lifecycle overrides forward each call to
 * the MapView. onStart loads the position at once and starts a Handler loop that reloads it every
 * 15 seconds while HomeActivity asks for refresh; onStop cancels the loop. Each load converts the
 * GPS fix to map coordinates, stores it in mLatlng and redraws a single marker whose snippet
 * getInfoWindow unpacks. The camera moves only on the first fix after a reset.
 */
package cn.melbemex.smartkey.ui.fragment.location;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.em.EMLocationEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileDataActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackPlayBackActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.UserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 位置信息
 */
public class LocationFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {

    private MapView mapView;
    private AMap aMap;

    /**
     * True until the camera has moved to a fetched position; reset sets it back, so the next fix
     * recentres the map.
     */
    private boolean isFirst = true;

    /**
     * Last position in map coordinates after conversion from GPS. It is null until a response with
     * a non-zero coordinate arrives, and it is read by onMapLoaded, the btn_3 click and jumpPoint.
     */
    private LatLng mLatlng;
    /**
     * Raw last response, stored before any checks, so it may hold a response that was dropped or
     * had zero coordinates.
     */
    private EMLocationEntity mLocationEntity;

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    public LocationFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_location);
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_location).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
    }

    /**
     * The snippet packs the address detail, time and speed as detail&time&speed. getInfoWindow
     * splits it on '&' and reads indexes 0 to 2, so none of the three values may contain '&'.
     */
    private void addMarkers(LatLng latLng, EMLocationEntity locaitonInfo) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        String title;
        // RunStatus 3 picks the offline title and every other value the online one; only the title
        // text changes.
        if (locaitonInfo.RunStatus == 3) {
            title = "离线中，最后在线位于";
        } else {
            title = "在线，当前位于";
        }
        markerOption.title(title).snippet(locaitonInfo.Addr.Detail + "&" + locaitonInfo.ComTime + "&" + locaitonInfo.Speed);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_em_location)));

        // Clearing before adding leaves only the new marker on the map.
        aMap.clear();

        Marker marker = aMap.addMarker(markerOption);

        // Opening the info window right away makes the map call getInfoWindow for this marker.
        marker.showInfoWindow();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
        }

    }

    /**
     * Each tick reloads only when HomeActivity asks for refresh, then re-posts what 0 after 15000
     * ms. The loop therefore runs every 15 s until onStop removes what 0. The cast requires the
     * fragment to be hosted by HomeActivity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (((HomeActivity) getActivity()).isRefreshLocation()) {
                loadLocation();
            }
            mHandler.sendEmptyMessageDelayed(0, 15000);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        loadLocation();
        // Paired with removeMessages in onStop, so only one chain of ticks runs per start-stop
        // cycle.
        mHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeMessages(0);
    }

    private void loadLocation() {
        // With no IMEI no request is sent; reset recentres the map on the stored location and
        // removes the marker.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            AppContext.showToast("您未绑定车辆");
            reset();
        } else {
            HttpLocationApi.getLastInfo(UserUtil.getIMEI(), new HttpRequestListener<EMLocationEntity>(EMLocationEntity.class) {
                @Override
                public void onResponse(EMLocationEntity response) {
                    mLocationEntity = response;
                    // A detached fragment or status 0 ends here, as does a missing address,
                    // because the marker snippet needs Addr.Detail. mLocationEntity has already
                    // been replaced even in these cases.
                    if (getActivity() == null || response.status == 0) return; //退出
                    if (response.Addr == null || response.Addr.Detail == null) return;
                    // A (0, 0) coordinate is read as the vehicle being offline: a toast is shown,
                    // and the marker and camera stay as they were.
                    if (response.Lat == 0 && response.Lng == 0) {
                        AppContext.showToast("您的电动车当前不在线");
                    } else {
                        LatLng latlng = new LatLng(response.Lat, response.Lng);
                        CoordinateConverter converter = new CoordinateConverter(getActivity());
                        // The response coordinates are treated as GPS and converted to the map's
                        // coordinate system, so the marker lines up with the map tiles.
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(latlng);
                        mLatlng = converter.convert();
                        addMarkers(mLatlng, response);
                        if (isFirst) {
                            // The camera target sits 0.002 degrees north of the vehicle at zoom
                            // 16, which puts the vehicle below the centre and leaves room for the
                            // info window. Example: a fix at latitude 30.000 centres the camera on
                            // 30.002.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatlng.latitude + 0.002, mLatlng.longitude), 16));
                            isFirst = false;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_1:
                //电动车名
                startActivity(getActivity(), ElectroMobileDataActivity.class);
                break;
            case R.id.btn_2:
                //历史行程
                startActivity(getActivity(), ElectroMobileTrackPlayBackActivity.class);
                break;
            case R.id.btn_3:
                //实时跟踪
                if (mLatlng == null) {
                    AppContext.showToast("暂无定位信息");
                } else {
                    Bundle bundle = new Bundle();
                    if (mLatlng == null) {
                        bundle.putDouble("lat", 0);
                        bundle.putDouble("lng", 0);
                    } else {
                        bundle.putDouble("lat", mLatlng.latitude);
                        bundle.putDouble("lng", mLatlng.longitude);
                    }
                    startActivity(getActivity(), ElectroMobileTrackActivity.class, bundle);
                }
                break;
            case R.id.img_location:
                //点击回到当前位置
                if (TextUtils.isEmpty(UserUtil.getIMEI())) {
                    AppContext.showToast("您未绑定车辆");
                } else {
                    // Uses the last raw response whatever its status, overwrites mLatlng with its
                    // converted position, then centres with the same 0.002 offset.
                    if (mLocationEntity != null) {
                        LatLng latlng = new LatLng(mLocationEntity.Lat, mLocationEntity.Lng);
                        CoordinateConverter converter = new CoordinateConverter(getActivity());
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(latlng);
                        mLatlng = converter.convert();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatlng.latitude + 0.002, mLatlng.longitude), 16));
                    }
                }
                break;
        }
    }

    /**
     * The MapView is told about each lifecycle step here and in the overrides below, as the AMap
     * MapView requires for its rendering and saved state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
        }
        // Returning false leaves the click to the map's default marker handling.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Runs once the map has loaded. It recentres only if a fix arrived earlier; otherwise the
     * first loadLocation response moves the camera through isFirst.
     */
    @Override
    public void onMapLoaded() {
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            AppContext.showToast("您未绑定车辆");
            reset();
        } else {
            if (mLatlng != null)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatlng.latitude + 0.002, mLatlng.longitude), 16));
        }
    }

    /**
     * Drops the marker from 100 pixels above mLatlng onto it with a bounce, posting a step every
     * 16 ms on a new Handler while the interpolated value is below 1. The value t goes from 0 at
     * the start point to 1 at mLatlng; for example, t = 0.5 puts the marker halfway. It needs
     * mLatlng and the map projection to be ready.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(mLatlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / 1000f);
                double lng = t * mLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * mLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow returns a complete view, so no separate contents view is supplied.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_location_ecar, null);
        TextView txtLocationInfo = (TextView) view.findViewById(R.id.txt_location_info);
        TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
        TextView txtSpeed = (TextView) view.findViewById(R.id.txt_speed);
        TextView txtLocation = (TextView) view.findViewById(R.id.txt_location);
        String title = marker.getTitle();
        txtLocationInfo.setText(title);
        // Split order matches addMarkers: index 0 is the address, 1 the time and 2 the speed shown
        // in km/h.
        String[] data = marker.getSnippet().split("&");
        txtTime.setText("" + data[1]);
        txtSpeed.setText("" + data[2] + "km/h");
        txtLocation.setText("" + data[0]);

        return view;
    }

    /**
     * Centres on the location LocationUtil has stored, removes every marker and sets isFirst, so
     * the next valid fix recentres the camera. It needs the aMap set in initData(Bundle).
     */
    public void reset() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationUtil.getLat(), LocationUtil.getLon()), 16));
        aMap.clear();
        isFirst = true;
    }
}

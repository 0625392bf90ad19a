package cn.melbemex.smartkey.ui.activity.location;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 实时跟踪: the e-bike on the map at the "lat"/"lng" extras. Both callers (LocationFragment,
 * ControllerFragment) already converted them from GPS to AMap coordinates.
 */
public class ElectroMobileTrackActivity extends BaseActivity {

    private MapView mMapView;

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
        AMap aMap = mMapView.getMap();
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_em_location)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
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

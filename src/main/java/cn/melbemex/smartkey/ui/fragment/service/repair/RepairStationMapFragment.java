/*
 * Shows an AMap map centred on the user's location and fills it with repair station markers.
 * initData takes over the MapView from the inflated layout and sends one station request with the
 * current position, province, city and vendor. A usable response is drawn here and also passed to
 * the list fragment. setStations is the only drawing path, used for the first load and for later
 * searches, and each call clears the markers before it. The lifecycle overrides pass each event on
 * to the MapView.
 */
package cn.melbemex.smartkey.ui.fragment.service.repair;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.service.ServiceStationList;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpServiceApi;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.UserUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * Repair stations as map markers around the user's location. On opening it loads the nearby
 * stations and gives them to the list fragment too; a search replaces them through setStations.
 */
public class RepairStationMapFragment extends RepairStationFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private MapView mMapView;
    private AMap aMap;

    public static RepairStationMapFragment newInstance(String param1, String param2) {
        RepairStationMapFragment fragment = new RepairStationMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RepairStationMapFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_repair_station_map);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before getMap is called; the onResume,
        // onPause, onSaveInstanceState and onDestroy overrides below complete the lifecycle it is
        // given.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Zoom level 13 around the device's position holds until stations arrive.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationUtil.getLatLng(), 13));

        // The first argument is an empty string, and the position and region come from
        // LocationUtil at the time of the call.
        HttpServiceApi.getServiceSpotList("", LocationUtil.getLon(), LocationUtil.getLat(),
                LocationUtil.getProvince(), LocationUtil.getCityName(), UserUtil.getVendor(),
                new HttpRequestListener<ServiceStationList>(ServiceStationList.class) {
                    @Override
                    public void onResponse(ServiceStationList response) {
                        // Ignores the response when the fragment is detached (getActivity is
                        // null), when status is not 1, or when the list is null or empty; the map
                        // then keeps its starting view and no markers.
                        if (getActivity() == null || response.status != 1 || response.data == null
                                || response.data.size() == 0) {
                            return;
                        }
                        setStations(response.data);
                        // RepairStationActivity adds the list fragment after this one to the same
                        // container, so it is the one found by that id.
                        Fragment list = getFragmentManager().findFragmentById(R.id.fragment_container);
                        if (list instanceof RepairStationListFragment) {
                            ((RepairStationListFragment) list).setStations(response.data);
                        }
                    }
                });
    }

    /**
     * One marker per station; station coordinates are GPS, converted as in the list. The map
     * moves to the first station.
     */
    public void setStations(List<ServiceStationList.ServiceStation> stations) {
        // Clearing first makes each call replace the previous set: a search with 3 hits after 10
        // nearby stations leaves only 3 markers.
        aMap.clear();
        for (int i = 0; i < stations.size(); i++) {
            ServiceStationList.ServiceStation station = stations.get(i);
            // Each station gets a new converter from GPS to AMap coordinates; nLat and nLng are
            // strings parsed as latitude and longitude.
            CoordinateConverter converter = new CoordinateConverter(getActivity());
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(Double.parseDouble(station.nLat), Double.parseDouble(station.nLng)));
            LatLng latLng = converter.convert();
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .title(station.strName).snippet(station.strAddress)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_service_station_marker)));
            // Only the first station moves the camera, and the zoom stays as it is; an empty list
            // leaves the camera where it was.
            if (i == 0) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}

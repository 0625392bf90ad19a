/*
 * Replays a recorded vehicle track on an AMap view at an adjustable speed. initData reads a time
 * range from the intent, requests the track points for it, sorts them by ComTime and converts each
 * from GPS to the map's coordinates. initRoadData then draws them as a polyline and places a flat
 * marker on the first point, and moveLooper starts a worker thread that walks the marker along
 * every segment and repeats the whole route. The seek bar and the left and right buttons change
 * the static step length DISTANCE, which the worker reads once per segment. The volatile mMoving
 * flag, cleared in onDestroy, stops the worker.
 */
package cn.melbemex.smartkey.ui.activity.location;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.em.TrackEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.LogUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 轨迹回放倍速演示
 *
 */
public class TrackPlay2Activity extends BaseActivity {

    private MapView mMapView;
    private AMap mAmap;
    private Marker mMoveMarker;
    private Polyline mVirtureRoad;
    private SeekBar sbSpeed;

    /**
     * Step length in degrees that the marker advances per tick along a segment. It is static, so
     * every instance of this screen shares it and it keeps its last value; the seek bar writes it
     * on the UI thread and the replay thread reads it.
     */
    private static double DISTANCE = 0.00005; //距离间隔
    /**
     * Step length at seek bar progress 0; progress p gives DISTANCE = DISTANCE_MIN * (p + 1), so
     * progress 3 moves four times as far per tick.
     */
    private static final double DISTANCE_MIN = 0.00005; //距离间隔
    /**
     * Milliseconds the replay thread sleeps after each marker step, so the replay speed is
     * DISTANCE per 200 ms.
     */
    private static final int TIME_INTERVAL = 200; //时间间隔

    /**
     * Keeps the replay thread looping; volatile so that the false written by onDestroy on the UI
     * thread is seen by the worker, which checks it before each segment and each step.
     */
    private volatile boolean mMoving = true;
    private ImageView imgLeft;
    private ImageView imgRight;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_track_play2);
    }

    @Override
    protected void initView() {

        initTitle("轨迹回放");
        sbSpeed = ((SeekBar)findViewById(R.id.sb_speed));
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 0 gives 0.00005 and progress 9 gives 0.0005 degrees per step.
                // The new length takes effect at the next segment, because moveLooper reads it
                // through getXMoveDistance once per segment.
                DISTANCE = DISTANCE_MIN * (progress + 1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstance) {
        mMapView = ((MapView)findViewById(R.id.map));
        mMapView.onCreate(savedInstance);
        mAmap = mMapView.getMap();

        mAmap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        mAmap.getUiSettings().setZoomControlsEnabled(false);

        findViewById(R.id.img_zoom_in).setOnClickListener(this);
        findViewById(R.id.img_zoom_out).setOnClickListener(this);

        imgLeft = ((ImageView)findViewById(R.id.img_left));
        imgLeft.setOnClickListener(this);

        imgRight = ((ImageView)findViewById(R.id.img_right));
        imgRight.setOnClickListener(this);

        // Missing extras default to 0.0, which would center the camera at latitude 0, longitude 0.
        double slat = getIntent().getDoubleExtra("slat",0.0d);
        double slng = getIntent().getDoubleExtra("slng",0.0d);
        double elat = getIntent().getDoubleExtra("elat",0.0d);
        double elng = getIntent().getDoubleExtra("elng",0.0d);

        String startTime = getIntent().getStringExtra("StartTime");
        String endTime = getIntent().getStringExtra("EndTime");

        LatLng slatlng = new LatLng(slat, slng);
        // The intent coordinates are raw GPS values and are converted the same way as the track
        // points, so the camera and the route line up.
        CoordinateConverter converter = new CoordinateConverter(mContext);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(slatlng);
        slatlng = converter.convert();

        // Zoom 18 frames the start closely; later the camera follows the marker to each segment
        // end.
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(slatlng, 18));

        LatLng elatlng = new LatLng(elat, elng);
        CoordinateConverter endConverter = new CoordinateConverter(mContext);
        endConverter.from(CoordinateConverter.CoordType.GPS);
        endConverter.coord(elatlng);
        elatlng = endConverter.convert();


        // The callback both draws the route and starts the replay, so nothing moves until the
        // request has returned points.
        HttpLocationApi.getTrack(startTime, endTime, new HttpRequestListener<TrackEntity>(TrackEntity.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            /**
             * http请求完成时回调
             */
            @Override
            public void onResponse(TrackEntity response) {

                final  List<LatLng> latLngs = new ArrayList<>();

                // On a status other than 1 or a null data list, latLngs stays empty and the check
                // below skips drawing and replay.
                if(response.status == 1 && response.data != null)
                {

                    List<TrackEntity.DataEntity> trackPoints = response.data;
                    // Sorts response.data in place, so response.data.get(i) below refers to the
                    // same sorted entry as trackPoints.get(i). Ordering uses plain string comparison,
                    // which matches time order only for a fixed-width format such as yyyy/MM/dd
                    // HH:mm:ss.
                    Collections.sort(trackPoints, new Comparator<TrackEntity.DataEntity>() {
                        @Override
                        public int compare(TrackEntity.DataEntity data1, TrackEntity.DataEntity data2) {
                            return    data1.ComTime.compareTo(data2.ComTime);
                        }
                    });

                    for(int i = 0; i < trackPoints.size(); i++)
                    {
                        LatLng latlng = new LatLng(trackPoints.get(i).Lat, trackPoints.get(i).Lng);
                        // A fresh converter per point turns each GPS fix into the map's coordinate
                        // system before it joins the route.
                        CoordinateConverter converter = new CoordinateConverter(mContext);
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(latlng);
                        latlng = converter.convert();

                        latLngs.add(latlng);
                        // Logging only; a ParseException for one point is caught here, so the
                        // remaining points are still converted and added.
                        try {
                            LogUtil.e("--->" + DateUtil.stringToDate(response.data.get(i).ComTime, "yyyy/MM/dd HH:mm:ss").toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A single point still draws the route and starts the replay; with no segments,
                // getAngle(0) returns 0 and the worker's for loop runs zero times per pass.
                if(latLngs.size() > 0)
                {
                    initRoadData(latLngs);
                    moveLooper();
                }


            }
        });

    }



    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.img_zoom_in) {
            mAmap.moveCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.img_zoom_out) {
            mAmap.moveCamera(CameraUpdateFactory.zoomOut());
        }else if (view.getId() == R.id.img_left) {

            // Left steps the seek bar down by one, not below 0; the new progress reaches DISTANCE
            // through the listener set in initView.
            int curr = sbSpeed.getProgress();
            if(curr > 0)
            {
                curr --;
            }
            sbSpeed.setProgress(curr);

        }else if(view.getId() == R.id.img_right){

            // Right steps the seek bar up by one, capped at its max, with the same effect on
            // DISTANCE.
            int curr = sbSpeed.getProgress();
            if(curr < sbSpeed.getMax())
            {
                curr ++;
            }
            sbSpeed.setProgress(curr);

        }
    }

    /**
     * Must run before moveLooper, because it sets mVirtureRoad and mMoveMarker, which the worker
     * reads. The list must be non-empty, since the marker starts at its first point.
     */
    private void initRoadData(List<LatLng> latLngs) {


        PolylineOptions polylineOptions = new PolylineOptions();

        for (int i = 0; i < latLngs.size(); i++) {
            //初始化虚拟车的路线，并加入到地图上
            polylineOptions.add(latLngs.get(i));
        }

        polylineOptions.width(15f);
        polylineOptions.color(getResources().getColor(R.color.green_theme));
        mVirtureRoad =  mAmap.addPolyline(polylineOptions);

        //初始化虚拟车的图标移动到轨迹路线的头部，并设置为车头的方向。
        MarkerOptions markerOptions = new MarkerOptions();
        // A flat marker with a centered anchor lies on the map and rotates about its middle, so
        // setRotateAngle turns the icon in place.
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f,0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

        //默认从路线的起点开始
        markerOptions.position(polylineOptions.getPoints().get(0));

        mMoveMarker = mAmap.addMarker(markerOptions);
        // Points the marker along the first segment before the replay thread takes over.
        mMoveMarker.setRotateAngle((float) getAngle(0));

    }


    /**
     * 计算并返回整条轨迹中具体某段的角度
     * @param startIndex 轨迹段起点位置角标
     * @return 旋转角度
     */
    private double getAngle(int startIndex) {
        // Returns 0 when startIndex is the last point or past it, since no following point defines
        // a direction.
        double rotation = 0;
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            return rotation;
        }

        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        rotation = getAngle(startPoint, endPoint);
        return rotation;
    }


    /**
     * 计算两个坐标的角度
     * @param fromPoint 当前点
     * @param toPoint 要移动到的点
     * @return 返回旋转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double rotate = 0;
        // The slope is latitude change over longitude change, which treats longitude as x and
        // latitude as y.
        double slope = getSlope(fromPoint, toPoint);

        //如果斜率无限大
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                rotate = 0;
            } else {
                rotate = 180;
            }
            return rotate;
        } else if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            rotate = 180;
        } else {
            rotate = 0;
        }
        // atan gives the line's angle from east in degrees, and subtracting 90 measures it from
        // north. Example: (0,0) to (1,1) has slope 1, giving 0 + 45 - 90 = -45. (0,0) to (1,-1)
        // has slope -1 plus the half turn, giving 180 - 45 - 90 = 45.
        rotate = rotate + (Math.atan(slope) / Math.PI * 180) - 90;
        return rotate;


    }

    /**
     * 斜率方程中的截距
     *
     * @param slope 斜率
     * @param point 点的坐标
     * @return 截距
     */
    private double getInterception(double slope, LatLng point) {
        // Solves latitude = slope * longitude + b for b, so moveLooper can turn a latitude back
        // into a longitude on the same line.
        return point.latitude - slope * point.longitude;
    }

    /**
     * @param fromPoint 起点坐标
     * @param toPoint   终点坐标
     * @return 两点连线的斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes, including identical points, return Double.MAX_VALUE as the mark of a
        // vertical line, which getAngle and getXMoveDistance test for.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));

    }

    /**
     * 获取x轴间隔距离
     * @param slope 斜率
     * @return 返回间隔距离
     */
    private double getXMoveDistance(double slope) {
        // A vertical segment moves by the full step length in latitude.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // This is the latitude part of a step of length DISTANCE along the line: DISTANCE *
        // |slope| / sqrt(1 + slope²). Example: slope 1 with DISTANCE 0.00005 gives about
        // 0.0000354; slope 0 gives 0.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 循环进行移动逻辑
     */
    public void moveLooper() {
        // The marker walks each segment from its start point in latitude steps, recomputing the
        // longitude from the line equation and sleeping TIME_INTERVAL between steps. After each
        // segment the camera recenters on its end, and the outer while loop restarts from the
        // first point.
        new Thread() {

            public void run() {
                while (mMoving) {
                    for (int i = 0; i < mVirtureRoad.getPoints().size() - 1; i++) {
                        if (!mMoving){
                            break;
                        }
                        LatLng startPoint = mVirtureRoad.getPoints().get(i);
                        LatLng endPoint = mVirtureRoad.getPoints().get(i + 1);
                        // Snaps the marker to the exact segment start, because stepping only
                        // approaches the previous end.
                        mMoveMarker.setPosition(startPoint);
                        mMoveMarker.setRotateAngle((float) getAngle(startPoint, endPoint));
                        double slope = getSlope(startPoint, endPoint);
                        //是否反向的标示
                        boolean isReverse = (startPoint.latitude > endPoint.latitude);


                        double intercept = getInterception(slope, startPoint);

                        // Southward segments get a positive step so j decreases, and northward
                        // ones a negative step so j increases, because the loop subtracts the
                        // step.
                        double xMoveDistance = isReverse ? getXMoveDistance(slope) :
                                -1 * getXMoveDistance(slope);


                        // Continues while j <= the end latitude going north, or while j > the end
                        // latitude going south. Example: north from 30.0 to 30.0001 with a 0.00005
                        // step visits 30.0 and 30.00005, and 30.0001 only if floating rounding
                        // does not push it past the end.
                        for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isReverse); j = j
                                - xMoveDistance) {
                            if (!mMoving){
                                break;
                            }
                            // For a segment with equal latitudes the slope is 0 and j - intercept
                            // is 0, so this is NaN. The check below then ends the segment at once,
                            // leaving the marker at its start until the next segment.
                            Double lng = (j - intercept) / slope;

                            //这里有可能出现直线是垂直的情况，如果是垂直的会一直进入循环
                            if (lng.isNaN() || lng.isInfinite()) {
                                break;
                            }
                            LatLng latLng = new LatLng(j, lng);
                            mMoveMarker.setPosition(latLng);
                            try {
                                Thread.sleep(TIME_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                        // Runs after each segment, whether the segment was walked fully or left
                        // early by a break.
                        mAmap.moveCamera(CameraUpdateFactory.changeLatLng(endPoint));
                    }
                }

            }

        }.start();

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
        // Cleared after the map view is destroyed; the worker notices it only at its next check,
        // which can come up to one TIME_INTERVAL later.
        mMoving = false;
    }
}

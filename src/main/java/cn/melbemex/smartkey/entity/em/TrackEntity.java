/*
 * Track response whose data list holds points, each with an Id, a ComTime string and both a
 * Lat/Lng and a BLat/BLng pair.
 */
package cn.melbemex.smartkey.entity.em;

import cn.melbemex.smartkey.http.json.CommonResp;

import java.util.List;

public class TrackEntity extends CommonResp{

    public List<DataEntity> data;

    public static class DataEntity {
        public double BLat;
        public double BLng;
        public String ComTime;
        public int Id;
        public double Lat;
        public double Lng;
    }
}

/*
 * Travel list response: data holds trips, each with start and end time strings, coordinate pairs
 * and an address for each end.
 */
package cn.melbemex.smartkey.entity.em;

import cn.melbemex.smartkey.http.json.CommonResp;

import java.io.Serializable;
import java.util.List;

public class TravelListEntity extends CommonResp {

    public List<TravelEntity> data;

    /**
     * Implements Serializable; the times stay as raw strings and are not parsed here.
     */
    public static class TravelEntity implements Serializable {
        public String StartTime;
        public String EndTime;
        public double SLat;
        public double SLng;
        public double SBLat;
        public double SBLng;
        public double EBLat;
        public double EBLng;
        public AddrEntity SAddr;
        public AddrEntity EAddr;
        public double ELat;
        public double ELng;
    }

    /**
     * This type is separate from EMLocationEntity.AddrEntity even though the fields match, so the
     * two cannot be used in place of each other.
     */
    public static class AddrEntity {
        public String Province;
        public String City;
        public String District;
        public String Detail;
    }
}

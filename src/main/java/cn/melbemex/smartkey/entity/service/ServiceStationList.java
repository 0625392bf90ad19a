/*
 * Gson target for a service-station list response: the CommonResp fields plus hasRight and a list
 * of ServiceStation records, each holding one station's address, contacts, type, vendor and
 * coordinates.
 */
package cn.melbemex.smartkey.entity.service;

import cn.melbemex.smartkey.http.json.CommonResp;

import java.util.List;

public class ServiceStationList extends CommonResp{
    public String hasRight;
    public  List<ServiceStation> data;

    public static class ServiceStation{
        public String nCreateTime;

        public String strAddress;

        public String strCity;

        public String strLocation;

        public int nVendor;

        public String strWeixin;

        public String strContent;

        public String strTel1;

        public String strTel2;

        public String strArea;

        public int nType;

        public int nId;

        public String strName;

        public String strProvince;

        /**
         * Coordinates arrive as strings, not numbers, so callers must parse nLat and nLng before
         * using them as doubles.
         */
        public String nLat;

        public String nLng;
    }

}

/*
 * Location response with an IMEI, one position with speed, direction and status, and a nested
 * address. It keeps two coordinate pairs side by side, Lat/Lng and BLat/BLng, and does no
 * conversion between them.
 */
package cn.melbemex.smartkey.entity.em;

import cn.melbemex.smartkey.http.json.CommonResp;

public class EMLocationEntity extends CommonResp{

    public String IMEI;
    public double Lat;
    public double Lng;
    public double Speed;
    public int Dir;
    public int RunStatus;
    public String ComTime;
    public double Mileage;

    public AddrEntity Addr;

    public double BLat;
    public double BLng;

    public static class AddrEntity{
        public String Province;
        public String City;
        public String District;
        public String Detail;

    }

}

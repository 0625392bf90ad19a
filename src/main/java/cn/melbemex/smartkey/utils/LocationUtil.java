/*
 * Stores and reads the last known location and the weather. saveLocation copies the latitude,
 * longitude, address and city of an AMap fix into separate preference keys, and each getter reads
 * one key back with a fixed fallback when nothing is stored. Province and area are returned as
 * constant strings, not stored values. Weather and temperature use the app's cache helper instead
 * of the preferences.
 */
package cn.melbemex.smartkey.utils;

import cn.melbemex.smartkey.app.AppContext;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

public class LocationUtil {

    public final static void saveLat(double lat){
        AppContext.getPreUtils().put("pre_location_lat",lat);
    }

    public final static void saveLon(double lon){
        AppContext.getPreUtils().put("pre_location_lon",lon);
    }

    public final static void saveAddress(String addr){
        AppContext.getPreUtils().put("pre_location_address",addr);
    }

    public final static void saveAddressName(String addr){
        AppContext.getPreUtils().put("pre_location_address_name",addr);
    }

    public final static void saveCity(String city){
        if(city != null){
            // Removes every 市 character, for example 南京市 becomes 南京; a null city is stored as it
            // is. saveCityName keeps the unstripped name under its own key.
            city = city.replace("市","");
        }
        AppContext.getPreUtils().put("pre_location_city",city);
    }

    public final static String getCity(){
        // Falls back to 未知 (unknown) when no city was saved.
        return AppContext.getPreUtils().getString("pre_location_city","未知");
    }

    private static void saveCityName(String city) {
        AppContext.getPreUtils().put("pre_location_city_name",city);
    }

    public final static String getCityName(){
        // The unstripped city name, with a fixed fallback when nothing was saved.
        return AppContext.getPreUtils().getString("pre_location_city_name","南京市");
    }

    public final static double getLat(){
        // Read through getFloat and widened to double, so the value has float precision (about
        // seven significant digits).
        return AppContext.getPreUtils().getFloat("pre_location_lat",31.232546F);
    }

    public final static double getLon(){
        return AppContext.getPreUtils().getFloat("pre_location_lon",121.484406F);
    }

    public final static String getAddress(){
        return AppContext.getPreUtils().getString("pre_location_address","上海");
    }

    public final static String getAddressName(){
        return AppContext.getPreUtils().getString("pre_location_address_name","上海");
    }

    /**
     * 保存定位信息
     */
    public static void saveLocation(AMapLocation location) {
        // location must not be null. Both the city and the address are written under two keys: the
        // city once stripped by saveCity and once unchanged, the address twice unchanged.
        saveLat(location.getLatitude());
        saveLon(location.getLongitude());
        saveAddress(location.getAddress());
        saveCity(location.getCity());
        saveCityName(location.getCity());
        saveAddressName(location.getAddress());
    }

    public static String getProvince() {
        return "江苏省";
    }

    public static String getArea() {
        return "玄武区";
    }

    /**
     * 保存天气状况
     */
    public static void saveWeather(String weather) {
        // Unlike the location keys, this goes through getCacheUtil, not getPreUtils.
        AppContext.getCacheUtil().put("pre_location_weather",weather);
    }

    /**
     * 获取天气信息
     */
    public static String getWeather() {
        // Returns "-" when no weather text has been cached.
        return AppContext.getCacheUtil().getString("pre_location_weather","-");
    }

    /**
     * 保存温度
     */
    public static void saveTemperature(String temperature) {
        AppContext.getCacheUtil().put("pre_location_temperature",temperature);
    }

    /**
     * 获取温度
     */
    public static String getTemperature() {
        return AppContext.getCacheUtil().getString("pre_location_temperature","-");
    }

    /**
     * Builds a map coordinate from the stored values, or from the float fallbacks when nothing was
     * saved.
     */
    public static LatLng getLatLng(){
        return new LatLng(getLat(),getLon());
    }
}

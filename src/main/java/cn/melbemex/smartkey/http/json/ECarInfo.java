/*
 * Serializable response model for vehicle records; the data list holds one entry per vehicle with
 * serial, model, vendor, dates, location, mileage and charge counters, device identifiers and
 * check flags.
 */
package cn.melbemex.smartkey.http.json;

import java.io.Serializable;
import java.util.List;

public class ECarInfo extends CommonResp implements Serializable{

    public List<DataEntity> data;

    /**
     * Must stay Serializable along with the outer class, because serializing an ECarInfo also
     * writes every entry in its data list.
     */
    public static class DataEntity implements Serializable{
        public String nId;
        public String strSN;
        public String strSeries;
        public String strType;
        public String nCarType;
        public int nVendor;
        public String nCreateDate;
        public String nDeliveryDate;
        public String nOnlineDate;
        public String strArea;
        public String strCity;
        public String strProvince;
        public String nMileage;
        public String nChargeTimes;
        public String nStatus;
        /**
         * The Object-typed fields take whatever value the parser assigns, and any value held in
         * them must itself be Serializable for the entry to serialize.
         */
        public Object nInspector;
        public Object strAgency;
        public Object nCheckDefend;
        public Object nCheckUndefend;
        public Object nCheckCommand;
        public Object nCheckOneStart;
        public Object nCheckGPRS;
        public Object nCheckAlarm;
        public String strIMEI;
        public String strICCID;
        public String strImageUrl;
        public Object nICCIDDate;
        public String nServiceEndDate;
        public Object strOnlineProvince;
        public Object strOnlineCity;
        public Object strOnlineArea;
    }

}

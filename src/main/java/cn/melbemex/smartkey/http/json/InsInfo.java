/*
 * Response model listing insurance products per vehicle series and type, with maintenance limits,
 * warranty period, coverage tiers, and image and maintenance-book URLs, plus a hasRight string.
 */
package cn.melbemex.smartkey.http.json;

import java.util.List;

/**
 * 保险信息
 */

public class InsInfo extends CommonResp {

    public String hasRight;
    public List<DataEntity> data;

    public static class DataEntity {

        public int nId;
        public String strSeries;
        public String strType;
        public int nVendor;
        public int nVoltage;
        public int nMaintanceDayNum;
        public int nMaintanceMileage;
        public int nMaintanceCharge;
        public int nWarrantyPeriod;
        /**
         * Five tiers, each an amount field paired with the premium field of the same index, 1
         * through 5.
         */
        public int nInsuranceAmount1;
        public int nInsurancePremium1;
        public int nInsuranceAmount2;
        public int nInsurancePremium2;
        public int nInsuranceAmount3;
        public int nInsurancePremium3;
        public int nInsuranceAmount4;
        public int nInsurancePremium4;
        public int nInsuranceAmount5;
        public int nInsurancePremium5;
        public String strImageUrl;
        public String strMaintanceBookUrl;
    }
}

/*
 * Gson target for a user lookup response: the CommonResp fields plus a token and a list of
 * UserEntity records, which carry the user's profile together with the bound vehicle's identifiers
 * and its insurance and maintenance fields.
 */
package cn.melbemex.smartkey.entity.user;

import cn.melbemex.smartkey.http.json.CommonResp;

import java.util.List;

public class UserInfoEntity extends CommonResp {

    public String token;

    public List<UserEntity> data;


    public static class UserEntity {
        public String strKind;
        public String strSeries;
        public String nOnlineDate;

        public int nInsurance;

        /**
         * nVendor is a boxed Integer, unlike the int fields, so it stays null when the JSON omits
         * it instead of defaulting to 0.
         */
        public Integer nVendor;
        /**
         * Several n-prefixed values, such as the dates and nId, are typed as String and keep the
         * raw JSON text.
         */
        public String nInsuranceStartDate;

        public String nCarType;

        public String nWarrantyPeriod;

        public String strName;

        public String strICCID;

        public String strAddress;

        public String strAgency;

        public String strArea;

        public String strCity;

        public int nMaintanceDayNum;

        public int nMaintanceCharge;

        public String strProvince;

        public int nMaintanceMileage;

        public String nId;

        public String strIdentity;

        public String headImg;

        public String strPhone;

        public String strPlateNo;

        public String strIMEI;

        public String nGoldKey;

        public String astrArea;

        public String strRealName;

        public String astrProvince;

        public String astrCity;

        public String strType;


        public String strMaintanceBookUrl;

        public String strSN;
    }
}

/*
 * Response model for a user's insurance policies: each data entry links a device and plate number
 * to premium, amount, start and end dates, and the holder's name, identity and phone.
 */
package cn.melbemex.smartkey.http.json;

import java.util.List;

/**
 * 用户保险信息
 */

public class UserInsInfo  extends CommonResp{

    public String hasRight;
    public List<DataEntity> data;

    public static class DataEntity {

        public long nId;
        public String strType;
        public String strSeries;
        public String strSN;
        public String strICCID;
        public String strPlateNo;
        public String nPremium;
        public String nAmount;
        public int nStartDate;
        public int nEndDate;
        public String strName;
        public String strIdentity;
        public String strPhone;
        public String strRemark;
    }
}

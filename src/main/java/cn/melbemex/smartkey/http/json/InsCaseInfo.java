/*
 * Response model for insurance case records: a hasRight string plus a data list of cases, each
 * with report, accept and update times, device ids, claimant identity and bank details, and image
 * URLs.
 */
package cn.melbemex.smartkey.http.json;

import java.util.List;

/**
 * 案件2
 */

public class InsCaseInfo  extends CommonResp{

    public String hasRight;
    public List<DataEntity> data;

    public static class DataEntity {

        public String nId;
        /**
         * nStatus and nNotified are int, unlike the string-typed n fields, so they hold 0 rather
         * than null when never set.
         */
        public int nStatus;
        public String nReportTime;
        public String nAcceptTime;
        public String nUpdateTime;
        public String strSN;
        public String strICCID;
        public String nPolicyId;
        public String strRealName;
        public String strIdentityImageFrontUrl;
        public String strIdentityImageBackUrl;
        public String strBankCard;
        public String strBank;
        public String strBankCardImageFrontUrl;
        public String strBankCardImageBackUrl;
        public String strAcceptOrderImageUrl;
        public String strAcceptOrder;
        public int nNotified;
        public String strRemark;
        public String strCaseClosedImageBackUrl;
    }
}

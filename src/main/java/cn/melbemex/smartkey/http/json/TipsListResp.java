/*
 * Response model for a list of tips: each entry has ids, creation and display-window times, title,
 * content and image, plus region, series, sale and car type, status, ordering, and read and
 * code-use counters, all held as strings.
 */
package cn.melbemex.smartkey.http.json;

import java.util.List;

public class TipsListResp extends CommonResp {

    /**
     * data : [{"nId":"1","nUserId":null,"nCreateTime":"1493952598118","nBeginDate":"1493952598118","nEndDate":"1494038997","strTitle":"M-F码等8","strContent":"aa","strImgUrl":"ss"}]
     */

    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * nId : 1
         * nUserId : null
         * nCreateTime : 1493952598118
         * nBeginDate : 1493952598118
         * nEndDate : 1494038997
         * strTitle : M-F码等8
         * strContent : aa
         * strImgUrl : ss
         */

        public String nId;
        public String nUserId;
        public String nCreateTime;
        public String nBeginDate;
        public String nEndDate;
        public String strTitle;
        public String strContent;
        public String strImgUrl;
        /**
         * Fields from here down do not appear in the sample entry above, so it shows none of their
         * values.
         */
        public String strProvince;
        public String strCity;
        public String strArea;
        public String strDetailUrl;
        public String strType;
        public String strSeries;
        public String nSaleType;
        public String nCarType;
        public String nStatus;
        public String nOrder;
        public String nPurchaseCodeTimes;
        public String nInvitationCodeTimes;
        public String nReadTimes;
    }
}

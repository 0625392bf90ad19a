/*
 * Response model whose data list carries theme entries: name, logo URLs, theme and page colours,
 * hotlines, and forum and shop values, all held as strings.
 */
package cn.melbemex.smartkey.http.json;

import java.util.List;

public class AppThemeInfo  extends CommonResp{

    public List<DataEntity> data;

    public static class DataEntity {

        public String nId;
        public String strName;
        public String strLogoUrl;
        public String strMiniLogoUrl;
        public String nThemeColor;
        public String nPageColor;
        public String strBbs;
        public String strHotline1;
        public String strHotline2;
        public String strShop;
    }
}

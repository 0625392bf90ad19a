/*
 * Response that holds one int per named flag, on top of the shared CommonResp fields. Every field
 * is public and written directly, with no setters or checks. Any flag that nothing sets stays 0.
 */
package cn.melbemex.smartkey.entity;

import cn.melbemex.smartkey.http.json.CommonResp;

public class EMNoticeInfo extends CommonResp {
    public int JGBJ;
    public int JASBJ;
    public int ASBJ;
    public int RWLBJ;
    public int KRWLBJ;
    public int JXSJXSBJ;
    public int KCWLBJ;
    public int FFKCM;
    public int CWLBJ;
    public int FCJGBJ;
    public int GYCDBJ;
    public int DYJQBLBJ;
    public int ZCBJ;
    public int ZDBJ;
    public int CFBJ;
    public int FCBJ;
    public int LQYGGBJ;
    public int DDBJ;
    public int CLZDBJ;
    public int JXDXBJ;
    public int TCBJ;
    public int NBDCDYD;
    public int DTXBJ;
    public int DPQYBJ;

    public int SOS;

    public int TCXXSJBZBJ;
    public int TCWXHBJ;
    public int CSBJ;
    public int DPDYDBJ;
    public int GGBJ;
    public int QDBJ;
    public int PZBJ;
    public int STBJ;
    public int WYBJ;
    public int JDSBJ;
    public int WDJCBJ;

    /**
     * FCLDBJ and DJ take the same plain int form as the flags above; nothing here limits their
     * range.
     */
    public int FCLDBJ;

    public int DJ;
}

package cn.melbemex.smartkey.http.json;

/**
 * 远程控制回执
 */

public class ControCallBack extends CommonResp {


    /**
     * IsSuccess : false
     * Msg : 该车尚未上线
     */

    public boolean IsSuccess;
    /**
     * Read Msg together with IsSuccess: a false result still carries its reason as text.
     */
    public String Msg;
}

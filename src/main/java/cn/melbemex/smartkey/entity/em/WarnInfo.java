/*
 * Warning response with its own status and code, plus one nested object per named warning. All
 * eighteen nested types share the same shape: a Text string, a Value string and an int Status.
 * Each is still a distinct class, so code that walks them must handle each type by name or by
 * reflection. These types are also separate from the same-named types inside
 * WarnSettings.Settings.
 */
package cn.melbemex.smartkey.entity.em;

public class WarnInfo {

    /**
     * The class does not extend CommonResp, so status and code are this class's own fields.
     */
    public int status;
    public int code;
    /**
     * Each warning field is null until it is set, so check for null before reading its Status.
     */
    public CSTXEntity CSTX;
    public DDLTXEntity DDLTX;
    public XHTXEntity XHTX;
    public DHTXEntity DHTX;
    public DYJQBLBJEntity DYJQBLBJ;
    public PZBJEntity PZBJ;
    public WYBJEntity WYBJ;
    public ZDBJEntity ZDBJ;
    public NBDCDYDEntity NBDCDYD;
    public DPDYDBJEntity DPDYDBJ;
    public JGBJEntity JGBJ;
    public DDBJEntity DDBJ;
    public CSBJEntity CSBJ;
    public CLZDBJEntity CLZDBJ;
    public STBJEntity STBJ;
    public CFBJEntity CFBJ;
    public GYCDBJEntity GYCDBJ;
    public CGBJEntity CGBJ;

    /**
     * Value is kept as a String, so any numeric use needs the caller to parse it.
     */
    public static class CSTXEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class DDLTXEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class XHTXEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class DHTXEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class DYJQBLBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class PZBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class WYBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class ZDBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class NBDCDYDEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class DPDYDBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class JGBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class DDBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class CSBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class CLZDBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class STBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class CFBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    public static class GYCDBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }

    /**
     * CGBJEntity has the same three fields as the others; adding a warning means adding both a new
     * type and a new field above.
     */
    public static class CGBJEntity {
        public String Text;
        public String Value;
        public int Status;
    }
}

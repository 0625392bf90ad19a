/*
 * Warning settings response: data holds the per-warning entries, and the top level carries an id,
 * an imei, two linkman strings and ZJ. clone makes a copy through super.clone.
 * equals(WarnSettings) compares only the two linkman strings and ZJ, so two objects can match
 * while their data, id or imei differ.
 */
package cn.melbemex.smartkey.entity.em;

import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.utils.common.StringUtil;

public class WarnSettings extends CommonResp implements Cloneable {

    /**
     * Holds one nested entry per warning plus AutoLock and OneKeySwitch; it is null until set.
     */
    public Settings data;
    public int id;
    public String imei;
    public String linkman_1;
    public String linkman_2;
    public int ZJ;

    @Override
    public WarnSettings clone() {
        // Starts as null and stays null if super.clone throws. In that case the stack trace is
        // printed and the caller gets null instead of an exception.
        WarnSettings settings = null;
        try {
            // If this call reaches Object.clone, implementing Cloneable lets it proceed instead of
            // throwing. Reference fields such as data are then copied as references and point to
            // the same objects.
            settings = (WarnSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return  settings;
    }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is WarnSettings; collections that compare through Object do not use it. Each linkman
     * value passes through StringUtil.getText before String.equals, and a null argument fails when
     * its fields are read.
     */
    public boolean equals(WarnSettings settings){
        return (StringUtil.getText(linkman_1).equals(StringUtil.getText(settings.linkman_1)) &&
                StringUtil.getText(linkman_2).equals(StringUtil.getText(settings.linkman_2)) &&
               ZJ == settings.ZJ);
    }


    /**
     * Each entry has the same Text, Value and Status shape but its own class. These classes are
     * distinct from WarnInfo's same-named types.
     */
    public static class Settings {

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
         * AutoLock and OneKeySwitch appear only here, not in WarnInfo.
         */
        public AutoLockEntity AutoLock;
        public OneKeySwitch OneKeySwitch;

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

        public static class CGBJEntity {
            public String Text;
            public String Value;
            public int Status;
        }

        public static class AutoLockEntity {
            public String Text;
            public String Value;
            public int Status;
        }

        /**
         * This type shares its name with the field above. Where a name could mean either a
         * variable or a type, as in OneKeySwitch.Text inside Settings, the field is chosen. Refer
         * to the type as Settings.OneKeySwitch in those places.
         */
        public static class OneKeySwitch {
            public String Text;
            public String Value;
            public int Status;
        }
    }
}

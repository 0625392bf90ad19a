package cn.melbemex.smartkey.utils.common;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * sd卡不可用时返回null
     */
    public static File getFile(String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new File(path);
    }

    /**
     * 目录不存在时先创建; sd卡不可用时返回null
     */
    public static File getFile(String dir, String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        createNewFile(dir);
        return new File(dir, name);
    }

    public static boolean isExsit(String path) {
        return new File(path).exists();
    }

    /**
     * 创建目录(含上级目录)
     */
    public static void createNewFile(String dirPath) {
        new File(dirPath).mkdirs();
    }
}

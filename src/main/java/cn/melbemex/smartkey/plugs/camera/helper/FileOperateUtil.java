/*
 * Static file helpers for the ID-card cache folder: build its path, list files by suffix and
 * optional substring with newest first, and make timestamp file names.
 */
package cn.melbemex.smartkey.plugs.camera.helper;

import cn.melbemex.smartkey.constant.Config;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * @ClassName: FileOperateUtil 
 * @Description: (文件操作工具类) 
 *
 */
public class FileOperateUtil {

	public static final String TAG = "FileOperateUtil";

	public static String getFolderPath() {
		// Ends with a separator so a file name can be appended directly.
		return Config.CACHE_SD_IDCARD + File.separator;
	}

	public static List<File> listFiles(String longFolderPath,String suffix,String patten)
    {
        return listFiles(new File(longFolderPath),suffix,patten);
    }
    
    /**
     * Passing null as the pattern means only the suffix is matched.
     */
    public static List<File> listFiles(String longFolderPath, String suffix) {
        return listFiles(new File(longFolderPath), suffix,null);
    }
    
    /**
     * 遍历指定文件夹下的某一格式的文件
     *
     * @param file
     *            文件夹
     * @param suffix
     *            文件格式(后缀)
     * @param patten
     *            文件包含的特定字符
     */
    public static List<File> listFiles(File file, final String suffix, final String patten) {
    	// Stays null when the path is missing or is a plain file, so callers must check for null;
    	// an existing directory with no matches gives an empty list.
    	List<File> list = null; 
        // 判断是否存在
        if (file == null || !file.exists()) {
            return list;
        }

        // 若是文件夹
        else if (file.isDirectory()) {
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                	// A null or empty patten is ignored; both tests are case-sensitive, so the
                	// suffix .jpg does not match a.JPG.
                	if(patten != null && !patten.equals(""))
                		return filename.contains(patten) && filename.endsWith(suffix);
                	else
                		return filename.endsWith(suffix);
                }
            });
            
            // File.listFiles returns null on an I/O error, which leaves the result null.
            if(files != null){
            	list = new ArrayList<File>(Arrays.asList(files));
            	sortList(list, false);
            }
        } 
        
        return list;
    }
    
    public static void sortList(List<File> list, final boolean IsAscSort) {
		Collections.sort(list, new Comparator<File>() {

			@Override
			public int compare(File file, File newFile) {
				// With IsAscSort false, the newer file compares lower, so a file modified later
				// lands earlier in the list.
				if (file.lastModified() > newFile.lastModified()) {
					return IsAscSort ? 1 : -1;
				} else if(file.lastModified() == newFile.lastModified()){
					return 0;
				} else {
					return IsAscSort ? -1 : 1;
				}
			}
		});
	}

	/**
	 * 
	 * @Title: createFileNmae 
	 * @Description: (以当前时间创建文件名称) 
	 * @param endWith 文件后缀
	 * @return 文件名称
	 */
	public static String createFileNmae(String endWith) 
	{ 
		
		// Resolution is one second, so two calls within the same second return the same name.
		DateFormat fmt =new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()); 
		String date=fmt.format(new Date()); 
		
		// A suffix of jpg or .jpg both give a name of the form yyyyMMddHHmmss.jpg with the digits
		// filled in.
		endWith = endWith.startsWith(".") ? endWith : "." + endWith;
		
		return date + endWith;
		
	}
	
	
}

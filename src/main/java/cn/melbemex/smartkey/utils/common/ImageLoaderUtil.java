/*
 * Builds Universal Image Loader option sets and sends image loads to the shared ImageLoader
 * singleton, which must already be configured before any display method runs. Each display method
 * picks an option builder, usually with the default placeholder drawable, and passes it to
 * displayImage together with the target view and any listeners. Every option set uses the same
 * placeholder for loading, empty URI and failure. Each decodes with RGB_565, which drops alpha and
 * uses half the memory per pixel of ARGB_8888.
 */
package cn.melbemex.smartkey.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.melbemex.smartkey.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoaderUtil {

    /**
     * The caller chooses the caching. Unlike the getImageOptionDefault overloads, this does not
     * reset the view before loading, so a reused view keeps its old image until the placeholder or
     * new bitmap arrives.
     */
    public static DisplayImageOptions getImageOptionRounded(int defaultId, boolean cacheOnDisk, boolean cacheInMemory, int radius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * Both caches are on, and resetViewBeforeLoading clears the view first, so list items that
     * recycle views never briefly show the previous row's image.
     */
    public static DisplayImageOptions getImageOptionDefault(int defaultId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    //有圆角效果的
    public static DisplayImageOptions getImageOptionDefault(int defaultId, int radius) {
        // This is the same as the single-argument version except that corners are rounded by the
        // given radius.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    //缩略图
    public static DisplayImageOptions getImageOptionWithInSampleSize(int defaultId, int inSampleSize) {
        // Decoding at a reduced sample size gives small thumbnails. The disk cache is off, so
        // these thumbnails are kept only in memory.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = inSampleSize;
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .decodingOptions(opt)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * No displayer or reset is set here, so the library's own defaults apply for those.
     */
    public static DisplayImageOptions getImageOption(int defaultId, boolean cacheOnDisk, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId)
                .showImageForEmptyUri(defaultId)
                .showImageOnFail(defaultId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    public static void displayHead(String url, ImageView imgHead, int def) {
        // The large radius of 200 rounds head images heavily. Results are cached in memory and on
        // disk.
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionRounded(def, true, true, 200));
    }

    public static void displayImageDefault(String url, ImageView imgHead) {
        displayImage(url, imgHead, R.drawable.icon_image_default);
    }

    /**
     * This accepts an ImageViewAware wrapper rather than a plain ImageView, so the caller controls
     * how the view is wrapped.
     */
    public static void displayImageThumd(String url, ImageViewAware imgHead) {
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionDefault(R.drawable.icon_image_default));
    }

    public static void displayImageProgress(String url, ImageView imgHead, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // The loading listener receives start, completion, failure and cancel callbacks. The
        // progress listener receives download byte counts.
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionDefault(R.drawable.icon_image_default), listener, progressListener);
    }

    public static void displayCornerImageProgress(String url, ImageView imgHead, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // A radius of 5 gives only slightly rounded corners. Because it is built with
        // getImageOptionRounded, the view is not reset before loading.
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionRounded(R.drawable.icon_image_default, true, true, 5), listener, progressListener);
    }

    public static void displayCornerImageProgress(String url, ImageView imgHead) {
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionRounded(R.drawable.icon_image_default, true, true, 5));
    }


    public static void displayImage(String url, ImageView img, int def) {
        ImageLoader.getInstance().displayImage(url, img, getImageOptionDefault(def));
    }

    /**
     * The radius goes to getImageOptionDefault, so this variant caches in both layers and resets
     * the view, unlike the displayCornerImageProgress methods.
     */
    public static void displayImageCorner(String url, ImageView img, int def, int radius) {
        ImageLoader.getInstance().displayImage(url, img, getImageOptionDefault(def, radius));
    }


    public static void displayImageListener(String url, ImageView imgHead, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionDefault(R.drawable.icon_image_default), listener);
    }


    public static void displayImageListener(String url, ImageView imgView, int def, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imgView, getImageOptionDefault(def), listener);
    }

    /**
     * 选择图片界面专用，加载 小图
     */
    public static void displayImagePhtoPick(String url, ImageAware imgHead, ImageLoadingListener listener) {
        // This uses sample size 6 and no disk cache, which keeps many picker thumbnails cheap to
        // decode and to hold.
        ImageLoader.getInstance().displayImage(url, imgHead, getImageOptionWithInSampleSize(R.drawable.icon_image_default, 6), listener);
    }
}

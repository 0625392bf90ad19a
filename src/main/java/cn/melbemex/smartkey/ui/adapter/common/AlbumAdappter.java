/*
 * Backs an album grid in which the user ticks photos, keeping a running count of ticked items and
 * enforcing an upper limit on that count. The constructor seeds photoNum from items whose select
 * flag is non-zero. Each tap on a check mark then flips the item's flag, adjusts the count and
 * posts the new count to the supplied Handler. getView recycles cells through a Holder and loads
 * local photos asynchronously for every position except 0. It rebinds the click listener on every
 * call, so the listener always refers to the current item; setPhotoMax and setPhotoSelectEnable
 * take effect for cells bound after they are called.
 */
package cn.melbemex.smartkey.ui.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.common.AlbumItem;
import cn.melbemex.smartkey.ui.widget.SquareLayout;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;
import cn.melbemex.smartkey.utils.common.LogUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class AlbumAdappter extends BaseAdapter {
    /**
     * Message what codes sent to mHandler; in both, obj is the current photoNum as an Integer. An
     * out-of-max message is always followed by a normal update carrying the unchanged count.
     */
    public static final int UPDATE_PHOTONUM_HANDLER = 1001;
    public static final int UPDATE_PHOTONUM_OUTOFMAX_HANDLER = 1002;

    private List<AlbumItem> data;
    private Context context;
    /**
     * Default limit of 9; a tap on an unticked item is refused once photoNum has reached this
     * value.
     */
    private int photoMax = 9;
    /**
     * When false, check marks are hidden in every bound cell, so nothing can be ticked or
     * unticked.
     */
    private boolean selectEnable = true;

    private Handler mHandler;
    //当前选中的个数
    private int photoNum = 0;

    /**
     * Requires a non-null list, and any non-zero select value counts as ticked: flags {0, 1, 2}
     * start photoNum at 2. The list is held by reference, so setSelect calls made here are visible
     * to the caller.
     */
    public AlbumAdappter(Context context, List<AlbumItem> data, Handler mHandler) {
        this.context = context;
        this.data = data;
        this.mHandler = mHandler;
        for (AlbumItem pi : data) {
            if (pi.getSelect() != 0) {
                photoNum++;
            }
        }
    }

    public void setPhotoMax(int photoMax) {
        this.photoMax = photoMax;
    }

    public void setPhotoSelectEnable(boolean enable) {
        selectEnable = enable;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_griditem_album, null);
            holder = new Holder();
            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_photo_select);
            holder.imgB = (ImageView) convertView.findViewById(R.id.img_photo_b);
            holder.relImg1 = (SquareLayout) convertView.findViewById(R.id.rel_img_1);
            holder.relImg2 = (SquareLayout) convertView.findViewById(R.id.rel_img_2);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final AlbumItem pi = data.get(position);



        // Position 0 gets the second layout and no photo, while every other position shows the
        // first layout with its photo.
        if (position == 0) {
            holder.relImg1.setVisibility(View.GONE);
            holder.relImg2.setVisibility(View.VISIBLE);

        } else {
            holder.relImg2.setVisibility(View.GONE);
            holder.relImg1.setVisibility(View.VISIBLE);
            final String imgPath = "file:///" + pi.getPath();
            // Passing true makes the loader check the view's actual size when choosing how large
            // to decode the image.
            ImageViewAware photoAware = new ImageViewAware(holder.imgPhoto, true);
            final Holder itemHolder = holder;
            ImageLoaderUtil.displayImagePhtoPick(imgPath, photoAware, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtil.e("--->"+loadedImage.getByteCount()+"--->"+loadedImage.getWidth()+"--->"+loadedImage.getHeight()+"===>"+view.getWidth());
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A photo that fails to load loses its check mark, so it cannot be ticked
                    // until the view is bound again.
                    itemHolder.imgCheck.setVisibility(View.GONE);
                }
            });
            // Tick icon and overlay are read from the item, not from the recycled view, so a
            // reused cell shows the right state.
            holder.imgCheck.setImageResource(pi.getSelect() == 0 ? R.drawable.icon_photo_uncheck : R.drawable.icon_photo_check);
            holder.imgB.setVisibility(pi.getSelect() == 0 ? View.GONE : View.VISIBLE);
        }

        // Captured as final for the listener. Setting a new listener on each bind replaces the one
        // left from the view's previous position, so taps always act on pi.
        final Holder itemHolder = holder;
        holder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若未选中，则监测当前选中数量是否达上限
                if (pi.getSelect() == 0) {

                    // Example: with photoMax 9 and photoNum 9, the tap leaves the item unticked
                    // and sends the out-of-max message, then the update below still posts 9.
                    if (photoNum >= photoMax) {
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_PHOTONUM_OUTOFMAX_HANDLER, photoNum));
                    } else {
                        pi.setSelect(1);
                        photoNum++;
                        itemHolder.imgB.setVisibility(View.VISIBLE);
                        itemHolder.imgCheck.setImageResource(R.drawable.icon_photo_check);
                    }

                } else {
                    pi.setSelect(0);
                    // photoNum also counts items that arrived already selected.
                    photoNum--;
                    itemHolder.imgB.setVisibility(View.GONE);
                    itemHolder.imgCheck.setImageResource(R.drawable.icon_photo_uncheck);
                }

                // Sent after every tap, including a refused one.
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_PHOTONUM_HANDLER, photoNum));
            }
        });
        // Visibility follows selectEnable on every bind, including position 0.
        holder.imgCheck.setVisibility(selectEnable ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches one grid cell's child views in the convertView tag, so recycled cells skip
     * findViewById.
     */
    class Holder {
        ImageView imgPhoto;
        ImageView imgCheck;
        ImageView imgB;
        SquareLayout relImg1;
        SquareLayout relImg2;
    }

}

/*
 * Lets the user pick photos from the device's MediaStore image list, or take a new one with the
 * camera, and returns the chosen file paths to the caller as one string extra. initData reads the
 * maximum count and crop flags from the launching intent and loads the image list, with a
 * placeholder first entry for the camera tile, into the grid adapter. The adapter reports
 * selection changes through mHandler, which updates and enables the finish action. Each way out
 * ends in setResultWithFlag or a direct setResult with code 1002, then finish. cameraUri is
 * written by toCamera and onItemClick and read later when results come back.
 */
package cn.melbemex.smartkey.ui.activity.common;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.entity.common.AlbumItem;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.adapter.common.AlbumAdappter;
import cn.melbemex.smartkey.utils.common.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Request codes matched in onActivityResult; each one decides how the returned result is
     * turned into a path.
     */
    public final int RESULT_REQUESTCODE_CAMERA = 0;
    public final int RESULT_REQUESTCODE_CAMERA_CROP = 1;
    public final int RESULT_REQUESTCODE_PHOTO_CROP = 2;
    public final int RESULT_REQUESTCODE_CROP_CUSTOM = 3;

    private GridView gvPhoto;
    private AlbumAdappter pAdapter;
    private List<AlbumItem> photoList;
    /**
     * cameraUri holds the file of the last captured or tapped photo; cropUri is read when a crop
     * result comes back.
     */
    private Uri cameraUri, cropUri;

    private int photoMax = 9;
    /**
     * When isCrop is true, tapping a photo leads to cropping and the adapter's multi-select is
     * turned off.
     */
    private boolean isCrop = false, isCropCustom = false;
    private TextView txtFinish;
    /**
     * Container of the finish action; it is enabled only while at least one photo is selected.
     */
    RelativeLayout relRight;

    /**
     * Extra keys: the first carries the result string back, the others configure this screen from
     * the launching intent.
     */
    public static final String PHOTO_STRING_RESULT_INTENT = "photo_result";
    public static final String PHOTO_MAX_INTENT = "photo_max";
    public static final String PHOTO_CROP_INTENT = "photo_crop";
    public static final String PHOTO_CROP_CUSTOM_INTENT = "photo_crop_custom";

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_album);
    }

    @Override
    protected void initView() {
        gvPhoto = (GridView) findViewById(R.id.gv_photo);
        relRight = (RelativeLayout) findViewById(R.id.lin_title_right);
        gvPhoto.setOnItemClickListener(this);
        txtFinish = (TextView) findViewById(R.id.txt_action);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // A missing extra keeps the default of 9 selectable photos.
        photoMax = getIntent().getIntExtra(PHOTO_MAX_INTENT, 9);
        isCrop = getIntent().getBooleanExtra(PHOTO_CROP_INTENT, false);
        isCropCustom = getIntent().getBooleanExtra(PHOTO_CROP_CUSTOM_INTENT, false);
        initTitle("选择图片", "完成");
        // Stays disabled until mHandler reports a selection count above zero.
        relRight.setEnabled(false);
        // The same list is shared with the adapter and read again by setResultWithFlag to collect
        // the selected entries.
        photoList = getPhotoListFromDb();
        pAdapter = new AlbumAdappter(this, photoList, mHandler);
        gvPhoto.setAdapter(pAdapter);
        pAdapter.setPhotoMax(photoMax);
        pAdapter.setPhotoSelectEnable(!isCrop);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The title's right action returns every selected path (flag 1).
        if(view.getId() == R.id.lin_title_right){
            setResultWithFlag(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder that getPhotoListFromDb adds first, so it opens the
        // camera; later positions are real images.
        if(position == 0){
            //执行拍照
            toCamera();
        }else{
            AlbumItem pi = (AlbumItem) parent.getItemAtPosition(position);
            File file = FileUtil.getFile(pi.getPath());
            // FileUtil.getFile returning null is treated as storage being unavailable.
            if(file == null){
                showToast("当前sd卡不可用...");
                return;
            }
            cameraUri = Uri.fromFile(file);
            // Without cropping, a tap only records cameraUri here.
            if(isCrop){
                gotoCropImg(false);
            }
        }
    }

    public List<AlbumItem> getPhotoListFromDb(){
        List<AlbumItem> tempList = new ArrayList<>();
        //the first one is take photo item
        tempList.add(new AlbumItem());

        // The projection order fixes the cursor indexes used below: 0 id, 1 name, 2 path, 3 size.
        final String STORE_IMAGES[] = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.SIZE};
        // Sorted by DATE_ADDED descending, so the newest images come first.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, MediaStore.Images.Media.DATE_ADDED+" DESC ");
        while (cursor.moveToNext()) {
            // Images of 20 KB or less are skipped: 20 * 1024 = 20480 bytes, so a 20480-byte file
            // is dropped and a 20481-byte one is kept.
            if(cursor.getLong(3) > (20 * 1024)){
                AlbumItem pi = new AlbumItem();
                pi.setId(cursor.getString(0));
                pi.setName(cursor.getString(1));
                pi.setPath(cursor.getString(2));
                // The extension test is a case-sensitive substring match, so "A.JPG" is left out
                // while "x.jpg.bak" is kept.
                if(pi.getName() != null && (pi.getName().contains(".jpg") || pi.getName().contains(".png") || pi.getName().contains(".jpeg")))
                    tempList.add(pi);
            }
        }
        cursor.close();
        return tempList;
    }

    /**
     * Flag 1 returns the selected gallery paths, 2 returns the camera file path, and 3 and 4
     * return the crop file path; any other flag returns an empty string.
     */
    public void setResultWithFlag(int flag){
        Intent intent = new Intent();
        StringBuilder data = new StringBuilder();
        switch (flag) {
            case 1:
               for (AlbumItem pi : photoList) {
                    // A select value of 1 marks an entry the user has selected.
                    if(pi.getSelect() == 1){
                        data.append(pi.getPath());
                        data.append(";");
                    }
               }
                // Removes the trailing separator, e.g. "a.jpg;b.jpg;" becomes "a.jpg;b.jpg"; with
                // nothing selected the result stays empty.
                if(data.length() > 0) {
                    data.delete(data.length() - 1, data.length());
                }
                break;
            case 2:
                //相机返回
                data.append(cameraUri.getPath());
                break;
            case 3:
                //裁剪返回
                data.append(cropUri.getPath());
                break;
            case 4:
                //相机返回
                data.append(cropUri.getPath());
                break;
        }
        intent.putExtra(PHOTO_STRING_RESULT_INTENT, data.toString());
        // Callers read the result under PHOTO_STRING_RESULT_INTENT with result code 1002.
        setResult(1002, intent);
        finish();
    }

    public void gotoCropImg(boolean isCamera){
        if(!isCropCustom) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(cameraUri, "image/**");
            // Asks for a square 1:1 crop scaled to 320 by 320 pixels, saved as JPEG, with the
            // image not returned inline.
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case RESULT_REQUESTCODE_CAMERA:
                //相机拍照
                if(isCrop){
                    gotoCropImg(true);
                }else{
                    // The camera path is returned only if a file actually exists at cameraUri.
                    if(cameraUri != null && FileUtil.isExsit(cameraUri.getPath())){
                        setResultWithFlag(2);
                    }
                }
                break;
            case RESULT_REQUESTCODE_CAMERA_CROP:
                //相机拍照后裁剪
                if(FileUtil.isExsit(cropUri.getPath())){
                    setResultWithFlag(4);
                }
                break;
            case RESULT_REQUESTCODE_PHOTO_CROP:
                if(FileUtil.isExsit(cropUri.getPath())){
                    setResultWithFlag(3);
                }
                break;
            // If the custom crop screen returns "result_camera" as true, the camera is opened
            // again; otherwise its cropImagePath is passed straight back. A null data intent does
            // nothing.
            case RESULT_REQUESTCODE_CROP_CUSTOM:
                if(data != null){
                    if(data.getBooleanExtra("result_camera", false)){
                        //拍照后返回
                        toCamera();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra(PHOTO_STRING_RESULT_INTENT,
                                data.getStringExtra("cropImagePath"));
                        setResult(1002, intent);
                        finish();
                    }
                }
                break;
        }
    }

    private void toCamera(){
        // Naming the file with the current milliseconds gives each capture a new file under the
        // cache folder's dcim directory.
        File file = FileUtil.getFile(Config.CACHE_SD_IMAGE + "/dcim/", System.currentTimeMillis() + ".jpg");
        if(file == null){
            showToast("当前sd卡不可用...");
            return;
        }
        cameraUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file, which
        // onActivityResult then checks for.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, RESULT_REQUESTCODE_CAMERA);
    }

    //更新已选图片数量，或提示超出最大可选数量
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case AlbumAdappter.UPDATE_PHOTONUM_HANDLER:
                    // msg.obj carries the current selection count as an Integer.
                    int num = (int) msg.obj;
                    // For example, 3 selected with a maximum of 9 shows "完成(3/9)" and enables
                    // finish; 0 resets the text and disables it.
                    if(num > 0){
                        txtFinish.setText("完成(" + msg.obj +"/"+ photoMax+")");
                        relRight.setEnabled(true);
                    }else{
                        txtFinish.setText("完成");
                        relRight.setEnabled(false);
                    }
                    break;
                case AlbumAdappter.UPDATE_PHOTONUM_OUTOFMAX_HANDLER:
                    showToast("你最多只能选择"+photoMax+"张图片");
                    break;
            }
        }
    };
}

/*
 * Captures an ID-card photo, uploads it and returns the parsed card fields to the caller as an
 * activity result. A shutter tap disables input and asks CameraContainer to shoot;
 * onTakePictureEnd sends the saved file through HttpUserApi.uploadUserID and re-enables input two
 * seconds later. onResultParse pulls the fields out of the HTML reply with Jsoup and either
 * finishes with RESULT_OK and an IDCardEntity or shows a toast. A manual link finishes with
 * ACTIVITY_RESULT_MANUAL instead.
 */
package cn.melbemex.smartkey.plugs.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.entity.IDCardEntity;
import cn.melbemex.smartkey.http.api.HttpSimpleRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.plugs.camera.helper.CameraContainer;
import cn.melbemex.smartkey.plugs.camera.view.CameraView;
import cn.melbemex.smartkey.utils.common.FileUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CameraActivity extends Activity implements View.OnClickListener, CameraContainer.TakePictureListener {

    public static final String TAG = "CameraActivity";
    /**
     * Bundle key under which the Serializable IDCardEntity is returned to the caller.
     */
    public static final String INTENT_ID_CARD = "intent_id_card";
    /**
     * Result code telling the caller the user chose manual entry; no data intent comes with it.
     */
    public static final int ACTIVITY_RESULT_MANUAL = 0x02;

    private CameraContainer mContainer;
    private ImageView mCameraShutterButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initView();
    }

    private void initView() {
        mContainer = (CameraContainer)findViewById(R.id.container);
        mCameraShutterButton = (ImageView)findViewById(R.id.btn_shutter_camera);

        findViewById(R.id.img_back).setOnClickListener(this);
        mCameraShutterButton.setOnClickListener(this);
        // Runs once at setup, before any capture, on the Config ID-card cache path that
        // FileOperateUtil.getFolderPath also builds on.
        FileUtil.createNewFile(Config.CACHE_SD_IDCARD);
        mContainer.setFlashMode(CameraView.FlashMode.AUTO);
        findViewById(R.id.txt_manual).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_shutter_camera:
                // Shutter and container are disabled before capture so repeat taps cannot start a
                // second shot; onTakePictureEnd turns them back on.
                mCameraShutterButton.setClickable(false);
                mCameraShutterButton.setEnabled(false);
                mContainer.setEnabled(false);
                mContainer.takePicture(this);
                break;
            case R.id.txt_manual:
                setResult(ACTIVITY_RESULT_MANUAL);
                finish();
                break;
            case R.id.img_back:
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void onTakePictureEnd(Bitmap thumBitmap, String path) {
        // path is the saved image file. The server answers with HTML, which onResultParse
        // handles. Any exception thrown there shows a toast, and the activity stays open so the
        // user can retry.
        HttpUserApi.uploadUserID(path, new HttpSimpleRequestListener(){
            @Override
            public void onStart() {
                super.onStart();
                showLoading(CameraActivity.this, "正在获取身份信息...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    CameraActivity.this.onResultParse(response);
                } catch (Exception e) {
                    AppContext.showToast("身份解析异常，请重新操作");
                    e.printStackTrace();
                }
            }
        });


        /**2s 重新开启拍照按钮点击性和可用性*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This timer starts when the picture is saved, not when the upload ends, so the
                // shutter may come back while the request is still pending.
                mCameraShutterButton.setClickable(true);
                mCameraShutterButton.setEnabled(true);
                mContainer.setEnabled(true);
            }
        }, 2000);

    }


    /**
     * Parses twice: the text of the fieldsets under div.left is itself parsed as markup, so the
     * reply is expected to carry tags such as name and cardno inside that text.
     */
    private void onResultParse(String response) throws Exception {
        Document doc = Jsoup.parse(response);
        Elements fieldsets = doc.select("div.left fieldset");
        Log.e("TAG", fieldsets.text());

        Document docF = Jsoup.parse(fieldsets.text());

        // A missing tag yields an empty string rather than null, so every field below is non-null.
        String name = docF.select("name").text();
        String mID = docF.select("cardno").text();
        String s_Sex = docF.select("sex").text();
        String s_folk = docF.select("folk").text();
        String s_birth = docF.select("birthday").text();
        String s_addr = docF.select("address").text();
        String s_authority = docF.select("issue_authority").text();
        String s_period = docF.select("valid_period").text();

        IDCardEntity mIDCardEntity = new IDCardEntity();
        mIDCardEntity.name = name;
        mIDCardEntity.cardno = mID;
        mIDCardEntity.sex = s_Sex;
        mIDCardEntity.folk = s_folk;
        mIDCardEntity.birthday = s_birth;
        mIDCardEntity.address = s_addr;
        mIDCardEntity.issue_authority = s_authority;
        mIDCardEntity.valid_period = s_period;

        StringBuilder message = new StringBuilder();
        message.append("name:" + name).append("\n");
        message.append("cardno:" + mID).append("\n");
        message.append("sex:" + s_Sex).append("\n");
        message.append("folk:" + s_folk).append("\n");
        message.append("birthday:" + s_birth).append("\n");
        message.append("address:" + s_addr).append("\n");
        message.append("issue_authority:" + s_authority).append("\n");
        message.append("valid_period:" + s_period).append("\n");
        Log.e("TAG", "name:" + name);
        Log.e("TAG", "cardno:" + mID);
        Log.e("TAG", "sex:" + s_Sex);
        Log.e("TAG", "folk:" + s_folk);
        Log.e("TAG", "birthday:" + s_birth);
        Log.e("TAG", "address:" + s_addr);
        Log.e("TAG", "issue_authority:" + s_authority);
        Log.e("TAG", "valid_period:" + s_period);


        // Succeeds only when cardno is non-empty and lacks the phrase wrong number; for example an
        // empty cardno tag, or one containing wrong number, falls through to the toast.
        if (!TextUtils.isEmpty(mIDCardEntity.cardno) && !mID.contains("wrong number") ) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The entity goes back under INTENT_ID_CARD with RESULT_OK, and finishing closes the
            // camera screen.
            bundle.putSerializable(INTENT_ID_CARD, mIDCardEntity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The activity stays open here; input returns through the two-second timer so the user
            // can shoot again.
            AppContext.showToast("身份解析异常，请重新操作");
        }

    }

}

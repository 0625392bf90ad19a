/*
 * Shows a live camera preview and decodes it with ZXing one frame at a time until a code is read,
 * then passes the text on to SNActivity and closes. The surface holder callbacks own the camera:
 * surfaceCreated opens it, turns the preview to portrait, sets continuous focus where supported,
 * starts the preview and asks for one frame, and surfaceDestroyed undoes all of that.
 * onPreviewFrame and decode form a loop, with each frame that holds no code asking for the next
 * one. The manual entry and skip links leave the scan without a code.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.LoginUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描车辆二维码. A decoded code opens SNActivity with it under "sn"; the user may also type the SN
 * (SNActivity without "sn") or skip binding.
 */
public class MipCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Set in surfaceCreated and reset to null in surfaceDestroyed, so the null check there tells
     * whether anything needs releasing.
     */
    private Camera mCamera;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void initView() {
        initTitle("扫描二维码");
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.txt_manual).setOnClickListener(this);
        findViewById(R.id.txt_giveup).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_manual) {
            // Opens SNActivity with no bundle and finishes, so going back does not return to the
            // scanner.
            startActivity(mContext, SNActivity.class);
            finish();
        } else if (v.getId() == R.id.txt_giveup) {
            LoginUtil.loginWithoutBind(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开相机，请手动输入车架号");
            // The screen stays open without a camera, so the manual entry and skip links still
            // work.
            return;
        }
        // Rotates only the shown preview by 90 degrees; frames given to onPreviewFrame keep the
        // sensor's own orientation.
        mCamera.setDisplayOrientation(90);
        Camera.Parameters params = mCamera.getParameters();
        // Continuous picture focus is set only when the camera lists it, so an unsupported mode is
        // never handed to setParameters.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(params);
        }
        mCamera.startPreview();
        // A one-shot callback delivers a single frame, and onPreviewFrame decides whether to ask
        // again, so at most one frame is decoded at a time.
        mCamera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The pending frame request is cleared before the preview stops and the camera is
            // released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * One frame at a time: a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String sn = decode(data, size.width, size.height);
        if (sn == null) {
            camera.setOneShotPreviewCallback(this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("sn", sn);
            startActivity(mContext, SNActivity.class, bundle);
            finish();
        }
    }

    /**
     * Reads a code from a preview frame (NV21: the luminance plane comes first).
     *
     * @return the text, or null when the frame holds no code
     */
    public static String decode(byte[] data, int width, int height) {
        // The crop is the whole frame (left 0, top 0, full width and height), and false means no
        // horizontal flip; only the first width*height bytes, the luminance plane, are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
            // tries every format it supports on the result.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}

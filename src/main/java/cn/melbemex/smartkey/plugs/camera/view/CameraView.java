/*
 * Owns the android.hardware.Camera for as long as its surface exists. surfaceCreated opens the
 * camera, attaches the preview, applies the stored flash mode and starts the preview;
 * surfaceDestroyed stops and releases the camera. Every operation checks mCamera first, so calls
 * made before the surface exists or after it is gone do nothing. The one exception is the chosen
 * flash mode, which is remembered and applied on the next open.
 */
package cn.melbemex.smartkey.plugs.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.melbemex.smartkey.plugs.camera.helper.CameraContainer;
import cn.melbemex.smartkey.plugs.camera.helper.CameraOperation;

import java.util.List;

/**
 * Camera preview. The camera is opened while the surface exists and released with it.
 */
public class CameraView extends SurfaceView implements CameraOperation, SurfaceHolder.Callback {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    private Camera mCamera;
    private FlashMode mFlashMode = FlashMode.OFF;
    private int mZoom;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and throws if it
            // is unavailable. A failure here is only logged, and no preview starts.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Rotates the preview by 90 degrees for a portrait screen.
        mCamera.setDisplayOrientation(90);
        setFlashMode(mFlashMode);
        mCamera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The JPEG goes to callback; the preview stops until startPreview is called again.
     */
    @Override
    public void takePicture(Camera.PictureCallback callback, CameraContainer.TakePictureListener listener) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    @Override
    public void setFlashMode(FlashMode mode) {
        mFlashMode = mode;
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        // Maps the enum to the platform's flash strings; OFF and anything else fall through to
        // FLASH_MODE_OFF.
        String value = mode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON
                : mode == FlashMode.AUTO ? Camera.Parameters.FLASH_MODE_AUTO
                : mode == FlashMode.TORCH ? Camera.Parameters.FLASH_MODE_TORCH
                : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = params.getSupportedFlashModes();
        // getSupportedFlashModes returns null on a camera without a flash. An unsupported value is
        // not applied, so the camera keeps its current mode while getFlashMode still reports the
        // requested one.
        if (supported != null && supported.contains(value)) {
            params.setFlashMode(value);
            mCamera.setParameters(params);
        }
    }

    @Override
    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    @Override
    public void setZoom(int zoom) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        // mZoom changes only when the camera supports zoom, so getZoom reports the last level
        // actually sent.
        if (params.isZoomSupported()) {
            mZoom = zoom;
            params.setZoom(zoom);
            mCamera.setParameters(params);
        }
    }

    @Override
    public int getZoom() {
        return mZoom;
    }

    @Override
    public int getMaxZoom() {
        // Read from the open camera on each call; 0 when no camera is open.
        return mCamera == null ? 0 : mCamera.getParameters().getMaxZoom();
    }
}

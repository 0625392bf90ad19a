/*
 * Wraps CameraView in an inflated layout and turns the zoom bar position into a camera zoom level.
 * The container passes itself as the picture callback, so the capture started in takePicture
 * returns to onPictureTaken here. That method writes the file, builds the thumbnail and restarts
 * the preview before notifying the listener stored by takePicture.
 */
package cn.melbemex.smartkey.plugs.camera.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.plugs.camera.view.CameraView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview with a zoom bar. takePicture saves the JPEG under FileOperateUtil.getFolderPath()
 * and hands a thumbnail and the file path to the listener, then resumes the preview.
 */
public class CameraContainer extends FrameLayout implements Camera.PictureCallback {

    public interface TakePictureListener {
        void onTakePictureEnd(Bitmap thumBitmap, String path);
    }

    private CameraView mCameraView;
    private TakePictureListener mListener;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_camera_container, this);
        mCameraView = (CameraView) findViewById(R.id.cameraView);
        ((SeekBar) findViewById(R.id.zoomSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales bar progress to the camera's range with integer arithmetic: with
                // getMaxZoom 30 and bar max 100, progress 50 gives 50*30/100 = 15. With no open
                // camera, getMaxZoom is 0 and setZoom ignores the call.
                mCameraView.setZoom(progress * mCameraView.getMaxZoom() / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setFlashMode(CameraView.FlashMode mode) {
        mCameraView.setFlashMode(mode);
    }

    public void takePicture(TakePictureListener listener) {
        // Stored before the capture starts because onPictureTaken reads it later; a second call
        // before that replaces it.
        mListener = listener;
        mCameraView.takePicture(this, listener);
    }

    /**
     * Runs on the thread that opened the camera (the main thread).
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String path = FileOperateUtil.getFolderPath() + FileOperateUtil.createFileNmae("jpg");
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one eighth of the width and height, so a 4000x3000 photo gives a 500x375
        // thumbnail using about a sixty-fourth of the memory.
        options.inSampleSize = 8;
        Bitmap thumb = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The camera stops its preview after a capture, so it is restarted before the listener
        // runs.
        mCameraView.startPreview();
        mListener.onTakePictureEnd(thumb, path);
    }
}

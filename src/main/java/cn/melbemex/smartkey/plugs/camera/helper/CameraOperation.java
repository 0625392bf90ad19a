/*
 * Camera control contract: take a picture with a callback and listener, get or set the flash mode,
 * and get or set zoom within a maximum.
 */
package cn.melbemex.smartkey.plugs.camera.helper;

import android.hardware.Camera;

import cn.melbemex.smartkey.plugs.camera.view.CameraView;

public interface CameraOperation {

	public void takePicture(Camera.PictureCallback callback, CameraContainer.TakePictureListener Listener);
	
	public void setFlashMode(CameraView.FlashMode mode);
	
	public CameraView.FlashMode getFlashMode();

	public void setZoom(int zoom);

	public int getZoom();

	public int getMaxZoom();

}

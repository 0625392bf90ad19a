/*
 * Shows a dialog at the bottom of the screen whose camera and album buttons each start an activity
 * for a result from this fragment, so the answer comes back to onActivityResult here. The camera
 * path first picks a file named by the current time in the image cache and keeps it in
 * mCameraFile. The album path asks AlbumActivity for one photo. onActivityResult turns either
 * answer into a file path, and only a non-empty path dismisses the dialog and reaches the listener
 * given to show.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.utils.common.FileUtil;

import java.io.File;

/**
 * 更换头像: a bottom dialog offering the camera or the album. The dialog stays until the picked
 * photo comes back, then hands its file path to the listener.
 */
public class HeadPickDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The request codes tell onActivityResult which of the two launches is answering.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    public interface HeadPickListener {
        void onHeadPick(String headUri);
    }

    private HeadPickListener mListener;
    /**
     * Chosen on each camera click and read back in onActivityResult, because the camera app writes
     * to this file and returns no path of its own.
     */
    private File mCameraFile;

    public static void show(FragmentActivity activity, HeadPickListener listener) {
        HeadPickDialogFragment fragment = new HeadPickDialogFragment();
        // Pass a non-null listener: onActivityResult calls it directly once a path is found.
        fragment.mListener = listener;
        fragment.setStyle(STYLE_NO_TITLE, R.style.DialogHeadPick);
        fragment.show(activity.getSupportFragmentManager(), "head_pick");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_head_pick, container, false);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_album).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Pins the dialog to the bottom edge and stretches it to the screen width, while its
        // height follows the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_camera) {
            // The millisecond timestamp gives each capture its own file name, and a null file is
            // taken to mean the storage can't be used.
            mCameraFile = FileUtil.getFile(Config.CACHE_SD_IMAGE + "/dcim/", System.currentTimeMillis() + ".jpg");
            if (mCameraFile == null) {
                AppContext.showToast("当前sd卡不可用...");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (id == R.id.btn_album) {
            Intent intent = new Intent(getActivity(), AlbumActivity.class);
            // Limits the album to picking one photo.
            intent.putExtra(AlbumActivity.PHOTO_MAX_INTENT, 1);
            startActivityForResult(intent, REQUEST_ALBUM);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A camera result counts only with RESULT_OK and a non-empty file, because the file is
        // named before the capture and may be missing or empty when the user cancels.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK
                && mCameraFile != null && mCameraFile.length() > 0) {
            path = mCameraFile.getPath();
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            path = data.getStringExtra(AlbumActivity.PHOTO_STRING_RESULT_INTENT);
        }
        // Any other outcome, a cancel included, keeps the dialog open for another try.
        if (!TextUtils.isEmpty(path)) {
            dismiss();
            mListener.onHeadPick(path);
        }
    }
}

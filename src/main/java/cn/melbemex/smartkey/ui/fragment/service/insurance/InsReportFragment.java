/*
 * Files a theft report. The user enters the police case acceptance number, picks a photo of the
 * acceptance slip and two ID-card photos, and send posts them through HttpInsApi.loseCar with
 * insId, the current time and the user's name, ICCID and SN. initData looks up the user's policy
 * by ICCID in the background to fill insId, so a send before that reply has arrived is refused.
 * Each photo view opens AlbumActivity, and onActivityResult stores the returned path in the slot
 * that matches the request code. After a successful report the host, cast to InsCaseActivity,
 * reloads the case status.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.http.json.UserInsInfo;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;

/**
 * 报案状态
 */
public class InsReportFragment extends BaseFragment {

    private ImageView imgPic;
    private ImageView imgIdCard1;
    private ImageView imgIdCard2;
    private String imgPath;
    private String mIdCard1;
    private String mIdCard2;
    private EditText edtInsCaseId;
    /**
     * One request code for each photo slot. The camera icon and the slip preview both use code 1,
     * so they fill the same slot.
     */
    private final static int ACTIVITY_FOR_RESULT_IMAGE = 1;
    private final static int ACTIVITY_FOR_RESULT_IDCARD1 = 2;
    private final static int ACTIVITY_FOR_RESULT_IDCARD2 = 3;
    /**
     * Holds the nId of the first policy returned for this ICCID. It is 0 until that reply arrives,
     * and send files no report while it is 0.
     */
    private long insId;

    public static InsReportFragment newInstance() {
        return new InsReportFragment();
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_ins_report);
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_camera).setOnClickListener(this);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        imgPic.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        edtInsCaseId = (EditText) findViewById(R.id.edt_case_id);
        imgIdCard1 = (ImageView) findViewById(R.id.img_idcard1);
        imgIdCard1.setOnClickListener(this);
        imgIdCard2 = (ImageView) findViewById(R.id.img_idcard2);
        imgIdCard2.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A reply with a status other than 1 or a code other than 0 shows the server's msg. A
        // successful reply with an empty or null list leaves insId at 0, so send keeps refusing.
        HttpInsApi.getUserInsurance(UserUtil.getICCID(),
                new HttpRequestListener<UserInsInfo>(UserInsInfo.class) {
                    public void onResponse(UserInsInfo insInfo) {
                        if (insInfo.status == 1 && insInfo.code == 0) {
                            // When several policies come back, only the first one's nId is used.
                            if (insInfo.data != null && insInfo.data.size() > 0)
                                insId = insInfo.data.get(0).nId;
                        } else {
                            AppContext.showToast("" + insInfo.msg);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String result = data
                    .getStringExtra("photo_result");
            // The result is ';'-separated and empty pieces are skipped. If several paths arrive,
            // the last non-empty one is kept for the slot.
            String[] images = result.split(";");
            for (String imagePath : images) {
                if (!TextUtils.isEmpty(imagePath)) {
                    if (requestCode == ACTIVITY_FOR_RESULT_IMAGE) {
                        imgPath = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgPic, R.drawable.icon_image_default);
                    } else if (requestCode == ACTIVITY_FOR_RESULT_IDCARD1) {
                        mIdCard1 = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgIdCard1, R.drawable.icon_image_default);
                    } else if (requestCode == ACTIVITY_FOR_RESULT_IDCARD2) {
                        mIdCard2 = imagePath;
                        ImageLoaderUtil.displayImage("file://" + imagePath,
                                imgIdCard2, R.drawable.icon_image_default);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping either the camera icon or the existing preview reopens the picker for the
        // report-slip slot.
        if (id == R.id.img_camera || id == R.id.img_pic) {
            Intent intent = new Intent(getActivity(), AlbumActivity.class);
            intent.putExtra("photo_crop", false);
            intent.putExtra("photo_max", 1);
            startActivityForResult(intent, ACTIVITY_FOR_RESULT_IMAGE);
        } else if (id == R.id.img_idcard1) {
            Intent intentCard1 = new Intent(getActivity(), AlbumActivity.class);
            intentCard1.putExtra("photo_crop", false);
            intentCard1.putExtra("photo_max", 1);
            startActivityForResult(intentCard1, ACTIVITY_FOR_RESULT_IDCARD1);
        } else if (id == R.id.img_idcard2) {
            Intent intentCard2 = new Intent(getActivity(), AlbumActivity.class);
            intentCard2.putExtra("photo_crop", false);
            intentCard2.putExtra("photo_max", 1);
            startActivityForResult(intentCard2, ACTIVITY_FOR_RESULT_IDCARD2);
        } else if (id == R.id.btn_send) {
            String insCaseId = edtInsCaseId.getText().toString();
            // Checks run in the order case number, slip photo, then insId, and only the first
            // failure's toast appears. The two ID-card paths are not checked and may still be null
            // when sent.
            if (TextUtils.isEmpty(insCaseId)) {
                AppContext.showToast("请输入派出所报案受理号");
            } else if (TextUtils.isEmpty(imgPath)) {
                AppContext.showToast("请拍摄或者选择报案受理照片");
            } else if (insId == 0) {
                AppContext.showToast("数据加载失败，请稍后再试");
            } else {
                // The millisecond clock is divided down to whole seconds before formatting with
                // the pattern yyyyMMddHHmmss. For example, 1700000000123 becomes 1700000000.
                String nReportTime = DateUtil.formatDate(
                        System.currentTimeMillis() / 1000, "yyyyMMddHHmmss");
                // The same timestamp string is passed for both time parameters.
                HttpInsApi.loseCar(insId, insCaseId, nReportTime, nReportTime,
                        UserUtil.getUserName(), UserUtil.getICCID(),
                        UserUtil.getSN(), imgPath, mIdCard1, mIdCard2,
                        new HttpRequestListener<CommonResp>(CommonResp.class) {
                            public void onStart() {
                                super.onStart();
                                showLoading(getActivity());
                            };

                            public void onResponse(CommonResp response) {
                                // Success needs both status 1 and code 0, and then the host, if
                                // still attached, reloads the case status. Other replies show no
                                // message.
                                if (response.status == 1 && response.code == 0) {
                                    AppContext.showToast("报案成功");
                                    if (getActivity() != null) {
                                        ((InsCaseActivity) getActivity())
                                                .initCaseStatus();
                                    }
                                }
                            };
                        });
            }
        }
    }
}

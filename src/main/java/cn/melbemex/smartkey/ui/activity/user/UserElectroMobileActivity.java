/*
 * Shows the bound electric vehicle's model, dates and image, and lets the user change its plate
 * number, bind or unbind. initData requests vehicle details by SN, filled in later from the first
 * returned record, then sets visibility from the locally stored plate and IMEI. onClick routes
 * taps by view id. The plate row opens an input dialog that saves a new plate on the server and
 * then locally, the bind button opens MipCaptureActivity, and the unbind button asks for
 * confirmation before calling UserUtil.cancelBind. A stored IMEI both gates the detail request and
 * decides whether bind or unbind is shown.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.dialog.AlertInputDialog;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.util.Calendar;

public class UserElectroMobileActivity extends BaseActivity {
    /**
     * Clickable row that opens the plate-number edit dialog.
     */
    protected RelativeLayout relEcarCode;
    /**
     * imgEdit and txtEmCode are toggled as a pair: the icon while no plate is stored, the text
     * once one is.
     */
    private ImageView imgEcar, imgEdit;
    private TextView txtStartTime, txtEmCode, txtEndTime, txtModeName;
    private Button btnBind;
    /**
     * Held as a Button though the layout view is an IotButton; shown only while an IMEI is stored,
     * with btnBind shown otherwise.
     */
    protected Button btnCancelBind;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_electro_mobile);
    }

    @Override
    protected void initView() {
        initTitle("我的电动车");
        relEcarCode = (RelativeLayout) findViewById(R.id.rel_ecar_code);
        relEcarCode.setOnClickListener(this);
        btnCancelBind = (IotButton) findViewById(R.id.btn_cancel_bind);
        btnCancelBind.setOnClickListener(this);

        txtEmCode = (TextView) findViewById(R.id.edt_em_code);
        txtStartTime = (TextView) findViewById(R.id.txt_time);
        txtEndTime = (TextView) findViewById(R.id.txt_duration);
        txtModeName = (TextView) findViewById(R.id.txt_model_name);

        imgEdit = (ImageView) findViewById(R.id.img_edit);

        btnBind = (Button) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(this);

        imgEcar = (ImageView) findViewById(R.id.img_ecar);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // loadEMInfo sends nothing when no IMEI is stored; the visibility below uses only locally
        // stored values.
        loadEMInfo(UserUtil.getSN());

        // With no stored plate, the edit icon replaces the plate text.
        if (TextUtils.isEmpty(UserUtil.getPlateNo())) {
            imgEdit.setVisibility(View.VISIBLE);
            txtEmCode.setVisibility(View.GONE);
        } else {
            txtEmCode.setText(UserUtil.getPlateNo());

            imgEdit.setVisibility(View.GONE);
            txtEmCode.setVisibility(View.VISIBLE);
        }

        // A stored IMEI counts as bound and shows unbind; an empty or null one shows bind.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            btnCancelBind.setVisibility(View.GONE);
            btnBind.setVisibility(View.VISIBLE);
        } else {
            btnBind.setVisibility(View.GONE);
            btnCancelBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The IMEI check, not the sn argument, decides whether the request is sent.
     */
    private void loadEMInfo(String sn) {
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            AppContext.showToast("您还未绑定车辆");
            return;
        }
        HttpUserApi.getEcar(sn, new HttpRequestListener<ECarInfo>(ECarInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(ECarInfo response) {
                // Views are filled only for status 1 with code 0; any other response shows its
                // msg.
                if (response.status == 1 && response.code == 0) {
                    // A ParseException from a date conversion skips every later step, including
                    // the image load.
                    try {
                        // Only the first record in data is read; series and type are joined with a
                        // hyphen.
                        txtModeName.setText(response.data.get(0).strSeries + "-" + response.data.get(0).strType);
                        String startTime = response.data.get(0).nOnlineDate;
                        if (!TextUtils.isEmpty(startTime)) {
                            // yyyyMMdd input is shown as yyyy-MM-dd, so 20200115 becomes
                            // 2020-01-15.
                            txtStartTime.setText(DateUtil.formatDate(DateUtil.stringToLong(startTime, "yyyyMMdd"), "yyyy-MM-dd"));
                        } else {
                            // A null start is replaced by an empty string, and the fallback end
                            // date below is then skipped.
                            startTime = "";
                        }
                        String endTime = response.data.get(0).nServiceEndDate;
                        if (!TextUtils.isEmpty(endTime)) {
                            txtEndTime.setText(DateUtil.formatDate(DateUtil.stringToLong(endTime, "yyyyMMdd"), "yyyy-MM-dd"));
                        } else if (!TextUtils.isEmpty(startTime)) {
                            Calendar calendar = Calendar.getInstance();
                            // Multiplying by 1000 here and dividing by 1000 before formatDate
                            // keeps formatDate's input in the same unit as on the start-date line.
                            calendar.setTimeInMillis(DateUtil.stringToLong(startTime, "yyyyMMdd") * 1000);
                            // Calendar.add keeps the day inside the new month, so 20200229 gives
                            // 2021-02-28.
                            calendar.add(Calendar.YEAR, 1);
                            txtEndTime.setText(DateUtil.formatDate(calendar.getTimeInMillis() / 1000, "yyyy-MM-dd"));
                        }

                        // Loads the vehicle image with image_home_ecar as placeholder; every
                        // loading callback is empty, so no result is acted on.
                        ImageLoaderUtil.displayImageListener(response.data.get(0).strImageUrl, imgEcar, R.drawable.image_home_ecar, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppContext.showToast(response.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the three ids below are handled here.
        super.onClick(view);
        if (view.getId() == R.id.rel_ecar_code) {// 修改电动车编号
            onEditPlatNoAction();
        } else if (view.getId() == R.id.btn_cancel_bind) {
            onCancelBindAction();
        } else if (view.getId() == R.id.btn_bind) {
            onBindAction();
        }
    }

    /**
     * 绑定车辆
     */
    private void onBindAction() {
        // Binding starts MipCaptureActivity; no result is awaited here.
        startActivity(mContext, MipCaptureActivity.class);
    }

    /**
     * 解除绑定
     */
    private void onCancelBindAction() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
        alertDialog.setMessage("解除车辆绑定？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unbinding is handed to UserUtil.cancelBind; this screen updates none of its own
                // views afterwards.
                UserUtil.cancelBind(mContext);
            }
        });
        // The negative button does nothing beyond the dialog's own closing.
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * 修改车牌号
     */
    private void onEditPlatNoAction() {
        final AlertInputDialog dialog = new AlertInputDialog(mContext);
        // The hint shows the current plate when one is stored, otherwise an entry prompt.
        dialog.setInputHint(TextUtils.isEmpty(UserUtil.getPlateNo()) ? "请输入您的车牌号" : UserUtil.getPlateNo());
        dialog.setTitle("修改车牌号");
        dialog.setOnInputConfirmClickListener(new AlertInputDialog.OnInputConfirmClickListener() {
            @Override
            public void onConfirm(final String input) {
                // Empty input only shows a toast; nothing is sent, and this code does not dismiss
                // the dialog.
                if (TextUtils.isEmpty(input)) {
                    AppContext.showToast("请输入车牌号");
                } else {
                    HttpUserApi.updatePlateNo(UserUtil.getSN(), input, new HttpRequestListener<CommonResp>(CommonResp.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading(mContext);
                        }

                        @Override
                        public void onResponse(CommonResp response) {
                            // Only status is checked here, unlike the detail response, which also
                            // needs code 0.
                            if (response.status == 1) {
                                // On success the dialog closes, the plate is shown and saved
                                // locally, and the icon and text swap as in initData.
                                dialog.dismiss();
                                txtEmCode.setText("" + input);
                                AppContext.showToast("车牌号修改成功");
                                UserUtil.savePlateNo(input);

                                imgEdit.setVisibility(View.GONE);
                                txtEmCode.setVisibility(View.VISIBLE);
                            } else {
                                AppContext.showToast("服务器异常：" + response.msg);
                            }
                        }
                    });
                }
            }
        });
        // Cancelling needs no extra work here.
        dialog.setOnCancelClickListener(new AlertInputDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
}

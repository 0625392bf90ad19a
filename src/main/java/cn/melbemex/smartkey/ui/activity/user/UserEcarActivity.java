/*
 * Shows the bound electric vehicle's details and lets the user edit its plate number, bind, unbind
 * or run a level calibration. initData requests vehicle details by SN, which later fill the model,
 * ICCID, IMEI, dates and image from the first returned record, then sets visibility from the
 * locally stored plate and IMEI. Taps reach onClick, which routes by view id to dialog-driven
 * actions. Each network call shows a loading indicator in onStart and either updates views or
 * shows a toast in onResponse. The stored IMEI decides both whether details are fetched and which
 * of the bind, unbind and calibrate buttons are visible.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import cn.melbemex.smartkey.http.impl.HttpControllerApi;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.http.json.ControCallBack;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.dialog.AlertInputDialog;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;

import java.text.ParseException;
import java.util.Calendar;

public class UserEcarActivity extends BaseActivity {
    /**
     * Clickable row that opens the plate-number edit dialog.
     */
    protected RelativeLayout relEcarCode;
    /**
     * imgEdit and txtEmCode are toggled as a pair: the icon while no plate is stored, the text
     * once one is, both in initData and after a successful plate update.
     */
    private ImageView imgEcar, imgEdit;
    private TextView txtStartTime, txtEmCode, txtEndTime, txtModeName, txtICCID, txtIMEI;
    private Button btnBind;
    /**
     * Found in the layout as an IotButton but held as a Button; it and btnAjust are shown only
     * while an IMEI is stored, and btnBind only while none is.
     */
    protected Button btnCancelBind;
    private Button btnAjust;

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

        // The plate number goes into the view with id edt_em_code, which is used here only as a
        // TextView.
        txtEmCode = (TextView) findViewById(R.id.edt_em_code);
        txtStartTime = (TextView) findViewById(R.id.txt_time);
        txtEndTime = (TextView) findViewById(R.id.txt_duration);
        txtModeName = (TextView) findViewById(R.id.txt_model_name);

        imgEdit = (ImageView) findViewById(R.id.img_edit);

        btnBind = (Button) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(this);

        imgEcar = (ImageView) findViewById(R.id.img_ecar);

        txtICCID = (TextView) findViewById(R.id.txt_iccid);
        txtIMEI = (TextView) findViewById(R.id.txt_imei);

        btnAjust = (Button) findViewById(R.id.btn_adjust);
        btnAjust.setOnClickListener(this);


    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Details are requested by SN, but loadEMInfo returns without a request when no IMEI is
        // stored; the visibility set below depends only on locally stored values.
        loadEMInfo(UserUtil.getSN());

        // With no stored plate, the edit icon takes the place of the plate text.
        if (TextUtils.isEmpty(UserUtil.getPlateNo())) {
            imgEdit.setVisibility(View.VISIBLE);
            txtEmCode.setVisibility(View.GONE);
        } else {
            txtEmCode.setText(UserUtil.getPlateNo());

            imgEdit.setVisibility(View.GONE);
            txtEmCode.setVisibility(View.VISIBLE);
        }

        // A stored IMEI counts as bound: bind is hidden, and unbind and calibrate are shown; an
        // empty or null IMEI gives the reverse.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            btnCancelBind.setVisibility(View.GONE);
            btnBind.setVisibility(View.VISIBLE);
            btnAjust.setVisibility(View.GONE);
        } else {
            btnBind.setVisibility(View.GONE);
            btnCancelBind.setVisibility(View.VISIBLE);
            btnAjust.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored IMEI, not the sn argument, decides whether the request is sent at all.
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
                // Views are filled only when status is 1 and code is 0; any other pair shows the
                // server's msg instead.
                if (response.status == 1 && response.code == 0) {
                    // A ParseException from a date conversion ends this block, so every step after
                    // the failing one, including the image load, is skipped and only a stack trace
                    // is printed.
                    try {
                        // Only the first record in data is read; the model text joins series and
                        // type with a hyphen.
                        txtModeName.setText(response.data.get(0).strSeries + "-" + response.data.get(0).strType);
                        txtICCID.setText(response.data.get(0).strICCID + "");
                        txtIMEI.setText(response.data.get(0).strIMEI + "");
                        String startTime = response.data.get(0).nOnlineDate;
                        if (!TextUtils.isEmpty(startTime)) {
                            // Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd, so 20200115
                            // becomes 2020-01-15.
                            txtStartTime.setText(DateUtil.formatDate(DateUtil.stringToLong(startTime, "yyyyMMdd"), "yyyy-MM-dd"));
                        } else {
                            // A null start becomes an empty string here, and the fallback end date
                            // below is then skipped.
                            startTime = "";
                        }
                        String endTime = response.data.get(0).nServiceEndDate;
                        if (!TextUtils.isEmpty(endTime)) {
                            txtEndTime.setText(DateUtil.formatDate(DateUtil.stringToLong(endTime, "yyyyMMdd"), "yyyy-MM-dd"));
                        } else if (!TextUtils.isEmpty(startTime)) {
                            Calendar calendar = Calendar.getInstance();
                            // The parsed value is multiplied by 1000 for setTimeInMillis and
                            // divided by 1000 again before formatDate, so formatDate gets the same
                            // unit as on the start-date line.
                            calendar.setTimeInMillis(DateUtil.stringToLong(startTime, "yyyyMMdd") * 1000);
                            // Calendar.add keeps the day inside the new month, so an online date
                            // of 20200229 gives 2021-02-28.
                            calendar.add(Calendar.YEAR, 1);
                            txtEndTime.setText(DateUtil.formatDate(calendar.getTimeInMillis() / 1000, "yyyy-MM-dd"));
                        }

                        ImageLoaderUtil.displayImage(response.data.get(0).strImageUrl, imgEcar, R.drawable.image_home_ecar);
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
        // The base class handles the click first; the branches below react only to this screen's
        // four ids.
        super.onClick(view);
        if (view.getId() == R.id.rel_ecar_code) {// 修改电动车编号
            onEditPlatNoAction();
        } else if (view.getId() == R.id.btn_cancel_bind) {
            onCancelBindAction();
        } else if (view.getId() == R.id.btn_bind) {
            onBindAction();
        } else if (view.getId() == R.id.btn_adjust) {
            onAjustAction();
        }
    }

    private void onAjustAction() {
        // Calibration needs confirmation; only the positive button sends the command, and the
        // negative one just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
        alertDialog.setMessage("是否进行智能模块水平校准？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ajust();
            }
        });
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 绑定车辆
     */
    private void onBindAction() {
        startActivity(mContext, MipCaptureActivity.class);
    }

    /**
     * 解除绑定
     */
    private void onCancelBindAction() {
        // Unbinding is handed to UserUtil.cancelBind; this screen changes none of its own views
        // afterwards.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
        alertDialog.setMessage("解除车辆绑定？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserUtil.cancelBind(mContext);
            }
        });
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 水平校准
     */
    private void ajust() {
        // Sends the command "1115" with an empty argument; success needs status 1, code 0 and
        // IsSuccess all at once.
        HttpControllerApi.controlEM("1115", "", new HttpRequestListener<ControCallBack>(ControCallBack.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "正在校准");
            }

            @Override
            public void onResponse(ControCallBack response) {
                if (response.status == 1 && response.code == 0 && response.IsSuccess) {
                    AppContext.showToast("水平校准成功");
                } else {
                    // The failure text comes from Msg, a separate field from the msg read in the
                    // other responses here.
                    AppContext.showToast(response.Msg);
                }
            }
        });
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
                // Empty input only shows a toast and sends nothing; this code does not dismiss the
                // dialog in that case.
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
                            // Only status is checked here, whereas the detail and calibration
                            // responses also require code 0.
                            if (response.status == 1) {
                                // On success the dialog closes, the new plate is shown and saved
                                // locally, and the icon and text are swapped just as initData does
                                // for a stored plate.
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

/*
 * Binds a vehicle as step "1/2": the user types or scans a frame number, and the server is asked
 * for the matching vehicle. A successful lookup passes the ECarInfo reply to BindActivity in a
 * Bundle under "ecar". A failed lookup shows a dialog and the server message and keeps the user
 * here to retry. The camera icon replaces this screen with MipCaptureActivity, and the give-up
 * link continues login through LoginUtil.loginWithoutBind.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.dialog.ToastDialog;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.ui.widget.IotImageView;
import cn.melbemex.smartkey.ui.widget.IotTextView;
import cn.melbemex.smartkey.utils.LoginUtil;
import cn.melbemex.smartkey.utils.common.StringUtil;

public class SNActivity extends BaseActivity {

    protected ImageView imgCamera;

    protected EditText edtSn;

    protected Button btnConfirm;

    protected TextView txtGiveup;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_sn);
    }

    @Override
    protected void initView() {
        initTitle("绑定车辆", "1/2");
        edtSn = (EditText) findViewById(R.id.edt_sn);
        // The views are cast to the Iot widget types but kept in base-type fields, so only
        // base-class methods are used.
        imgCamera = (IotImageView) findViewById(R.id.img_camera);
        imgCamera.setOnClickListener(this);
        btnConfirm = (IotButton) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        txtGiveup = (IotTextView) findViewById(R.id.txt_giveup);
        txtGiveup.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        Intent intent = getIntent();
        if (intent != null) {
            // A "sn" extra pre-fills the input; the user still has to tap confirm before any
            // lookup is made.
            String sn = intent.getStringExtra("sn");
            edtSn.setText(StringUtil.getText(sn));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            String sn = edtSn.getText().toString();
            loadSNInfo(sn);
        } else if (id == R.id.txt_giveup) {
            LoginUtil.loginWithoutBind(SNActivity.this);
        } else if (id == R.id.img_camera) {
            // Finishing here means the scanner replaces this screen rather than stacking on top of
            // it.
            startActivity(mContext, MipCaptureActivity.class);
            finish();
        }
    }

    private void loadSNInfo(String sn) {
        // Only emptiness is checked; any non-empty text is sent to the server as typed, spaces
        // included.
        if (TextUtils.isEmpty(sn)) {
            AppContext.showToast("请输入合法的车架号");
            return;
        }
        HttpUserApi.getEcar(sn, new HttpRequestListener<ECarInfo>(ECarInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "获取车辆信息...");
            }

            @Override
            public void onResponse(ECarInfo response) {
                // Requires both status 1 and code 0; the whole reply object is serialized into the
                // Bundle under "ecar".
                if (response.status == 1 && response.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ecar", response);
                    startActivity(mContext, BindActivity.class, bundle);
                } else {
                    // The dialog always says the frame number does not exist, whatever the failure
                    // was; the toast adds the server's actual message.
                    snNotExist();
                    AppContext.showToast(response.msg);
                }
            }
        });
    }

    private void snNotExist() {
        // Declared final so the anonymous confirm listener can dismiss this same dialog instance.
        final ToastDialog toastDialog = new ToastDialog(mContext);
        toastDialog.setToast("车架号不存在，请重新输入");
        toastDialog.setOnInputConfirmClickListener(new ToastDialog.OnInputConfirmClickListener() {
            @Override
            public void onConfirm() {
                toastDialog.dismiss();
            }
        });
        toastDialog.show();
    }

}

/*
 * Collects the user's real name and ID card number and submits an insurance claim for the device
 * identified in the starting intent; this screen is the "2/2" step. initData must run before a
 * confirm tap, because it reads the "strSN", "strICCID" and "nums" extras that receiveInsurance
 * needs. The stored mobile and plate number from UserUtil are added to the request. A successful
 * reply hands off to LoginUtil.loadUserInfo, and the give-up link continues through
 * LoginUtil.loginWithoutIns with no request.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.widget.IotTextView;
import cn.melbemex.smartkey.utils.IdcardValidator;
import cn.melbemex.smartkey.utils.LoginUtil;
import cn.melbemex.smartkey.utils.UserUtil;

public class InsUserInfoActivity extends BaseActivity {

    protected EditText edtName;
    protected EditText edtId;
    protected IotTextView txtGiveup;

    /**
     * Filled only in initData from the launching intent and passed unchanged to the request; they
     * stay null if the caller did not supply those extras.
     */
    String sn;
    String strICCID;
    int nums;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_user_info);
    }

    @Override
    protected void initView() {
        initTitle("输入身份信息", "2/2");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        edtName = findViewById(R.id.edt_name);
        edtId = findViewById(R.id.edt_id);
        txtGiveup = findViewById(R.id.txt_giveup);
        txtGiveup.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        Intent intent = getIntent();
        sn = intent.getStringExtra("strSN");
        strICCID = intent.getStringExtra("strICCID");
        // When the "nums" extra is absent, 12 is sent.
        nums = intent.getIntExtra("nums", 12);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            String name = edtName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                AppContext.showToast("请输入用户名");
                return;
            }
            String idcard = edtId.getText().toString();
            // Unlike the name, the ID number gets no separate emptiness check, so any value that
            // isValidatedAllIdcard rejects stops here with a toast and no request is made.
            if (!IdcardValidator.isValidatedAllIdcard(idcard)) {
                AppContext.showToast("请输入合法的身份证账号");
                return;
            }

            // Only name and ID come from this screen; mobile and plate number are read from the
            // user data UserUtil has stored.
            HttpInsApi.receiveInsurance(name, idcard, UserUtil.getUserMobile(), sn, strICCID, UserUtil.getPlateNo(), nums, new HttpRequestListener<CommonResp>(CommonResp.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(mContext);
                }

                @Override
                public void onResponse(CommonResp response) {
                    // Success needs both status 1 and code 0; any other pair shows the server
                    // message, and the "" + prefix turns a null msg into printable text rather
                    // than passing null.
                    if (response.status == 1 && response.code == 0) {
                        AppContext.showToast("领取保险成功");
                        // do getUserInfo here
                        LoginUtil.loadUserInfo(mContext);
                    } else {
                        AppContext.showToast("" + response.msg);
                    }
                }
            });
        } else if (id == R.id.txt_giveup) {
            // Skips the claim entirely and continues login without insurance.
            LoginUtil.loginWithoutIns(this);
        }
    }

}

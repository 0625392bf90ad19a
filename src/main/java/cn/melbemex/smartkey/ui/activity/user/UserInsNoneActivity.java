/*
 * Entry screen for a user with no insurance. initData checks the stored SN: if it is empty, the
 * message says no vehicle is bound and the sign button is greyed out and disabled. Otherwise the
 * button opens InsFirstActivity with that SN in a bundle.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.login.InsFirstActivity;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.utils.UserUtil;

/**
 * 用户保险为零时的界面入口
 */
public class UserInsNoneActivity extends BaseActivity {
    protected TextView txtInsInfo;
    protected IotButton btnInsSign;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_ins_none);
    }

    @Override
    protected void initView() {
        initTitle("我的保险");

        txtInsInfo = (TextView) findViewById(R.id.txt_ins_info);

        btnInsSign = (IotButton) findViewById(R.id.btn_ins_sign);
        btnInsSign.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if (TextUtils.isEmpty(UserUtil.getSN())) {
            txtInsInfo.setText("您还未绑定车辆，无法领取保险");
            btnInsSign.setBackgroundResource(R.drawable.shape_solidgray_corner);
            // Disabled, so onClick never receives btn_ins_sign while no SN is stored and
            // InsFirstActivity is never started without one.
            btnInsSign.setEnabled(false);
        } else {
            txtInsInfo.setText("车辆未获取保险，点击获取");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_ins_sign) {
            Bundle bundle = new Bundle();
            // Passes the SN to InsFirstActivity under the key "strSN".
            bundle.putString("strSN", UserUtil.getSN());
            startActivity(this, InsFirstActivity.class, bundle);
        }
    }
}

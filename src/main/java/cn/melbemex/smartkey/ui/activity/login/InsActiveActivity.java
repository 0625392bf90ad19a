/*
 * Final insurance confirmation step (4/4): its only action, the sign button, hands off to
 * LoginUtil.loadUserInfo.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.LoginUtil;

public class InsActiveActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_active);
    }

    @Override
    protected void initView() {

        initTitle("确认保单","4/4");

        findViewById(R.id.btn_ins_sign).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.btn_ins_sign)
        {
            // Passes this activity to LoginUtil, which decides what follows signing.
            LoginUtil.loadUserInfo(this);
        }
    }
}

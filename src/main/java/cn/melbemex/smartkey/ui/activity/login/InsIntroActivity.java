/*
 * Insurance information step (2/4): the sign button opens InsUserInfoActivity with the SN and
 * ICCID that UserUtil holds.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.UserUtil;

public class InsIntroActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_intro);
    }

    @Override
    protected void initView() {
        initTitle("保险信息","2/4");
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
            // This step opens the user info page with the saved scooter's SN and ICCID.
            Bundle bundle = new Bundle();
            // Only SN and ICCID are put here; InsFirstActivity also adds the warranty period as
            // nums when it opens the same page.
            bundle.putString("strSN", UserUtil.getSN());
            bundle.putString("strICCID", UserUtil.getICCID());
            startActivity(this,InsUserInfoActivity.class, bundle);
        }
    }
}

/*
 * Shows the licence agreement page, whose content comes from the activity_agreement layout; it
 * only sets the title and loads no data.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

/**
 * @desc 许可协议
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initView() {
        initTitle("许可协议");
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }

}

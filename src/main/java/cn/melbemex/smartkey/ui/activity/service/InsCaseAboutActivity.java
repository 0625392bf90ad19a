/*
 * Shows a static screen with a fixed title and layout; it loads no data and is reached from the
 * claim screen's right title action.
 */
package cn.melbemex.smartkey.ui.activity.service;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

public class InsCaseAboutActivity extends BaseActivity {
    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_case_about);
    }

    @Override
    protected void initView() {
        initTitle("报案理赔流程");
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }
}

/*
 * Shows the vehicle check screen titled "爱车体检"; its repair button opens RepairStationActivity.
 * initData has nothing to load.
 */
package cn.melbemex.smartkey.ui.activity.controller;

import android.os.Bundle;
import android.view.View;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairStationActivity;

/**
 * 一键体检
 */
public class ElectroMobileCheckActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_electro_mobile_check);
    }

    @Override
    protected void initView() {
        initTitle("爱车体检");
        findViewById(R.id.btn_repair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the repair station list with no extras.
                startActivity(mContext, RepairStationActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }
}

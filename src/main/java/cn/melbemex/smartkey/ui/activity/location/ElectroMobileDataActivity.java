/*
 * Shows the electric vehicle's riding statistics: today's average speed, top speed and distance,
 * the historical averages, total mileage, charge count and remaining range. initView applies a
 * numbers typeface from assets to all eight labels. initData makes one request keyed by the device
 * IMEI and fills the labels from the reply. Decimal values get one decimal place and a unit
 * suffix, and a reply that fails the status check leaves the layout's default text.
 */
package cn.melbemex.smartkey.ui.activity.location;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.em.EMRunInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DecimalUtil;

public class ElectroMobileDataActivity extends BaseActivity {

    protected TextView txtAvgSpeed;
    protected TextView txtSpeedMax;
    protected TextView txtTotalKm;
    protected TextView txtHistoryAvgSpeed;
    protected TextView txtHistoryAvgSpeedMax;
    protected TextView txtAllKm;
    protected TextView txtChangeCount;
    protected TextView txtRunKm;
    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_electro_mobile_data);
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        txtAvgSpeed = (TextView) findViewById(R.id.txt_avg_speed);
        txtSpeedMax = (TextView) findViewById(R.id.txt_speed_max);
        txtTotalKm = (TextView) findViewById(R.id.txt_total_km);
        txtHistoryAvgSpeed = (TextView) findViewById(R.id.txt_history_avg_speed);
        txtHistoryAvgSpeedMax = (TextView) findViewById(R.id.txt_history_avg_speed_max);
        txtAllKm = (TextView) findViewById(R.id.txt_all_km);
        txtChangeCount = (TextView) findViewById(R.id.txt_change_count);
        txtRunKm = (TextView) findViewById(R.id.txt_run_km);
        // Loaded once from the app's assets; all eight numeric labels share this one Typeface
        // instance.
        Typeface typeFace =
                Typeface.createFromAsset(getAssets(), "fonts/numbers.otf");
        txtAvgSpeed.setTypeface(typeFace);
        txtSpeedMax.setTypeface(typeFace);
        txtTotalKm.setTypeface(typeFace);
        txtHistoryAvgSpeed.setTypeface(typeFace);
        txtHistoryAvgSpeedMax.setTypeface(typeFace);
        txtAllKm.setTypeface(typeFace);
        txtChangeCount.setTypeface(typeFace);
        txtRunKm.setTypeface(typeFace);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The listener is bound to EMRunInfo, so the reply arrives already parsed. onStart shows
        // the loading dialog before the request goes out.
        HttpLocationApi.getRunSum(UserUtil.getIMEI(), new HttpRequestListener<EMRunInfo>(EMRunInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(EMRunInfo response) {
                try {
                    // Both checks must pass, status 1 and code 0; any other combination writes
                    // nothing.
                    if(response.status == 1 && response.code == 0) {
                        txtAvgSpeed.setText(DecimalUtil.format1decimal(response.TodayAvgSpeed) + "km/h");
                        txtSpeedMax.setText(DecimalUtil.format1decimal(response.TodayMaxSpeed) + "km/h");
                        txtTotalKm.setText(DecimalUtil.format1decimal(response.TodayMileage) + "km");
                        txtAllKm.setText(DecimalUtil.format1decimal(response.TotalMileage) + "km");
                        txtHistoryAvgSpeed.setText(DecimalUtil.format1decimal(response.HisAvgSpeed) + "km/h");
                        txtHistoryAvgSpeedMax.setText(DecimalUtil.format1decimal(response.HisMaxSpeed) + "km/h");
                        // The charge count is concatenated directly, without the one-decimal
                        // formatting used for the other values.
                        txtChangeCount.setText(response.ChargeCounter + "次");
                        txtRunKm.setText(DecimalUtil.format1decimal(response.Endurance) + "km");
                    }
                }catch (Exception e) {
                    // An exception partway through is only printed. Labels set before it show new
                    // values, and the rest keep their layout text.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }
}

/*
 * Shows the user's riding badges. It requests a run summary from the server for the current IMEI
 * and, on a successful reply, fills in today's average speed and mileage and picks the speed and
 * mileage badge images. Separately, it reads or creates a local RunStats row to count the safe
 * days since a stored start time and pick a safe-day badge. The network callback and initRunStats
 * both rely on initView having bound the view fields.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.app.RunStats;
import cn.melbemex.smartkey.entity.em.EMRunInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.DecimalUtil;

/**
 * 徽章
 */
public class UserMadelActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_madel);
    }

    protected TextView txtTodayAvgSpeed;
    protected TextView txtTodayKm;
    protected TextView txtSafeDay;
    protected TextView txtTodayTips;

    protected ImageView imgKm,imgSpeed,imgSafe;

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        findViewById(R.id.txt_medal_more).setVisibility(View.GONE);
        findViewById(R.id.img_return).setOnClickListener(this);

        txtTodayAvgSpeed= (TextView) findViewById(R.id.txt_today_avg_speed);
        txtTodayKm= (TextView) findViewById(R.id.txt_today_km);
        txtSafeDay= (TextView) findViewById(R.id.txt_safe_day);
        txtTodayTips= (TextView) findViewById(R.id.txt_today_tips);

        // One typeface loaded from the app assets is shared by all four number labels.
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/numbers.otf");

        txtTodayAvgSpeed.setTypeface(typeFace);
        txtTodayKm.setTypeface(typeFace);
        txtSafeDay.setTypeface(typeFace);
        txtTodayTips.setTypeface(typeFace);

        imgKm= (ImageView) findViewById(R.id.img_km);
        imgSpeed= (ImageView) findViewById(R.id.img_speed);
        imgSafe= (ImageView) findViewById(R.id.img_safe);
    }

    @Override
    protected void initData(Bundle savedInstance) {

        // The summary is looked up by IMEI; onStart puts up the loading indicator before the
        // request runs.
        HttpLocationApi.getRunSum(UserUtil.getIMEI(),new HttpRequestListener<EMRunInfo>(EMRunInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(EMRunInfo response) {
                try {
                    // Only status 1 with code 0 updates the screen; any other reply leaves the
                    // labels and badges as the layout defines them. Any exception while reading
                    // the reply, including a null response, is caught and only printed.
                    if(response.status==1&&response.code==0){
                        txtTodayAvgSpeed.setText(DecimalUtil.format1decimal(response.TodayAvgSpeed)+"km/h");
                        txtTodayKm.setText(DecimalUtil.format1decimal(response.TodayMileage)+"km");

                        // The speed badge uses today's average speed, while the mileage badge uses
                        // total mileage rather than the today's mileage shown above.
                        initSpeedMedal(response.TodayAvgSpeed);

                        initKmMedal(response.TotalMileage);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Runs right away, without waiting for the network reply, because safe days come only from
        // the local database.
        initRunStats();
    }

    /**
     * Lower bounds are inclusive and below 10 hides the badge. For example, 250.0 falls in [100,
     * 500) and shows icon_run_km_100, and 5000 or more shows icon_run_km_5000.
     */
    private void initKmMedal(double totalMileage) {
        if(totalMileage<10){
            imgKm.setVisibility(View.GONE);
        }else {
            imgKm.setVisibility(View.VISIBLE);
            if(totalMileage>=10&&totalMileage<100){
                imgKm.setImageResource(R.drawable.icon_run_km_10);
            }else if(totalMileage>=100&&totalMileage<500){
                imgKm.setImageResource(R.drawable.icon_run_km_100);
            }else if(totalMileage>=500&&totalMileage<1000){
                imgKm.setImageResource(R.drawable.icon_run_km_500);
            }else if(totalMileage>=1000&&totalMileage<5000){
                imgKm.setImageResource(R.drawable.icon_run_km_1000);
            }else{
                imgKm.setImageResource(R.drawable.icon_run_km_5000);
            }
        }
    }

    /**
     * Three bands: up to and including 40 shows the 40 badge, strictly between 40 and 70 hides it,
     * and 70 or more shows the 70 badge. For example, 55.0 hides it and 70.0 shows
     * icon_run_speed_70.
     */
    private void initSpeedMedal(double todayAvgSpeed) {

        if(todayAvgSpeed<=40){
            imgSpeed.setImageResource(R.drawable.icon_run_speed_40);
            imgSpeed.setVisibility(View.VISIBLE);
        }else if(todayAvgSpeed>40&&todayAvgSpeed<70){
            imgSpeed.setVisibility(View.GONE);
        }else{
            imgSpeed.setVisibility(View.VISIBLE);
            imgSpeed.setImageResource(R.drawable.icon_run_speed_70);
        }

    }

    /**
     * With no IMEI, only the text is set to "0 天" and the safe badge is left untouched.
     */
    private void initRunStats() {
        if(TextUtils.isEmpty(UserUtil.getIMEI())){
            txtSafeDay.setText("0 天");
        }else {
            RunStats runStats=AppContext.getDaoSession().getRunStatsDao().loadByIMEI(UserUtil.getIMEI());
            // With no row yet, the safe period starts now. The recursive call reloads the inserted
            // row and takes the else branch to display it.
            if(runStats==null){
                // 首次记录：从现在开始计算安全天数
                runStats=new RunStats();
                runStats.setImei(UserUtil.getIMEI());
                runStats.setSafe_start_time(System.currentTimeMillis());
                AppContext.getDaoSession().getRunStatsDao().insert(runStats);

                initRunStats();
            }else {
                // Both timestamps are in milliseconds and are divided by 1000 because getDaySpace
                // is given seconds.
                int safeDay=DateUtil.getDaySpace(runStats.getSafe_start_time()/1000,System.currentTimeMillis()/1000);
                txtSafeDay.setText(safeDay+" 天");

                // Below 10 days hides the badge. Otherwise, lower bounds are inclusive; for
                // example, 45 days lies in [30, 90) and shows icon_run_safe_30.
                if(safeDay<10){
                    imgSafe.setVisibility(View.GONE);
                }else {
                    imgSafe.setVisibility(View.VISIBLE);
                    if(safeDay>=10&&safeDay<30){
                        imgSafe.setImageResource(R.drawable.icon_run_safe_10);
                    }else if(safeDay>=30&&safeDay<90){
                        imgSafe.setImageResource(R.drawable.icon_run_safe_30);
                    }else if(safeDay>=90&&safeDay<180){
                        imgSafe.setImageResource(R.drawable.icon_run_safe_90);
                    }else if(safeDay>=180&&safeDay<360){
                        imgSafe.setImageResource(R.drawable.icon_run_safe_180);
                    }else if(safeDay>=360){
                        imgSafe.setImageResource(R.drawable.icon_run_safe_360);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the return arrow then closes this screen, and a
        // click on txt_medal does nothing here.
        super.onClick(view);
        int id = view.getId();
        switch (id){
            case R.id.txt_medal:
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }
}

/*
 * Shows one alert from the launching intent as a full-screen notice that appears over the lock
 * screen and turns the display on. initData reads the Warn from the intent and fills the labels.
 * It then starts a reverse-geocoding lookup that later fills in the vehicle address, plus a
 * repeating vibration and a looping ring tone. Both alarms run until onDestroy cancels the
 * vibrator and releases the SoundPool, and each of the three buttons ends in finish(). The detail
 * button goes to MessageActivity and, on Android 8 and later, first asks the system to dismiss the
 * keyguard.
 */
package cn.melbemex.smartkey.ui.activity.controller;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class WarnActivity extends BaseActivity {

    /**
     * The alert read in initData; initLocationInfo takes its latitude and longitude from it, so it
     * must be set before that call.
     */
    private Warn mWarn;
    /**
     * Extra key under which the launcher puts a Serializable Warn; initData casts the extra
     * straight to Warn.
     */
    public static final String INTENT_WARN_INFO = "intent_warn_info";
    protected TextView txtWarnType;
    protected TextView txtWarnContent;
    protected TextView txtLocation;
    protected TextView txtTime;
    protected Button btnIgnore;
    protected Button btnDetail;
    private SoundPool mSoundPool;
    private Vibrator vibrator;
    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        // 锁屏时也显示并点亮屏幕
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_warn);
    }

    @Override
    protected void initView() {
        txtWarnType = (TextView) findViewById(R.id.txt_warn_type);
        txtWarnContent = (TextView) findViewById(R.id.txt_warn_content);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtTime = (TextView) findViewById(R.id.txt_time);
        btnIgnore = (Button) findViewById(R.id.btn_ignore);
        btnIgnore.setOnClickListener(this);
        btnDetail = (Button) findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        findViewById(R.id.img_finish).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Relies on initView having run, since the text views filled below are looked up there.
        mWarn = (Warn) getIntent().getSerializableExtra(INTENT_WARN_INFO);
        txtWarnType.setText(mWarn.getTitle());
        txtTime.setText(mWarn.getTimestamp());
        txtWarnContent.setText(mWarn.getContent());
        initLocationInfo();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern gives off and on durations in milliseconds: wait 0, buzz 100, pause 200,
        // buzz 300. With repeat index 1 the sequence restarts at the 100 ms buzz, so the phone
        // keeps pulsing until onDestroy calls cancel().
        vibrator.vibrate(
                new long[]{0, 100, 200, 300}, 1); // 从下标1开始循环振动，直到取消

        // One stream at a time on the notification volume. The sample ID is handed over in the
        // load callback, so playback is started there and not right after load().
        mSoundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        mSoundPool.load(mContext, R.raw.ring_1, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Full volume on both channels, loop count -1 to repeat without end, normal rate
                // 1f; the loop stops only when onDestroy releases the pool.
                mSoundPool.play(sampleId, 1, 1, 0, -1, 1f);
            }
        });
    }

    /**
     * Starts an asynchronous reverse-geocode of the alert's coordinates. The listener runs later
     * and overwrites txtLocation, so the label can change after the screen is already showing.
     */
    private void initLocationInfo() {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(mWarn.getLatitude(), mWarn.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.setOnGeocodeSearchListener( new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only CODE_AMAP_SUCCESS with a full address updates the label. Any other result leaves the
                // layout text.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress ra = result.getRegeocodeAddress();
                        String addr = ra.getFormatAddress();
                        txtLocation.setText("车辆位置：" + addr);
                    }
                }
            }

            /**
             * 地理编码查询回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_ignore:
                finish();
                break;
            case R.id.btn_detail:
                startActivity(mContext, MessageActivity.class);
                // This screen only sits over the lock screen, so the keyguard is asked to go before
                // leaving for MessageActivity; a secure one stays until the user unlocks it (before
                // Android 8 the user unlocks as usual).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {});
                }
                // Finishing here, as the other two buttons also do, leads to onDestroy and so
                // silences the alarm.
                finish();
                break;
            case R.id.img_finish:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls are needed to stop the alarm, because the vibration repeats and the sound
        // loops until stopped here. vibrator and mSoundPool are only set in initData, so these
        // calls depend on it having run.
        vibrator.cancel();
        mSoundPool.release();
    }
}

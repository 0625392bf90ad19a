/*
 * Drives the home screen for a bound vehicle by loading status, warnings, last position, ride
 * totals, tips, vendor hotline, device location and weather, then drawing them into the views.
 * mEcarStatus and mWarnInfo are shared state, filled by network replies and by a broadcast
 * receiver that reads the newest stored warning. setEcarStatus and the three notice methods read
 * that state to pick images and text. Taps either send numbered control orders through control()
 * or open other screens, and a Handler hides the order feedback and the notice strip three seconds
 * later. initData runs the loading and pull to refresh reruns it; the receiver lives from onStart
 * to onStop, and onDestroy drops pending Handler work.
 */
package cn.melbemex.smartkey.ui.fragment.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.app.RunStats;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.entity.EMStatusInfo;
import cn.melbemex.smartkey.entity.em.EMLocationEntity;
import cn.melbemex.smartkey.entity.em.EMRunInfo;
import cn.melbemex.smartkey.entity.em.WarnInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpControllerApi;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.http.impl.HttpServiceApi;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.AppThemeInfo;
import cn.melbemex.smartkey.http.json.ControCallBack;
import cn.melbemex.smartkey.http.json.TipsListResp;
import cn.melbemex.smartkey.service.LocationService;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.activity.controller.MessageActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileDataActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInsNoneActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInsuranceActivity;
import cn.melbemex.smartkey.ui.activity.user.UserMadelActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.ServiceUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.DecimalUtil;
import cn.melbemex.smartkey.utils.common.LogUtil;
import cn.melbemex.smartkey.utils.common.ScreenUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import org.apache.http.Header;

/**
 * Views are wired with setOnClickListener(this) and onClick dispatches by view id. The checkbox
 * listener drives the key panel, and the RadioGroup callback is empty.
 */
public class ControllerFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set from the first item of a tips reply. It stays null until a reply with data arrives, and
     * while it is null or empty a tap on the tip row does nothing.
     */
    String mTipsId = null;

    /**
     * Takes no arguments and returns a fragment with empty state, so all data comes from initData
     * once the views exist.
     */
    public static ControllerFragment newInstance() {
        return new ControllerFragment();
    }

    private ImageView imgEcar;
    private ImageView imgEcarBottom;
    private ImageView imgEcarContrBack;
    private LinearLayout linNotice;
    private ImageView imgNoticeType;
    private ImageView imgNoticeClose;
    private ImageView imgInsStatus;
    private TextView txtTip;
    protected ImageView imgLock, imgUnlock, imgOneKeyStart, imgCancelWarn;
    protected ImageView imgEcarSearch, imgOpenBag;
    private TextView txtNoticeMsg, txtMedalSpeed;
    private RelativeLayout relMore;
    private RelativeLayout relTip;
    /**
     * Last base-info reply with status 1. It is null until one arrives, and control() refuses
     * every order while it is null.
     */
    private EMStatusInfo mEcarStatus;
    /**
     * Comes from getWarnInfo or is created empty by the broadcast receiver. While it is null,
     * setEcarStatus leaves a bound car's image as it is and the run and status notices show a busy
     * toast.
     */
    private WarnInfo mWarnInfo;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_controller);
    }

    private PtrFrameLayout ptr;     // 下拉刷新控件

    @Override
    protected void initView() {
        // The header is both the header view and a UI handler, so it gets pull progress and
        // animates its text. ptr.refreshComplete is called either from initData or from the
        // base-info reply.
        ptr = (PtrFrameLayout) findViewById(R.id.ptr);
        final StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, ScreenUtil.dp2px(getActivity(), 20), 0, 0);
        header.initWithString("SMARTKEY");

        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(null);
            }
        });

        imgBg = (ImageView) findViewById(R.id.img_bg);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);

        relMsg = (RelativeLayout) findViewById(R.id.rel_msg);
        relMsg.setOnClickListener(this);

        imgMsg = (ImageView) findViewById(R.id.img_msg);
        txtMsgNotice = (TextView) findViewById(R.id.txt_msg_notice);

        relWeather = (LinearLayout) findViewById(R.id.rel_weather);
        imgWeather = (ImageView) findViewById(R.id.img_weather);
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtWeather = (TextView) findViewById(R.id.txt_weather);

        linKey = (LinearLayout) findViewById(R.id.lin_key);

        layoutStatus = (FrameLayout) findViewById(R.id.layout_status);
        controller = (LinearLayout) findViewById(R.id.controller);
        linStatusTips = (LinearLayout) findViewById(R.id.lin_status_tips);

        // cbxKeyStatus and the three status checkboxes are indicators set from code and are not
        // click targets. cbxKeyStatus mirrors cbxKey, and the other three mark which notice is
        // open.
        cbxKeyStatus = (CheckBox) findViewById(R.id.cbx_key_status);
        imgProtectStatus = (CheckBox) findViewById(R.id.img_protect_status);
        imgRunStatus = (CheckBox) findViewById(R.id.img_run_status);
        imgStatusStatus = (CheckBox) findViewById(R.id.img_status_status);

        cbxKey = (CheckBox) findViewById(R.id.cbx_key);
        // cbxKey uses onCheckedChanged, so the setChecked(false) calls in onClick also run its
        // panel logic.
        cbxKey.setOnCheckedChangeListener(this);
        imgProtect = (ImageView) findViewById(R.id.img_protect);
        imgProtect.setOnClickListener(this);
        imgRun = (ImageView) findViewById(R.id.img_run);
        imgRun.setOnClickListener(this);
        imgStatus = (ImageView) findViewById(R.id.img_status);
        imgStatus.setOnClickListener(this);

        imgMedal = (ImageView) findViewById(R.id.img_medal);
        imgMedal.setOnClickListener(this);
        txtMedalMore = (TextView) findViewById(R.id.txt_medal_more);
        txtMedalMore.setOnClickListener(this);

        txtTodayAvgSpeed = (TextView) findViewById(R.id.txt_today_avg_speed);
        txtTodayKm = (TextView) findViewById(R.id.txt_today_km);
        txtSafeDay = (TextView) findViewById(R.id.txt_safe_day);
        txtTodayTips = (TextView) findViewById(R.id.txt_today_tips);

        txtAvgSpeed = (TextView) findViewById(R.id.txt_avg_speed);
        txtSpeedMax = (TextView) findViewById(R.id.txt_speed_max);
        txtTotalKm = (TextView) findViewById(R.id.txt_total_km);

        imgLock = (ImageView) findViewById(R.id.img_lock);
        imgLock.setOnClickListener(this);
        imgUnlock = (ImageView) findViewById(R.id.img_unlock);
        imgUnlock.setOnClickListener(this);
        imgOneKeyStart = (ImageView) findViewById(R.id.img_one_key_start);
        imgOneKeyStart.setOnClickListener(this);
        imgCancelWarn = (ImageView) findViewById(R.id.img_cancel_warn);
        imgCancelWarn.setOnClickListener(this);
        imgEcarSearch = (ImageView) findViewById(R.id.img_ecar_search);
        imgEcarSearch.setOnClickListener(this);
        imgOpenBag = (ImageView) findViewById(R.id.img_open_bag);
        imgOpenBag.setOnClickListener(this);

        imgEcar = (ImageView) findViewById(R.id.img_ecar);
        imgEcarBottom = (ImageView) findViewById(R.id.img_ecar_bottom);
        imgEcarContrBack = (ImageView) findViewById(R.id.img_ecar_controller);

        linNotice = (LinearLayout) findViewById(R.id.lin_notice);
        imgNoticeType = (ImageView) findViewById(R.id.img_notice_type);
        txtNoticeMsg = (TextView) findViewById(R.id.txt_notice);
        imgNoticeClose = (ImageView) findViewById(R.id.img_notice_close);
        imgNoticeClose.setOnClickListener(this);
        imgInsStatus = (ImageView) findViewById(R.id.img_ins_status);
        imgInsStatus.setOnClickListener(this);
        txtMedalSpeed = (TextView) findViewById(R.id.txt_madel_speed);

        relTip = (RelativeLayout) findViewById(R.id.rel_tip);
        relTip.setOnClickListener(this);
        txtTip = (TextView) findViewById(R.id.txt_tips);

        findViewById(R.id.txt_runinfo_more).setOnClickListener(this);
        relMore = (RelativeLayout) findViewById(R.id.rel_more);
        relMore.setOnClickListener(this);

        // Runs last because initFront needs the text views assigned above; called earlier it would
        // hit null fields.
        initFront();
    }

    /**
     * 初始化字体
     */
    private void initFront() {
        // Typeface.createFromAsset throws if the asset is missing, which would abort view setup.
        // Only the numeric stat texts and the medal speed text get this font.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/numbers.otf");

        txtTodayAvgSpeed.setTypeface(typeFace);  // 平均速度
        txtTodayKm.setTypeface(typeFace);   // 今日里程
        txtSafeDay.setTypeface(typeFace);   // 安全天数
        txtTodayTips.setTypeface(typeFace); // 今日提示

        txtMedalSpeed.setTypeface(typeFace);

    }

    @Override
    public void initData(Bundle savedInstance) {
        // The IMEI keys every vehicle request below. Without one no base-info request runs, so the
        // refresh animation is stopped right here and setEcarStatus shows the offline image.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            ptr.refreshComplete();

            AppContext.showToast("您没有绑定车辆");
            setEcarStatus();
        } else {
            // These three requests are independent and may answer in any order. Both status
            // replies call setEcarStatus, so the image is recomputed by whichever reply comes
            // last.
            initEcarStatus();
            initEcarData();
            initLastInfo();
        }

        // Location, tip, weather and theme load whether or not a vehicle is bound.
        initLocation();
        intTip();
        initWeather();
        initVendorTheme();
    }

    /**
     * Last reported vehicle position, converted from GPS into the map SDK's coordinate system. It
     * stays null until getLastInfo succeeds and is read by the vehicle-search tap.
     */
    private LatLng mLatlng;

    private void initLastInfo() {
        HttpLocationApi.getLastInfo(UserUtil.getIMEI(), new HttpRequestListener<EMLocationEntity>(EMLocationEntity.class) {
            @Override
            public void onResponse(EMLocationEntity response) {
                // getActivity() is null once the fragment is detached, and the converter needs a
                // Context, so late replies are dropped. A reply with status 0 or without an
                // address detail keeps the earlier mLatlng.
                if (getActivity() == null || response.status == 0 || response.Addr == null || response.Addr.Detail == null) {
                    return;
                }
                // 将需要转换的GPS坐标转换成LatLng类型
                LatLng latlng = new LatLng(response.Lat, response.Lng);
                // 初始化坐标转换类
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                converter.from(CoordinateConverter.CoordType.GPS);    // 设置GPS坐标系
                converter.coord(latlng);  // 将需要转换的GPS坐标传进来
                // 获取转换后的经纬度
                mLatlng = converter.convert();
            }
        });
    }

    /**
     * theme初始化
     */
    private void initVendorTheme() {
        // Only the first theme entry's hotline is saved. A reply with another status or no data
        // leaves the stored hotline unchanged.
        HttpUserApi.getTheme(UserUtil.getVendor(), new HttpRequestListener<AppThemeInfo>(AppThemeInfo.class) {
            @Override
            public void onResponse(AppThemeInfo info) {
                if (info.status == 1 && info.data != null && info.data.size() > 0) {
                    UserUtil.saveHotLine1(info.data.get(0).strHotline1);
                }
            }
        });
    }

    /**
     * Built on the thread that constructs the fragment, so its messages and posted runnables run
     * there and can touch views. It hides two transient parts: the order-result overlay and the
     * notice strip with its indicators.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONTROLLER_CALL_BACK) {
                imgEcarContrBack.setVisibility(View.GONE);
            } else if (msg.what == MSG_STATUS_CALL_BACK) {
                // mNoticeVisible is not reset here. A later tap on the same button therefore finds
                // the strip hidden and shows it again, keeping the same kind.
                linNotice.setVisibility(View.GONE);
                imgProtectStatus.setChecked(false);
                imgRunStatus.setChecked(false);
                imgStatusStatus.setChecked(false);
            }
        }
    };
    /**
     * Each sender removes pending messages with the same code before posting, so repeated actions
     * restart the 3 s timer instead of stacking.
     */
    private static final int MSG_CONTROLLER_CALL_BACK = 0;
    private static final int MSG_STATUS_CALL_BACK = 1;

    /**
     * 初始化车辆状态
     */
    private void initEcarStatus() {
        // With a vehicle bound, only this reply ends the pull-to-refresh animation. A reply with
        // any status other than 1 keeps the previous mEcarStatus.
        HttpControllerApi.getBaseInfo(new HttpRequestListener<EMStatusInfo>(EMStatusInfo.class) {
            @Override
            public void onResponse(EMStatusInfo status) {
                ptr.refreshComplete();
                if (status.status == 1) {
                    mEcarStatus = status;
                    setEcarStatus();
                }
            }
        });

        HttpControllerApi.getWarnInfo(new HttpRequestListener<WarnInfo>(WarnInfo.class) {
            @Override
            public void onResponse(WarnInfo warn) {
                // Unlike base info, the reply is stored without a status check, so any parsed
                // reply replaces the previous set.
                mWarnInfo = warn;
                setEcarStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the whole initEcarStatus reruns after 5 s, base info included. This
                // repeats for as long as the request keeps failing and the fragment is attached.
                super.onFailure(statusCode, headers, bytes, throwable);
                AppContext.showToast("网络异常，请重新尝试刷新");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            initEcarStatus();
                        }
                    }
                }, 5 * 1000);
            }
        });

        // Clears the car image when no IMEI is stored at call time. setImageResource(0) leaves the
        // view empty.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            imgEcar.setImageDrawable(null);
            imgEcar.setImageResource(0);
        }
    }

    /**
     * 设置车辆状态
     */
    private void setEcarStatus() {
        // Image priority, first match wins: no IMEI, RunStatus 3, PZBJ status 1, CFBJ status 1,
        // RunStatus 1, then the default image. For example, RunStatus 1 together with CFBJ status
        // 1 shows run_over, not run_normal. With an IMEI but a null mWarnInfo nothing changes, so
        // a base-info reply that arrives before warn info leaves the image as it was.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            imgEcar.setImageResource(R.drawable.image_home_ecar_offline);
        } else if (mWarnInfo != null) {
            if (mEcarStatus != null && mEcarStatus.RunStatus == 3) {
                imgEcar.setImageResource(R.drawable.image_home_ecar_offline);
            } else if (mWarnInfo.PZBJ != null && mWarnInfo.PZBJ.Status == 1) {
                imgEcar.setImageResource(R.drawable.image_home_ecar_ac);
            } else if (mWarnInfo.CFBJ != null && mWarnInfo.CFBJ.Status == 1) {
                imgEcar.setImageResource(R.drawable.image_home_ecar_run_over);
            } else if (mEcarStatus != null && mEcarStatus.RunStatus == 1) {
                imgEcar.setImageResource(R.drawable.image_home_ecar_run_normal);
            } else {
                imgEcar.setImageResource(R.drawable.image_home_ecar);
            }

        }
    }

    /**
     * 小贴士
     */
    private void intTip() {
        // The cached title shows at once so the row is not blank during the request. A successful
        // reply replaces it and updates the cache. A reply without items shows the no-tips text
        // but keeps both the cache and mTipsId.
        txtTip.setText(ServiceUtil.getTipsCache());
        // The arguments 0 and 1 are passed as given, and only the first returned item is used.
        HttpServiceApi.getTips(0, 1, new HttpRequestListener<TipsListResp>(TipsListResp.class) {
            @Override
            public void onResponse(TipsListResp response) {
                if (response.status == 1 && response.data != null && response.data.size() > 0) {
                    mTipsId = response.data.get(0).nId;
                    txtTip.setText("" + response.data.get(0).strTitle);
                    ServiceUtil.cacheTips(response.data.get(0).strTitle);
                } else {
                    txtTip.setText("暂无小贴士");
                }
            }
        });
    }

    private void initEcarData() {
        HttpLocationApi.getRunSum(UserUtil.getIMEI(), new HttpRequestListener<EMRunInfo>(EMRunInfo.class) {
            @Override
            public void onResponse(EMRunInfo response) {
                // The catch covers anything thrown inside updateEcarData, such as from the
                // database access in initRunStats. Views updated before the throw keep their new
                // text.
                try {
                    // Needs both status 1 and code 0; any other reply leaves the figures from the
                    // previous load on screen.
                    if (response.status == 1 && response.code == 0) {
                        updateEcarData(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 更新车辆数据
     */
    private void updateEcarData(EMRunInfo response) {
        // Safe days come from the local database rather than from the reply, and they feed the
        // medal choice.
        int safeDay = initRunStats();
        txtTodayAvgSpeed.setText(DecimalUtil.format1decimal(response.TodayAvgSpeed) + "km/h");
        txtTodayKm.setText(DecimalUtil.format1decimal(response.TodayMileage) + "km");
        // The detail fields repeat today's average speed and mileage; TodayMaxSpeed is shown only
        // here.
        txtAvgSpeed.setText(DecimalUtil.format1decimal(response.TodayAvgSpeed) + "km/h");
        txtSpeedMax.setText(DecimalUtil.format1decimal(response.TodayMaxSpeed) + "km/h");
        txtTotalKm.setText(DecimalUtil.format1decimal(response.TodayMileage) + "km");

        // The medal is chosen from TotalMileage, while the texts above show today's values.
        initMedal(safeDay, response.TodayAvgSpeed, response.TotalMileage);
    }

    /**
     * 徽章
     */
    private void initMedal(int safeDay, double todayAvgSpeed, double totalMileage) {
        // Safe days take priority: 10 or more picks a safe-days medal whatever the mileage. Below
        // 10, mileage decides, and under 10 km the average speed decides. For example, safeDay 3,
        // totalMileage 6 and todayAvgSpeed 45 give speed_70, and safeDay 40 gives safe_30.
        if (safeDay < 10) {
            if (totalMileage < 10) {
                // 10公里以下按平均速度取徽章
                if (todayAvgSpeed <= 40) {
                    imgMedal.setImageResource(R.drawable.icon_run_speed_40);
                } else {
                    imgMedal.setImageResource(R.drawable.icon_run_speed_70);
                }
            } else if (totalMileage >= 10 && totalMileage < 100) {
                imgMedal.setImageResource(R.drawable.icon_run_km_10);
            } else if (totalMileage >= 100 && totalMileage <= 500) {
                imgMedal.setImageResource(R.drawable.icon_run_km_100);
            } else if (totalMileage >= 500 && totalMileage <= 1000) {
                imgMedal.setImageResource(R.drawable.icon_run_km_500);
            } else if (totalMileage >= 1000 && totalMileage <= 5000) {
                imgMedal.setImageResource(R.drawable.icon_run_km_1000);
            } else {
                imgMedal.setImageResource(R.drawable.icon_run_km_5000);
            }
        } else if (safeDay >= 10 && safeDay < 30) {
            imgMedal.setImageResource(R.drawable.icon_run_safe_10);
        } else if (safeDay >= 30 && safeDay < 90) {
            imgMedal.setImageResource(R.drawable.icon_run_safe_30);
        } else if (safeDay >= 90 && safeDay < 180) {
            imgMedal.setImageResource(R.drawable.icon_run_safe_90);
        } else if (safeDay >= 180 && safeDay < 360) {
            imgMedal.setImageResource(R.drawable.icon_run_safe_180);
        } else if (safeDay >= 360) {
            imgMedal.setImageResource(R.drawable.icon_run_safe_360);
        }

    }

    /**
     * 行车统计数据
     */
    private int initRunStats() {
        // Stays 0 when no IMEI is stored, and also on the path that creates the record.
        int safeDay = 0;
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            txtSafeDay.setText("0 天");
        } else {
            // There is one RunStats row per IMEI, holding the start of the safe period in
            // milliseconds.
            RunStats stats = AppContext.getDaoSession().getRunStatsDao().loadByIMEI(UserUtil.getIMEI());
            if (stats == null) {
                // The first visit for an IMEI starts the safe period now. The recursive call then
                // reloads the new row and sets the text, while this call still returns 0.
                stats = new RunStats();
                stats.setImei(UserUtil.getIMEI());
                stats.setSafe_start_time(System.currentTimeMillis());
                AppContext.getDaoSession().getRunStatsDao().insert(stats);
                initRunStats();
            } else {
                // 安全天数
                safeDay = DateUtil.getDaySpace(stats.getSafe_start_time() / 1000, System.currentTimeMillis() / 1000);
                txtSafeDay.setText("" + safeDay + " 天");
            }
        }
        return safeDay;
    }

    /**
     * 初始化地址
     */
    private void initLocation() {
        // The cached city shows first, and a new fix replaces it.
        txtCity.setText(LocationUtil.getCity());
        LocationService.getInstance(getActivity()).requestLocation(new LocationService.ILocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // AMapLocation uses error code 0 for success. A failed fix keeps the cached city
                // and weather and starts no weather query.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    LocationUtil.saveLocation(aMapLocation);
                    txtCity.setText(LocationUtil.getCity());

                    // 获取当前天气
                    initWeather(aMapLocation);
                }
            }
        });
    }

    /**
     * 设置天气
     */
    private void initWeather() {
        // Draws from the cached weather text, so it works before any fix. It is also the drawing
        // step after a live query has stored new values.
        txtWeather.setText(LocationUtil.getWeather() + " " + LocationUtil.getTemperature());
        String weather = LocationUtil.getWeather();
        // Matching is by substring in this order, and the first match wins. If no keyword matches,
        // the icon, background and bottom image keep their previous resources. A text containing
        // both the thunder and rain characters takes the thunder branch, which uses the same rain
        // images.
        if (weather.contains("晴")) {
            imgWeather.setImageResource(R.drawable.icon_weather_sunny);
            imgBg.setImageResource(R.drawable.image_home_bg_sunny);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_bottom);
        } else if (weather.contains("阴")) {
            imgWeather.setImageResource(R.drawable.icon_weather_yin);
            imgBg.setImageResource(R.drawable.image_home_bg_yin);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_bottom);
        } else if (weather.contains("云")) {
            imgWeather.setImageResource(R.drawable.icon_weather_cloud);
            imgBg.setImageResource(R.drawable.image_home_bg_cloud);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_bottom);
        } else if (weather.contains("雷")) {
            imgWeather.setImageResource(R.drawable.icon_weather_rain);
            imgBg.setImageResource(R.drawable.image_home_bg_rain);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_rain);
        } else if (weather.contains("雨")) {
            imgWeather.setImageResource(R.drawable.icon_weather_rain);
            imgBg.setImageResource(R.drawable.image_home_bg_rain);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_rain);
        } else if (weather.contains("雪")) {
            imgWeather.setImageResource(R.drawable.icon_weather_snow);
            imgBg.setImageResource(R.drawable.image_home_bg_snow);
            imgEcarBottom.setImageResource(R.drawable.image_home_ecar_snow);
        }
    }

    /**
     * 天气
     */
    private void initWeather(AMapLocation aMapLocation) {
        // Queries live weather for the fix's city. No forecast is requested, and the forecast
        // callback is empty.
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weather, int rCode) {
                // CODE_AMAP_SUCCESS with a live result is taken as success. The values are cached, then
                // drawn through the cached-value overload, which keeps one rendering path.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && weather != null && weather.getLiveResult() != null) {
                    LocalWeatherLive weatherlive = weather.getLiveResult();
                    LogUtil.e("--->" + weatherlive.getReportTime() + "发布");
                    LogUtil.e("--->" + weatherlive.getWeather());
                    LogUtil.e("--->" + weatherlive.getTemperature() + "℃");
                    LogUtil.e("--->" + weatherlive.getWindDirection() + "风" + weatherlive.getWindPower() + "级");

                    // The temperature is cached with the degree sign already appended, so
                    // initWeather shows it as is.
                    LocationUtil.saveWeather(weatherlive.getWeather());
                    LocationUtil.saveTemperature(weatherlive.getTemperature() + "℃");
                    initWeather();
                } else {
                    LogUtil.e("weather error");
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's handler runs first for every tap.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rel_msg) {   // 消息
            startActivity(getActivity(), MessageActivity.class);
        } else if (id == R.id.img_lock) {   // 设防
            // Orders are string codes plus a value string. control() checks binding and online
            // state before it sends anything.
            control("1107", "");
        } else if (id == R.id.img_unlock) { // 撤防
            control("1108", "");
        } else if (id == R.id.img_one_key_start) {  // 一键启动设置
            control("1105", "");
        } else if (id == R.id.img_cancel_warn) {    // 取消报警
            control("1107", "");
        } else if (id == R.id.img_ecar_search) {    // 寻找车辆
            if (TextUtils.isEmpty(UserUtil.getIMEI())) {
                showUnBindInfo("您还未绑定车辆");
            } else {
                // The search order goes out before the position check, so it is sent even when
                // mLatlng is null and no track screen opens.
                control("1047", "1");
                if (mLatlng == null) {
                    AppContext.showToast("无法获取车辆信息，请重新刷新获取");
                } else {
                    Bundle bundle = new Bundle();
                    // The position is passed to the track screen as the lat and lng doubles of the
                    // bundle.
                    if (mLatlng == null) {
                        bundle.putDouble("lat", 0);
                        bundle.putDouble("lng", 0);
                    } else {
                        bundle.putDouble("lat", mLatlng.latitude);
                        bundle.putDouble("lng", mLatlng.longitude);
                    }

                    startActivity(getActivity(), ElectroMobileTrackActivity.class, bundle);
                }
            }
        } else if (id == R.id.img_open_bag) {   // 一键开坐桶
            control("1106", "1");
        } else if (id == R.id.txt_medal_more || id == R.id.img_medal) { // 徽章墙
            startActivity(getActivity(), UserMadelActivity.class);
        } else if (id == R.id.rel_tip) {    // 小贴士
            // Without a tip id the tap is ignored.
            if (!TextUtils.isEmpty(mTipsId)) {
                String url = "http://smartkey.example/smartkey/web/tips/details.html?nId=" + mTipsId;
                Bundle bundle = new Bundle();
                // The web screen reads its title and address from the keys intent_web_title and
                // intent_web_url.
                bundle.putString("intent_web_title", "小贴士");
                bundle.putString("intent_web_url", url);
                startActivity(getActivity(), WebActivity.class, bundle);
            }
        } else if (id == R.id.rel_more) {   // 更多 查看行车统计数据
            startActivity(getActivity(), ElectroMobileDataActivity.class);
        } else if (id == R.id.img_protect) { // 保险
            onInsAction();
            // Unchecking cbxKey fires onCheckedChanged, which hides the key panel and clears its
            // indicator.
            if (cbxKey.isChecked()) {
                cbxKey.setChecked(false);
            }
        } else if (id == R.id.img_notice_close) {
            linNotice.setVisibility(View.GONE);
        } else if (id == R.id.img_ins_status) {
            linNotice.setVisibility(View.GONE);
            // The target screen depends on UserUtil.isUserInsExist().
            startActivity(getActivity(), UserUtil.isUserInsExist() ? UserInsuranceActivity.class : UserInsNoneActivity.class);
        } else if (id == R.id.img_status) {
            onEcarStatusAction();
            if (cbxKey.isChecked()) {
                cbxKey.setChecked(false);
            }
            // This also hides the panel if it is visible while cbxKey is already unchecked.
            if (linKey.getVisibility() == View.VISIBLE) {
                linKey.setVisibility(View.GONE);
            }
        } else if (id == R.id.img_run) {
            onRunStatusAction();
            if (cbxKey.isChecked()) {
                cbxKey.setChecked(false);
            }
        }
    }

    // 当前显示的提示类型：2 保险，3 行驶状况，4 车辆状态，0 无
    private int mNoticeVisible = 0;

    /**
     * 行驶状况
     */
    private void onRunStatusAction() {
        // Notice priority: collision, rollover, overspeed, then the DDLTX text while running, then
        // the all-clear. A running car without a DDLTX entry gets the all-clear.
        if(TextUtils.isEmpty(UserUtil.getIMEI())){
            showUnBindInfo("您还未绑定车辆");
        }else if (mWarnInfo == null) {
            AppContext.showToast("服务器繁忙,请稍后刷新再试");
        } else {
            // Each flag counts only at Status 1; a non-null entry with any other status falls
            // through. The DDLTX text is shown only while RunStatus is 1.
            if (mWarnInfo.PZBJ != null && mWarnInfo.PZBJ.Status == 1) {
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_run_hit);
                txtNoticeMsg.setText("车辆发生碰撞，赶快看一下");
            } else if (mWarnInfo.CFBJ != null && mWarnInfo.CFBJ.Status == 1) {
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_status_over);
                txtNoticeMsg.setText("车辆侧翻了，赶快看一下");
            } else if (mWarnInfo.CSBJ != null && mWarnInfo.CSBJ.Status == 1) {
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_status_normal);
                txtNoticeMsg.setText("超速行驶，请注意安全");
            } else if (mEcarStatus != null && mEcarStatus.RunStatus == 1 && mWarnInfo.DDLTX != null) {
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_run_normal);
                txtNoticeMsg.setText("" + mWarnInfo.DDLTX.Text);
            } else {
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_status_normal);
                txtNoticeMsg.setText("安全行驶，请继续保持");
            }
            // INVISIBLE hides the insurance button but keeps its space in the strip; only the
            // insurance notice shows it.
            imgInsStatus.setVisibility(View.INVISIBLE);
            // Toggle rule: a tap of the kind already shown flips the strip, and a tap of another
            // kind always shows it. For example, a run tap shows the strip with kind 3, a second
            // run tap hides it and sets 0, and a status tap then shows it with kind 4.
            if (mNoticeVisible == 3) {
                linNotice.setVisibility(linNotice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mNoticeVisible = (linNotice.getVisibility() == View.VISIBLE ? 3 : 0);
            } else {
                linNotice.setVisibility(View.VISIBLE);
                mNoticeVisible = 3;
            }

            imgProtectStatus.setChecked(false);
            // Only this notice's indicator is checked, and only while the strip is visible.
            imgRunStatus.setChecked(linNotice.getVisibility() == View.VISIBLE);
            imgStatusStatus.setChecked(false);
            // Restarting the 3 s timer gives the latest notice its full time on screen.
            mHandler.removeMessages(MSG_STATUS_CALL_BACK);
            mHandler.sendEmptyMessageDelayed(MSG_STATUS_CALL_BACK, 3 * 1000);
        }
    }

    /**
     * 车辆状态操作
     */
    private void onEcarStatusAction() {
        if(TextUtils.isEmpty(UserUtil.getIMEI())){
            showUnBindInfo("您还未绑定车辆");
        }else if (mWarnInfo == null) {
            AppContext.showToast("服务器繁忙,请稍后刷新再试");
        } else {
            // Text priority is GYCDBJ, then DYJQBLBJ, then DPDYDBJ or NBDCDYD, else the all-clear,
            // each at Status 1. The icon is the same in every case.
            if (mWarnInfo.GYCDBJ != null && mWarnInfo.GYCDBJ.Status == 1) {
                txtNoticeMsg.setText("非法充电，请使用原厂充电器充电");
            } else if (mWarnInfo.DYJQBLBJ != null && mWarnInfo.DYJQBLBJ.Status == 1) {
                txtNoticeMsg.setText("电瓶供电不稳定");
            } else if ((mWarnInfo.DPDYDBJ != null && mWarnInfo.DPDYDBJ.Status == 1)
                    || (mWarnInfo.NBDCDYD != null && mWarnInfo.NBDCDYD.Status == 1)) {
                txtNoticeMsg.setText("电源异常");
            } else {
                txtNoticeMsg.setText("车况良好，请继续保持");
            }
            imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_power);
            imgInsStatus.setVisibility(View.INVISIBLE);
            if (mNoticeVisible == 4) {
                linNotice.setVisibility(linNotice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mNoticeVisible = (linNotice.getVisibility() == View.VISIBLE ? 4 : 0);
            } else {
                linNotice.setVisibility(View.VISIBLE);
                mNoticeVisible = 4;
            }
            imgProtectStatus.setChecked(false);
            imgRunStatus.setChecked(false);
            imgStatusStatus.setChecked(linNotice.getVisibility() == View.VISIBLE);
            mHandler.removeMessages(MSG_STATUS_CALL_BACK);
            mHandler.sendEmptyMessageDelayed(MSG_STATUS_CALL_BACK, 3 * 1000);
        }
    }

    /**
     * 保险
     */
    private void onInsAction() {
        if(TextUtils.isEmpty(UserUtil.getIMEI())){
            showUnBindInfo("您还未绑定车辆");
        }else {
            if (UserUtil.isUserInsExist()) {
                // With insurance, the anti-theft text appears only for RunStatus 2 with SetGuard
                // 0. A null mEcarStatus gives the protected text.
                if (mEcarStatus != null && mEcarStatus.RunStatus == 2 && mEcarStatus.SetGuard == 0) {
                    txtNoticeMsg.setText("车辆未设防，容易被盗");
                    imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_fangdao);
                } else {
                    txtNoticeMsg.setText("芯钥匙正在保护您的爱车");
                    imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_anquan);
                }
                imgInsStatus.setImageResource(R.drawable.icon_home_ins_none);
            } else {
                txtNoticeMsg.setText("车辆未获取保险，点击获取");
                imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_fangdao);
                imgInsStatus.setImageResource(R.drawable.icon_home_ins_has);
            }
            // The button is shown only for this notice kind; its tap in onClick opens the
            // insurance screens.
            imgInsStatus.setVisibility(View.VISIBLE);
            // Same toggle rule as the other notices, using kind 2.
            if (mNoticeVisible == 2) {
                linNotice.setVisibility(linNotice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mNoticeVisible = (linNotice.getVisibility() == View.VISIBLE ? 2 : 0);
            } else {
                linNotice.setVisibility(View.VISIBLE);
                mNoticeVisible = 2;
            }
            imgProtectStatus.setChecked(linNotice.getVisibility() == View.VISIBLE);
            imgRunStatus.setChecked(false);
            imgStatusStatus.setChecked(false);
            mHandler.removeMessages(MSG_STATUS_CALL_BACK);
            mHandler.sendEmptyMessageDelayed(MSG_STATUS_CALL_BACK, 3 * 1000);
        }

    }

    private void control(final String order, String val) {
        if(TextUtils.isEmpty(UserUtil.getIMEI())){
            showUnBindInfo("您还未绑定车辆");
        }else {
            // A null mEcarStatus, before the first base-info reply, is treated like RunStatus 3,
            // so no request is sent.
            if (mEcarStatus == null || mEcarStatus.RunStatus == 3) {
                showUnBindInfo("车辆不在线");
            } else {
                HttpControllerApi.controlEM(order, val, new HttpRequestListener<ControCallBack>(ControCallBack.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The search order gets its own loading text. This listener does not hide
                        // the loading view.
                        if (order.equals("1047")) {
                            showLoading(getActivity(), "寻车中...");
                        } else {
                            showLoading(getActivity());
                        }
                    }

                    @Override
                    public void onResponse(ControCallBack response) {
                        // All three success flags are required; otherwise the server's message is
                        // shown as a toast. An order code not in the switch still shows the
                        // overlay, with whatever image it last had.
                        if (response.status == 1 && response.code == 0 && response.IsSuccess) {
                            switch (order) {
                                case "1107":  // 设防
                                    imgEcarContrBack.setImageResource(R.drawable.icon_ecar_controller_shefang);
                                    break;
                                case "1108":  // 撤防
                                    imgEcarContrBack.setImageResource(R.drawable.icon_ecar_controller_chefang);
                                    break;
                                case "1105":  // 一键启动
                                    imgEcarContrBack.setImageResource(R.drawable.icon_ecar_controller_qidong);
                                    break;
                                case "1047":  // 寻找车辆
                                    imgEcarContrBack.setImageResource(R.drawable.icon_ecar_controller_xunzhaocheliang);
                                    break;
                                case "1106":  // 一键开坐桶
                                    imgEcarContrBack.setImageResource(R.drawable.icon_ecar_controller_kaiqihoubeixiang);
                                    break;
                            }
                            imgEcarContrBack.setVisibility(View.VISIBLE);
                            // Removing the pending hide first restarts the 3 s timer, so a second
                            // order does not cut the new overlay short.
                            mHandler.removeMessages(MSG_CONTROLLER_CALL_BACK);
                            mHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_CALL_BACK, 3 * 1000);
                        } else {
                            AppContext.showToast(response.Msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 提示信息
     */
    private void showUnBindInfo(String info) {
        // Uses the notice strip without changing mNoticeVisible or the indicator checkboxes. The
        // next toggle decision therefore still depends on the kind shown before.
        txtNoticeMsg.setText(info);
        imgNoticeType.setImageResource(R.drawable.icon_home_notice_type_kefu);
        imgInsStatus.setVisibility(View.GONE);
        linNotice.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_STATUS_CALL_BACK);
        mHandler.sendEmptyMessageDelayed(MSG_STATUS_CALL_BACK, 3 * 1000);
    }

    /**
     * 芯钥匙
     */
    protected ImageView imgBg, imgMsg, imgStatus, imgProtect, imgRun, imgMedal;
    protected TextView txtMedalMore;
    protected RelativeLayout relTitle;
    protected RelativeLayout relMsg;
    protected LinearLayout relWeather;
    protected ImageView imgWeather;
    protected TextView txtCity, txtWeather;
    protected LinearLayout linKey;
    protected FrameLayout layoutStatus;
    protected LinearLayout controller;
    protected LinearLayout linStatusTips;
    /**
     * Protected, so subclasses and classes in the package can reach them. All of them are bound in
     * initView.
     */
    protected CheckBox cbxKey, cbxKeyStatus, imgProtectStatus, imgRunStatus, imgStatusStatus;
    protected TextView txtTodayAvgSpeed, txtTodayKm, txtSafeDay, txtTodayTips;
    protected TextView txtAvgSpeed, txtSpeedMax, txtTotalKm;
    protected TextView txtMsgNotice;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only cbx_key is wired to this listener. Opening the key panel clears the three notice
        // indicators but leaves the notice strip itself as it is.
        if (id == R.id.cbx_key) {
            cbxKeyStatus.setChecked(isChecked);
            if (isChecked) {
                linKey.setVisibility(View.VISIBLE);
                imgProtectStatus.setChecked(false);
                imgRunStatus.setChecked(false);
                imgStatusStatus.setChecked(false);
            } else {
                linKey.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No RadioGroup is wired to this fragment in initView.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The action string must match the sender's broadcast. Because it is unregistered in
        // onStop, warnings update this screen only while the fragment is started.
        IntentFilter filter = new IntentFilter("receive_message_warn");
        getActivity().registerReceiver(receiver, filter);

        // Refreshes the safe-day text and the unread badge each time the fragment starts again.
        initRunStats();
        initUnReadMsg();
    }

    /**
     * 未读消息
     */
    private void initUnReadMsg() {
        // Counts unread warnings for the current IMEI in the local database; a count of zero hides
        // the badge.
        long count = AppContext.getDaoSession().getWarnDao().countUnRead(UserUtil.getIMEI());
        LogUtil.e("--->" + count);
        if (count > 0) {
            txtMsgNotice.setText(count + "");
            txtMsgNotice.setVisibility(View.VISIBLE);
        } else {
            txtMsgNotice.setVisibility(View.GONE);
        }
    }

    /**
     * The intent's extras are not read. The newest row in the warn table is loaded instead, so
     * this depends on the warning being stored before the broadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initUnReadMsg();

            // Created empty so a pushed warning can be kept before the first getWarnInfo reply.
            // Once it exists, the notice methods no longer show the busy toast.
            if (mWarnInfo == null) {
                mWarnInfo = new WarnInfo();
            }
            Warn warn = AppContext.getDaoSession().getWarnDao().loadLastWarn();
            String warnType = warn.getType();
            switch (warnType) {
                case "PZBJ":  // 碰撞报警
                    if (mWarnInfo.PZBJ == null) {
                        mWarnInfo.PZBJ = new WarnInfo.PZBJEntity();
                    }
                    // The stored value is parsed as an int into Status, and the stored content
                    // goes into Text.
                    mWarnInfo.PZBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.PZBJ.Text = warn.getContent();
                    // PZBJ and CFBJ change the car image, so setEcarStatus redraws it;
                    // initRunStats refreshes the safe-day text.
                    setEcarStatus();
                    initRunStats();
                    break;
                case "CFBJ":  // 侧翻报警
                    if (mWarnInfo.CFBJ == null) {
                        mWarnInfo.CFBJ = new WarnInfo.CFBJEntity();
                    }
                    mWarnInfo.CFBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.CFBJ.Text = warn.getContent();
                    setEcarStatus();
                    initRunStats();
                    break;
                case "GYCDBJ":  // 非法充电报警
                    if (mWarnInfo.GYCDBJ == null) {
                        mWarnInfo.GYCDBJ = new WarnInfo.GYCDBJEntity();
                    }
                    mWarnInfo.GYCDBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.GYCDBJ.Text = warn.getContent();
                    // These types call onEcarStatusAction, which follows its toggle rule: if the
                    // status notice is already shown, this call hides it.
                    onEcarStatusAction();
                    break;
                case "DYJQBLBJ":  // 电瓶供电不稳定
                    if (mWarnInfo.DYJQBLBJ == null) {
                        mWarnInfo.DYJQBLBJ = new WarnInfo.DYJQBLBJEntity();
                    }
                    mWarnInfo.DYJQBLBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.DYJQBLBJ.Text = warn.getContent();
                    onEcarStatusAction();
                    break;
                case "DDLTX":
                    if (mWarnInfo.DDLTX == null) {
                        mWarnInfo.DDLTX = new WarnInfo.DDLTXEntity();
                    }
                    mWarnInfo.DDLTX.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.DDLTX.Text = warn.getContent();
                    onEcarStatusAction();
                    break;
                case "DPDYDBJ":  // 电瓶电压低
                    if (mWarnInfo.DPDYDBJ == null) {
                        mWarnInfo.DPDYDBJ = new WarnInfo.DPDYDBJEntity();
                    }
                    mWarnInfo.DPDYDBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.DPDYDBJ.Text = warn.getContent();
                    onEcarStatusAction();
                    break;
                case "NBDCDYD":  // 内部电池电压低
                    if (mWarnInfo.NBDCDYD == null) {
                        mWarnInfo.NBDCDYD = new WarnInfo.NBDCDYDEntity();
                    }
                    mWarnInfo.NBDCDYD.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.NBDCDYD.Text = warn.getContent();
                    onEcarStatusAction();
                    break;
                case "CSBJ":  // 超速报警
                    if (mWarnInfo.CSBJ == null) {
                        mWarnInfo.CSBJ = new WarnInfo.CSBJEntity();
                    }
                    // Stored only; the run notice reads it on its next tap.
                    mWarnInfo.CSBJ.Status = Integer.parseInt(warn.getValue());
                    mWarnInfo.CSBJ.Text = warn.getContent();
                    break;
                // For this type and the ones after it, only Text is stored and nothing is redrawn.
                case "JGBJ":
                    if (mWarnInfo.JGBJ == null) {
                        mWarnInfo.JGBJ = new WarnInfo.JGBJEntity();
                    }
                    mWarnInfo.JGBJ.Text = warn.getContent();
                    break;
                case "CGBJ":
                    if (mWarnInfo.CGBJ == null) {
                        mWarnInfo.CGBJ = new WarnInfo.CGBJEntity();
                    }
                    mWarnInfo.CGBJ.Text = warn.getContent();
                    break;
                case "STBJ":
                    if (mWarnInfo.STBJ == null) {
                        mWarnInfo.STBJ = new WarnInfo.STBJEntity();
                    }
                    mWarnInfo.STBJ.Text = warn.getContent();
                    break;
                case "CLZDBJ":
                    if (mWarnInfo.CLZDBJ == null) {
                        mWarnInfo.CLZDBJ = new WarnInfo.CLZDBJEntity();
                    }
                    mWarnInfo.CLZDBJ.Text = warn.getContent();
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a pending retry of initEcarStatus and the notice timers.
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Status screen that shows the current city and live weather, fires two controller requests and
 * opens detail or check screens from its buttons. initView binds the check button to its own
 * listener and four buttons to this fragment's onClick. initData(Bundle) then shows the stored
 * city and asks LocationService for a fix; a good fix is saved, the city label is refreshed and an
 * asynchronous weather query starts. The two HTTP requests run from initData(Bundle) and again on
 * every onStart. Location and weather results arrive through callbacks that write straight into
 * txtCity and txtWeather.
 */
package cn.melbemex.smartkey.ui.fragment.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.EMStatusInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.api.HttpSimpleRequestListener;
import cn.melbemex.smartkey.http.impl.HttpControllerApi;
import cn.melbemex.smartkey.service.LocationService;
import cn.melbemex.smartkey.ui.activity.controller.ControllerDetailActivity;
import cn.melbemex.smartkey.ui.activity.controller.ElectroMobileCheckActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.common.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ElectroMobileStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ElectroMobileStatusFragment extends BaseFragment {

    private TextView txtCity;
    private TextView txtWeather;

    public static ElectroMobileStatusFragment newInstance() {
        return new ElectroMobileStatusFragment();
    }

    public ElectroMobileStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_electro_mobile_status);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getActivity(), ElectroMobileCheckActivity.class);
            }
        });
        // The fragment itself is the listener here, so these taps reach the onClick override
        // below.
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtWeather = (TextView) findViewById(R.id.txt_weather);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Location runs first so the saved city is on screen before the requests are sent.
        initLocation();
        initData();
    }

    /**
     * Overloads the lifecycle initData(Bundle) with a no-argument version that onStart can also
     * call. The callbacks as written set no views: the base info one only tests status == 1, and
     * the warn info one has an empty body.
     */
    private void initData() {
        HttpControllerApi.getBaseInfo(new HttpRequestListener<EMStatusInfo>(EMStatusInfo.class) {
            @Override
            public void onResponse(EMStatusInfo status) {
                if(status.status == 1){

                }
            }
        });

        HttpControllerApi.getWarnInfo(new HttpSimpleRequestListener() {
            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void initLocation() {
        // Fills the label at once from stored data; the callback overwrites it if a new fix
        // succeeds.
        txtCity.setText(LocationUtil.getCity());
        LocationService.getInstance(getActivity()).requestLocation(new LocationService.ILocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a non-null fix with error code 0 is used. Otherwise the stored location,
                // the city label and the weather are all left as they were.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    LocationUtil.saveLocation(aMapLocation);
                    txtCity.setText(LocationUtil.getCity());
                    initWeather(aMapLocation);
                }
            }
        });
    }

    /**
     * Sends the two requests again every time the fragment starts, in addition to the call from
     * initData(Bundle).
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void initWeather(AMapLocation aMapLocation) {
        // Asks for live weather, not a forecast, using the city name of the new fix; the forecast
        // callback below has an empty body.
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weather, int rCode) {
                // Only CODE_AMAP_SUCCESS with a live result updates the text. Anything else is
                // only logged.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && weather != null && weather.getLiveResult() != null) {
                    LocalWeatherLive weatherlive = weather.getLiveResult();
                    LogUtil.e("--->" + weatherlive.getReportTime() + "发布");
                    LogUtil.e("--->" + weatherlive.getWeather());
                    LogUtil.e("--->" + weatherlive.getTemperature() + "℃");
                    LogUtil.e("--->" + weatherlive.getWindDirection() + "风" + weatherlive.getWindPower() + "级");
                    // Example: a condition and a temperature of 25 show as two lines, the
                    // condition and then 25℃.
                    txtWeather.setText(weatherlive.getWeather() + "\n" + weatherlive.getTemperature() + "℃");
                } else {
                    LogUtil.e("weather error");
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        mweathersearch.setQuery(mquery);
        // The search is asynchronous, so txtWeather changes only later, when onWeatherLiveSearched
        // runs.
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the button ids below are checked.
        super.onClick(v);

        // All four buttons open the same ControllerDetailActivity with no extras, so the screen it
        // opens is not told which button was pressed.
        switch (v.getId()) {
            case R.id.btn_1:
                startActivity(getActivity(), ControllerDetailActivity.class);
                break;
            case R.id.btn_2:
                startActivity(getActivity(), ControllerDetailActivity.class);
                break;
            case R.id.btn_3:
                startActivity(getActivity(), ControllerDetailActivity.class);
                break;
            case R.id.btn_4:
                startActivity(getActivity(), ControllerDetailActivity.class);
                break;
        }
    }

}

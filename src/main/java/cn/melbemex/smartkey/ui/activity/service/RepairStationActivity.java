/*
 * Finds repair stations by keyword near the user's location and shows the results either on a map
 * or in a list. Both fragments live in one container and are swapped by hide and show, so each
 * keeps its state and both get every non-empty result. A single text view serves as both the
 * search button and the map/list toggle, and its current text decides which action a tap runs.
 */
package cn.melbemex.smartkey.ui.activity.service;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.service.ServiceStationList;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpServiceApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.fragment.service.repair.RepairStationListFragment;
import cn.melbemex.smartkey.ui.fragment.service.repair.RepairStationMapFragment;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.UItools;

import java.util.List;

import org.apache.http.Header;

public class RepairStationActivity extends BaseActivity

{
    protected ImageView btnReturn;
    protected EditText edtSearch;
    protected TextView txtType;
    /**
     * Records which fragment is visible, and only onSwitchDisplayTypeAction flips it.
     */
    private int mCurrDisplayType = REPAIR_STATION_MAP; // 地图或者列表
    private static final int REPAIR_STATION_MAP = 0;
    private static final int REPAIR_STATION_LIST = 1;
    RepairStationMapFragment mMapFragment;
    RepairStationListFragment mListFragment;

    // 点击搜索后赋值
    private List<ServiceStationList.ServiceStation> mStations;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_repair_station);
    }

    @Override
    protected void initView() {
        btnReturn = (ImageView) findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(this);

        edtSearch = (EditText) findViewById(R.id.edt_search);
        txtType = (TextView) findViewById(R.id.txt_type);
        txtType.setOnClickListener(this);

        // Typing any text turns the action label into search; clearing the box restores whichever
        // label setSearchBtn picks from the last results.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    txtType.setText("搜索");
                } else
                    setSearchBtn();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The map is added shown and the list is added hidden in one transaction, which the toggle
        // relies on since it only hides and shows them.
        mMapFragment = RepairStationMapFragment.newInstance("", "");
        mListFragment = RepairStationListFragment.newInstance("", "");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, mMapFragment).show(mMapFragment);
        ft.add(R.id.fragment_container, mListFragment).hide(mListFragment).commit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.txt_type:
                // The label text is the state: the search label runs a query with the keyboard
                // hidden, and any other label toggles the view.
                if (txtType.getText().toString().equals("搜索")) {
                    UItools.hideSoftInput(mContext);
                    onSearchAction();
                } else {
                    onSwitchDisplayTypeAction();
                }
                break;

            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void onSearchAction() {
        String key = edtSearch.getText().toString();
        if (TextUtils.isEmpty(key)) {
            AppContext.showToast("请输入查询关键字");
        } else {

            // Along with the keyword, the query sends the current longitude, latitude, province
            // and city, plus the user's vendor.
            HttpServiceApi.getServiceSpotByName(key, LocationUtil.getLon(), LocationUtil.getLat(),
                    LocationUtil.getProvince(), LocationUtil.getCityName(),
                    UserUtil.getVendor(), new HttpRequestListener<ServiceStationList>(ServiceStationList.class) {

                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading(mContext);
                        }

                        @Override
                        public void onResponse(ServiceStationList response) {
                            // The list is stored even when empty, but the fragments are updated
                            // only with a non-empty list, so they keep the stations they last
                            // showed.
                            if (response.status == 1 && response.data != null) {
                                mStations = response.data;

                                if (mStations.size() > 0) {
                                    // With stations now stored, setSearchBtn swaps the label from
                                    // search back to the toggle.
                                    setSearchBtn();
                                    mMapFragment.setStations(mStations);
                                    mListFragment.setStations(mStations);
                                } else {
                                    AppContext.showToast("没有查看到相关维修站");
                                }
                            } else {
                                AppContext.showToast("" + response.msg);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            // Transport failures show a generic toast after the base handler runs.
                            RepairStationActivity.this.showToast("接口异常");
                        }
                    });
        }
    }

    private void onSwitchDisplayTypeAction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The label names the view a tap switches to: list while the map shows, and map while the
        // list shows.
        if (mCurrDisplayType == REPAIR_STATION_MAP) {
            ft.hide(mMapFragment).show(mListFragment).commit();
            mCurrDisplayType = REPAIR_STATION_LIST;
            txtType.setText("地图");
        } else {
            ft.hide(mListFragment).show(mMapFragment).commit();
            mCurrDisplayType = REPAIR_STATION_MAP;
            txtType.setText("列表");
        }
    }

    // 重置搜索
    private void setSearchBtn() {
        // With no stored stations the label stays on search, so a tap with an empty box only shows
        // the keyword toast.
        if (mStations == null || mStations.size() == 0) {
            txtType.setText("搜索");
        } else {
            if (mCurrDisplayType == REPAIR_STATION_MAP) {
                txtType.setText("列表");
            } else {
                txtType.setText("地图");
            }
        }
    }
}

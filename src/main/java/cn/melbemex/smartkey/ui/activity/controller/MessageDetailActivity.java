/*
 * Shows one stored warning. onActivityCreate sets the layout whose views initView and initData
 * look up. initData loads the Warn, fills the text views and starts an asynchronous reverse
 * geocode, whose callback adds the address line when it arrives. The delete button removes the row
 * and closes the screen.
 */
package cn.melbemex.smartkey.ui.activity.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.ui.activity.BaseActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 消息详情: the stored Warn whose id comes as "msg_id", with its address looked up as in
 * WarnActivity, and a delete button.
 */
public class MessageDetailActivity extends BaseActivity {

    private Warn mWarn;
    private TextView txtLocation;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initView() {
        initTitle("消息详情");
        txtLocation = (TextView) findViewById(R.id.txt_location);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Loads by primary key through the session, so a Warn already loaded in this session comes
        // back as the same object.
        mWarn = AppContext.getDaoSession().getWarnDao().load(getIntent().getLongExtra("msg_id", 0));
        ((TextView) findViewById(R.id.txt_msg_title)).setText(mWarn.getTitle());
        ((TextView) findViewById(R.id.txt_time)).setText(mWarn.getTimestamp());
        ((TextView) findViewById(R.id.txt_content)).setText(mWarn.getContent());

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // The address line changes only on success with a non-null formatted address; on
                // any failure the view keeps its layout text.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    txtLocation.setText("车辆位置：" + result.getRegeocodeAddress().getFormatAddress());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // 10 is the search radius around the point. GeocodeSearch.AMAP declares the stored
        // coordinates to be in AMap's system, so no conversion is requested.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                new LatLonPoint(mWarn.getLatitude(), mWarn.getLongitude()), 10, GeocodeSearch.AMAP));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_delete) {
            // Deletes by the entity's id, so the row is removed whatever its other fields hold.
            AppContext.getDaoSession().getWarnDao().delete(mWarn);
            AppContext.showToast("删除成功");
            finish();
        }
    }
}

/*
 * Lists the rider's trips between a start and an end date and opens a replay of the chosen trip.
 * initData sets the range to the last 24 hours, wires two date pickers and loads the trips.
 * onDateSet checks each new pick and, if it is valid, stores it and reloads. startTime and endTime
 * hold the range, and both the request and the confirm button's extras use them. Tapping a row
 * hands that trip's endpoints and times to TrackPlay2Activity, and TravelAdapter shows each trip
 * as a time span and a start address.
 */
package cn.melbemex.smartkey.ui.activity.location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.em.TravelListEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.adapter.common.CommonAdapter;
import cn.melbemex.smartkey.ui.widget.datetimepicker.date.DatePickerDialog;
import cn.melbemex.smartkey.utils.common.DateUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电动车轨迹回放
 */
public class ElectroMobileTrackPlayBackActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener {

    protected TextView txtStartDate;
    protected TextView txtEndDate;
    /**
     * Held in seconds, as initData divides currentTimeMillis by 1000. Values from
     * DateUtil.getDateTime are stored and compared alongside these, so they must be in the same
     * unit.
     */
    private long startTime;// 起始时间
    private long endTime; // 结束时间
    private ListView lvTracks;
    private TravelAdapter mTrackAdapter;
    protected TextView txtEmpty;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_electro_mobile_track_play_back);
    }

    @Override
    protected void initView() {
        initTitle("轨迹回放");
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        lvTracks = (ListView) findViewById(R.id.lv_tracks);
        mTrackAdapter = new TravelAdapter(this);
        lvTracks.setAdapter(mTrackAdapter);
        lvTracks.setOnItemClickListener(this);
        txtEmpty = (TextView) findViewById(R.id.txt_empty);
    }


    @Override
    protected void initData(Bundle savedInstance) {
        endTime = System.currentTimeMillis() / 1000;
        // 86400 seconds is one day, so the default range covers the past 24 hours up to now.
        startTime =  System.currentTimeMillis() / 1000 - 86400;
        txtStartDate.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd"));
        txtEndDate.setText(DateUtil.formatDate(endTime, "yyyy-MM-dd"));

        findViewById(R.id.rel_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker takes a zero-based month, hence DateUtil's month minus one; onDateSet
                // adds the one back before building the time.
                DatePickerDialog startDatePickerDialog = DatePickerDialog
                        .newInstance(ElectroMobileTrackPlayBackActivity.this,
                        DateUtil.getYear(startTime),
                        DateUtil.getMonth(startTime) - 1,
                        DateUtil.getDay(startTime), false);
                startDatePickerDialog.setVibrate(false);
                // Start dates can go back to 2015 and end dates only to 2016, both up to the
                // current year.
                startDatePickerDialog.setYearRange(2015,
                        DateUtil.getYear());
                startDatePickerDialog.setCloseOnSingleTapDay(false);
                // onDateSet uses this tag to tell this dialog from the end-date one, so the two
                // strings must match.
                startDatePickerDialog.show(getSupportFragmentManager(),
                        "StartDatePicker");
            }
        });

        findViewById(R.id.rel_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog endDatePickerDialog = DatePickerDialog
                        .newInstance(ElectroMobileTrackPlayBackActivity.this,
                                DateUtil.getYear(endTime),
                                DateUtil.getMonth(endTime) - 1,
                                DateUtil.getDay(endTime), false);
                endDatePickerDialog.setVibrate(false);
                endDatePickerDialog.setYearRange(2016,
                        DateUtil.getYear());
                endDatePickerDialog.setCloseOnSingleTapDay(false);
                endDatePickerDialog.show(getSupportFragmentManager(),
                        "EndDatePicker");
            }
        });
        loadTravelData(startTime, endTime);
    }

    /**
     * Sends the range to the server and refreshes the list. A reply with status 1 and a non-empty
     * list replaces the adapter data and hides the empty label. An empty list clears the adapter
     * and shows the empty label. A status other than 1 or a null list does the same and also shows
     * a data-error toast.
     */
    private void loadTravelData(long start, long end) {
        HttpLocationApi.getTravel(start, end, new HttpRequestListener<TravelListEntity>(TravelListEntity.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(TravelListEntity response) {
                if(response.status == 1 && response.data != null) {
                    if(response.data.size() > 0) {
                        mTrackAdapter.setData(response.data);
                        txtEmpty.setVisibility(View.GONE);
                    } else {
                        txtEmpty.setVisibility(View.VISIBLE);
                        mTrackAdapter.clearData();
                    }
                } else {
                    AppContext.showToast("数据异常");
                    txtEmpty.setVisibility(View.VISIBLE);
                    mTrackAdapter.clearData();
                }
            }
        });
    }



    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        long time;
        time = DateUtil.getDateTime(year, month + 1, day, 0, 0);
        long start = startTime;
        long end = endTime;
        // Any tag other than StartDatePicker is treated as the end picker. A start pick becomes
        // that day at 00:00 and an end pick that day at 23:59, so choosing the same day for both
        // covers almost a full day.
        if(datePickerDialog.getTag().equals("StartDatePicker")) {
            time = DateUtil.getDateTime(year, month + 1, day, 0, 0);
            start = time;
            end = endTime;
        } else {
            time = DateUtil.getDateTime(year, month + 1, day, 23, 59);
            end = time;
            start = startTime;
        }
        // Equal start and end are accepted. A rejected pick changes nothing: the old range, labels
        // and list stay as they were.
        if(start > end) {
            AppContext.showToast("开始日期必须小于结束日期");
        } else {
            // The limit is 30 × 24 × 60 × 60 = 2,592,000 seconds. A start at 00:00 on day 1 and an
            // end at 23:59 on day 30 span just under 30 days and are accepted. An end at 23:59 on
            // day 31 exceeds the limit and is rejected.
            if(Math.abs(end - start) > (30 * 24 * 60 * 60))  {
                AppContext.showToast("轨迹列表的日期范围要小于30天");
            } else {
                startTime = start;
                endTime = end;
                txtStartDate.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd"));
                txtEndDate.setText(DateUtil.formatDate(endTime, "yyyy-MM-dd"));
                loadTravelData(startTime, endTime);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Passes the current range, in seconds, under the keys TrackListActivity declares.
            case R.id.btn_confirm:
                Bundle bundle = new Bundle();
                bundle.putLong(TrackListActivity.INTENT_START_DATE, startTime);
                bundle.putLong(TrackListActivity.INTENT_END_DATE, endTime);
                startActivity(mContext, TrackListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras carry the tapped trip's start and end coordinates, plus its start and end
        // times as the server sent them.
        Bundle bundle = new Bundle();
        bundle.putDouble("slat", mTrackAdapter.getItem(position).SLat);
        bundle.putDouble("slng", mTrackAdapter.getItem(position).SLng);
        bundle.putDouble("elat", mTrackAdapter.getItem(position).ELat);
        bundle.putDouble("elng", mTrackAdapter.getItem(position).ELng);
        bundle.putString("StartTime", mTrackAdapter.getItem(position).StartTime);
        bundle.putString("EndTime", mTrackAdapter.getItem(position).EndTime);
        startActivity(mContext, TrackPlay2Activity.class, bundle);
    }

    /**
     * Picks a SimpleDateFormat from the separators in the trimmed string, then parses with a
     * ParsePosition, so a mismatch returns null instead of throwing. An AD era marker is first
     * replaced by 公元. The branches are tried in order and the first match wins. A hyphen with no
     * space selects the compact yyyyMMddHHmmssZ form, slashes with a space the slash form, and
     * hyphens with a space yyyy-MM-dd HH:mm:ss. A string matching no branch keeps the era pattern.
     */
    public Date stringToDate(String s) {
        s = s.trim();
        int tempPos = s.indexOf("AD");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        if(tempPos > -1) {
            s = s.substring(0, tempPos) + "公元" +  s.substring(tempPos + "AD".length());
            formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        }
        if (s.indexOf("-") > -1 && s.indexOf(" ") < 0) {
            formatter = new SimpleDateFormat("yyyyMMddHHmmssZ");
        } else if (s.indexOf("/") > -1 && s.indexOf(" ") > -1) {
            formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (s.indexOf("-") > -1 && s.indexOf(" ") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (s.indexOf("/") > -1 && s.indexOf("am") > -1 || s.indexOf("pm") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        } else if (s.indexOf("-") > -1 && s.indexOf("am") > -1 || s.indexOf("pm") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        }
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(s, pos);
    }

    /**
     * Backed by CommonAdapter's mData list, and getCount returns its size, so setData and
     * clearData in loadTravelData decide how many rows show.
     */
    public class TravelAdapter extends CommonAdapter<TravelListEntity.TravelEntity> {
        public TravelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when convertView is null, and its two
            // TextViews are cached in a ViewHolder tag for reuse.
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_track, null);
                holder = new ViewHolder();
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txtAddr = (TextView) convertView.findViewById(R.id.txt_addr);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Times are expected as "date time" split by one space. Without a space the whole end
            // time is shown, and a missing start address leaves the address empty.
            String startTimeParts[] = mData.get(position).StartTime.split(" ");
            String endTimeParts[] = mData.get(position).EndTime.split(" ");
            // Taking the last space-separated piece turns a start of 'D1 T1' and an end of 'D2 T2'
            // into 'D1 T1 ~ T2'. A failure while filling the row is printed, and the row is still
            // returned.
            try {
                // 结束时间只显示时分秒部分
                holder.txtTime.setText(mData.get(position).StartTime + " ~ " +  endTimeParts[endTimeParts.length - 1]);
                holder.txtAddr.setText(mData.get(position).SAddr == null ? "" : mData.get(position).SAddr.Detail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder{
            public TextView txtTime;
            public TextView txtAddr;
        }
    }
}

/*
 * Shows the warranty start date, end date and length for the bound vehicle. It fetches the vehicle
 * record by serial number and converts its yyyyMMdd dates to yyyy-MM-dd. When the server gives no
 * end date, it derives one by adding a year to the start.
 */
package cn.melbemex.smartkey.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

public class RepairDateActivity extends BaseActivity {
    protected TextView txtStartDate, txtEndDate, txtDuration;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_repair_date);
    }

    @Override
    protected void initView() {
        initTitle("保修日期");
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        txtDuration = (TextView) findViewById(R.id.txt_duration);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            AppContext.showToast("您还未绑定车辆");
        } else {
            // The IMEI check gates the request, but the lookup itself uses the serial number.
            HttpUserApi.getEcar(UserUtil.getSN(), new HttpRequestListener<ECarInfo>(ECarInfo.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(mContext);
                }

                @Override
                public void onResponse(ECarInfo response) {
                    // Any status other than 1 with code 0 shows the server message instead of
                    // dates.
                    if (response.status == 1 && response.code == 0) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            // Only the first record is read, and an empty start date leaves the
                            // start label as laid out.
                            String timeStart = response.data.get(0).nOnlineDate;
                            if (!TextUtils.isEmpty(timeStart))
                            {
                                String startDate = DateUtil.formatDate(DateUtil.stringToLong(timeStart, "yyyyMMdd"), "yyyy-MM-dd");
                                txtStartDate.setText("购买日期：" +startDate);
                            }

                            String timeEnd = response.data.get(0).nServiceEndDate;
                            if (!TextUtils.isEmpty(timeEnd)) {
                                String endDate = DateUtil.formatDate(DateUtil.stringToLong(timeEnd, "yyyyMMdd"), "yyyy-MM-dd");
                                txtEndDate.setText("质保截止日期：" + endDate);
                            } else {
                                // stringToLong yields seconds here, so the value is multiplied by
                                // 1000 for Calendar and divided back before formatting; the result
                                // is the same day and month one year after the start.
                                calendar.setTimeInMillis(DateUtil.stringToLong(timeStart, "yyyyMMdd") * 1000);
                                calendar.add(Calendar.YEAR, 1);
                                txtEndDate.setText("质保截止日期：" + DateUtil.formatDate(calendar.getTimeInMillis() / 1000, "yyyy-MM-dd"));
                            }

                            // The duration label is fixed at twelve months and is not computed
                            // from the dates shown.
                            txtDuration.setText("质保期：12个月");

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppContext.showToast(response.msg);
                    }
                }
            });
        }
    }


}

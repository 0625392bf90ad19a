/*
 * Shows the user's insurance policy in four sections: holder, vehicle, dates and price. A
 * RadioGroup picks which section is visible. initData requests the policy by the stored ICCID and
 * fills the text views from the first record of the reply. The agreement link opens WebActivity on
 * an HTML page bundled in the assets.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.UserInsInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.utils.UserUtil;

/**
 * 用户保险界面
 */
public class UserInsuranceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    protected RadioGroup rgIns;
    protected RadioButton rbtnUserInfo;
    protected RadioButton rbtnEcarInfo;
    protected RadioButton rbtnInsTime;
    protected RadioButton rbtnInsPrice;
    protected LinearLayout linUserInfo;
    protected LinearLayout linEcarInfo;
    protected LinearLayout linInsDate;
    protected LinearLayout linInsPrice;

    //保险详情
    protected TextView txtName;
    protected TextView txtIdCardInfo;
    protected TextView txtSn;
    protected TextView txtStartDate;
    protected TextView txtEndDate;
    protected TextView txtMoney;
    private TextView txtIccid;
    private TextView txtId;
    protected TextView txtMode;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_insurance);
    }

    @Override
    protected void initView() {
        initTitle("我的保险");

        rgIns = (RadioGroup) findViewById(R.id.rg_ins);
        rbtnUserInfo = (RadioButton) findViewById(R.id.rbtn_user_info);
        // The first tab is checked before the listener is attached. onCheckedChanged does
        // not run for this initial state, so the layout's starting visibility must already match
        // it.
        rbtnUserInfo.setChecked(true);
        rbtnEcarInfo = (RadioButton) findViewById(R.id.rbtn_ecar_info);
        rbtnInsTime = (RadioButton) findViewById(R.id.rbtn_ins_time);
        rbtnInsPrice = (RadioButton) findViewById(R.id.rbtn_ins_price);
        linUserInfo = (LinearLayout) findViewById(R.id.lin_user_info);
        linEcarInfo = (LinearLayout) findViewById(R.id.lin_ecar_info);
        linInsDate = (LinearLayout) findViewById(R.id.lin_ins_date);
        linInsPrice = (LinearLayout) findViewById(R.id.lin_ins_price);
        rgIns.setOnCheckedChangeListener(this);

        findViewById(R.id.txt_ins_agreement).setOnClickListener(this);

        txtName = (TextView) findViewById(R.id.txt_name);
        txtIdCardInfo = (TextView) findViewById(R.id.txt_id_card_info);
        txtSn = (TextView) findViewById(R.id.txt_sn);
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        txtMoney = (TextView) findViewById(R.id.txt_money);
        txtIccid = (TextView) findViewById(R.id.txt_iccic);
        txtId = (TextView) findViewById(R.id.txt_id);
        txtMode = (TextView) findViewById(R.id.txt_mode);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        //加载保险的详细信息
        HttpInsApi.getUserInsurance(UserUtil.getICCID(), new HttpRequestListener<UserInsInfo>(UserInsInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(UserInsInfo response) {
                // Fields are filled only when status is 1, code is 0 and data is non-empty.
                // Otherwise the views keep their layout defaults.
                if (response.status == 1 && response.code == 0) {
                    //更新数据
                    if (response.data != null && response.data.size() > 0) {
                        // Only the first record is shown, and appending "" turns each value into
                        // text, so a null field appears as the word "null".
                        txtName.setText(response.data.get(0).strName + "");
                        txtIdCardInfo.setText(response.data.get(0).strIdentity + "");
                        txtSn.setText(response.data.get(0).strSN + "");
                        // Dates and amount are shown exactly as received, with no formatting.
                        txtStartDate.setText(response.data.get(0).nStartDate + "");
                        txtEndDate.setText(response.data.get(0).nEndDate + "");
                        txtMoney.setText(response.data.get(0).nAmount + "");
                        txtIccid.setText(response.data.get(0).strICCID + "");
                        txtId.setText(response.data.get(0).nId + "");
                        // The mode is shown as series and type joined by a hyphen, e.g. series "S"
                        // and type "T" give "S-T".
                        txtMode.setText(response.data.get(0).strSeries + "-" + response.data.get(0).strType);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_return) {
            finish();
        } else if (view.getId() == R.id.txt_ins_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_web_url", "file:///android_asset/html/ins_agreement.html");
            bundle.putString("intent_web_title", "保险协议");
            startActivity(mContext, WebActivity.class, bundle);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_user_info) {
            linUserInfo.setVisibility(View.VISIBLE);
            linEcarInfo.setVisibility(View.GONE);
            linInsDate.setVisibility(View.GONE);
            linInsPrice.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbtn_ecar_info) {
            linUserInfo.setVisibility(View.GONE);
            linEcarInfo.setVisibility(View.VISIBLE);
            linInsDate.setVisibility(View.GONE);
            linInsPrice.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbtn_ins_time) {
            linUserInfo.setVisibility(View.GONE);
            linEcarInfo.setVisibility(View.GONE);
            linInsDate.setVisibility(View.VISIBLE);
            linInsPrice.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbtn_ins_price) {
            linUserInfo.setVisibility(View.GONE);
            linEcarInfo.setVisibility(View.GONE);
            linInsDate.setVisibility(View.GONE);
            linInsPrice.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Insurance introduction page: reads the vehicle SN and a from-bind flag from the extras, then
 * chains two requests. The first gets the vehicle by SN; the second gets the insurance product for
 * that vehicle's series, type and vendor, which fills in the coverage text and the warranty period
 * nums. The sign button forwards SN, ICCID and nums to InsUserInfoActivity once nums is set, and
 * the give-up link continues through LoginUtil without insurance. Back navigation depends on
 * whether the page was opened from binding.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.http.json.InsInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.ui.widget.IotTextView;
import cn.melbemex.smartkey.utils.LoginUtil;

/**
 * 保险介绍页面
 *
 */
public class InsFirstActivity extends BaseActivity {

    /**
     * Extra key, set by BindActivity, marking that this page follows a fresh vehicle bind;
     * initData reads it by the same literal string.
     */
    public static final String INTENT_FROM_BIND = "intent_from_bind";
    protected TextView txtInsIntro;
    protected IotButton btnInsSign;

    String strSeries;
    String strType;
    int nVendor;
    String strICCID;

    protected IotTextView txtGiveup;
    private boolean mFromBind;
    private boolean isFromBind;
    String sn;
    /**
     * 保险保期
     */
    int nums;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_first);
    }

    @Override
    protected void initView() {
        initTitle("激活保险", "1/2");
        txtInsIntro = ((TextView) findViewById(R.id.txt_ins_intro));


        btnInsSign = ((IotButton) findViewById(R.id.btn_ins_sign));
        btnInsSign.setOnClickListener(this);

        txtGiveup = ((IotTextView) findViewById(R.id.txt_giveup));
        txtGiveup.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstance) {
        Bundle bundle = getIntent().getExtras();

        sn = bundle.getString("strSN");
         mFromBind = bundle.getBoolean("intent_from_bind", false);

        // An empty SN only shows a toast; the vehicle request below is still sent with it.
        if (TextUtils.isEmpty(sn)) {
            // 未绑定车辆时提示
            AppContext.showToast("您还未绑定车辆，无法领取保险");
        }

        initEcarInfo(sn);
    }

    private void initEcarInfo(String sn) {
        HttpUserApi.getEcar(sn, new HttpRequestListener<ECarInfo>(ECarInfo.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "正在加载保险信息...");
            }

            /**
             * http请求完成时回调
             */
            @Override
            public void onResponse(ECarInfo ecar) {
                // Only the first vehicle entry is used; its series, type, vendor and ICCID are
                // kept in fields for the insurance request and the sign button.
                if (ecar.status == 1 && ecar.data != null && ecar.data.size() > 0) {

                    strSeries = ecar.data.get(0).strSeries;
                    strType = ecar.data.get(0).strType;
                    nVendor = ecar.data.get(0).nVendor;
                    strICCID = ecar.data.get(0).strICCID;

                    initInsInfo(strSeries, strType, nVendor);

                } else {
                    AppContext.showToast("请求数据失败，请稍后再试");
                }

            }
        });
    }

    private void initInsInfo(String strSeries, String strType, int nVendor) {
        HttpInsApi.getIns(strSeries, strType, nVendor, new HttpRequestListener<InsInfo>(InsInfo.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "正在加载保险信息...");
            }

            /**
             * http请求完成时回调
             */
            @Override
            public void onResponse(InsInfo insInfo) {

                if (insInfo != null && insInfo.status == 1 && insInfo.data != null && insInfo.data.size() > 0) {
                    // The first insurance entry supplies the amount, which is formatted into the
                    // ins_info string resource, and the warranty period, which enables signing.
                    int amount = insInfo.data.get(0).nInsuranceAmount1;
                    String str = String.format(getResources().getString(R.string.ins_info), amount);

                    nums = insInfo.data.get(0).nWarrantyPeriod;


                    txtInsIntro.setText(str);
                } else {
                    AppContext.showToast(insInfo.msg);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_ins_sign) {

            // 0 is the field's default and stays until a successful insurance response sets it, so
            // any 0 blocks the next step.
            if (nums == 0) {
                AppContext.showToast("数据加载失败，请稍后再试");
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("strSN", sn);
                bundle.putString("strICCID", strICCID);
                bundle.putInt("nums", nums);
                startActivity(this, InsUserInfoActivity.class, bundle);

            }

        } else if (id == R.id.txt_giveup) {
            // Skips insurance and continues through LoginUtil.
            LoginUtil.loginWithoutIns(this);
        }
    }

    @Override
    protected void onTitleBackPressed() {
        // The title back button shares the hardware back behavior.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After a bind, back restarts HomeActivity in a new task with the old task cleared and
        // closes every other tracked activity, so the binding screens cannot be returned to;
        // otherwise this page just finishes.
        if (mFromBind) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mContext, HomeActivity.class);
            startActivity(intent);
            ActivityManager.getActivityManager().popAllActivityExcept(HomeActivity.class);
        } else {
            finish();
        }
    }

}

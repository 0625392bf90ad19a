/*
 * Tracks a car insurance claim through five steps shown as radio buttons: report, wait, accept,
 * claims and payment. After checking that a vehicle is bound and that insurance exists, it asks
 * the server for the claim status. It then colors each step and places the matching fragment into
 * the shared container. The response is kept in mInsCaseInfo so that uploadClaimsInfo can later
 * build the claims fragment from the first record's policy id and real name.
 */
package cn.melbemex.smartkey.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.InsCaseInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsClaimsFragment;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsExamineFragment;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsPaymentFragment;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsReportFragment;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsWaitFragment;
import cn.melbemex.smartkey.utils.UserUtil;

// 车险报案
public class InsCaseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener

{
    protected RadioGroup rgInsCase;
    /**
     * The five buttons act as a progress bar: each step's top drawable marks it as current,
     * success or failure, and its text color is white or a dimmed white.
     */
    protected RadioButton rbtnReport, rbtnWait, rbtnAccept, rbtnClaims,rbtnPayment;
    /**
     * Holds the last successful status response and stays null until one arrives; uploadClaimsInfo
     * reads its first record, so it must not run before then.
     */
    private InsCaseInfo mInsCaseInfo;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_ins_case);
    }

    @Override
    protected void initView() {
        // The right title text opens the process screen through onRightActionPressed.
        initTitle("车险报案", "流程");
        rgInsCase = (RadioGroup) findViewById(R.id.rg_ins_case);
        rbtnReport = (RadioButton) findViewById(R.id.rbtn_report);
        rbtnWait = (RadioButton) findViewById(R.id.rbtn_wait);
        rbtnAccept = (RadioButton) findViewById(R.id.rbtn_accept);
        rbtnClaims = (RadioButton) findViewById(R.id.rbtn_claims);
        rbtnPayment = (RadioButton) findViewById(R.id.rbtn_payment);

        rgInsCase.setOnCheckedChangeListener(this);
        // Report starts out checked and marked as the current step until a status response redraws
        // the steps.
        rbtnReport.setChecked(true);
        rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_current), null, null);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Without a bound device IMEI no request is made and the screen keeps its initial layout.
        if (TextUtils.isEmpty(UserUtil.getIMEI())) {
            AppContext.showToast("您还未绑定车辆");
        } else {
            initCaseStatus();
        }
    }

    // 访问后台获得数据，查看用户车险申报状态
    public void initCaseStatus() {
        // 先检查用户保险是否存在
        if (!UserUtil.isUserInsExist()) {
            // Insurance must exist before the status request is sent; otherwise only a toast is
            // shown.
            AppContext.showToast("您还未领取保险");
        } else {
            // Insurance status is queried by the card ICCID, and the loading indicator starts in
            // onStart.
            HttpInsApi.insuranceStatus(UserUtil.getICCID(), new HttpRequestListener<InsCaseInfo>(InsCaseInfo.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading(mContext);
                }

                @Override
                public void onResponse(InsCaseInfo response) {
                    // Only status 1 with code 0 is handled; any other response leaves the steps
                    // and container untouched and keeps the previous mInsCaseInfo.
                    if (response.status == 1 && response.code == 0) {
                        mInsCaseInfo = response;
                        // Only the first record is read. No data (null or empty), or nStatus 2,
                        // sends the user back to the report step with Wait dimmed.
                        if (response.data == null || response.data.isEmpty() || response.data.get(0).nStatus == 2) {
                            // Report is redrawn as current and wait as dimmed so that the steps
                            // are reset, even if an earlier response or uploadClaimsInfo had
                            // already marked them.
                            rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_current), null, null);
                            rbtnReport.setTextColor(getResources().getColor(R.color.white));
                            rbtnWait.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_2), null, null);
                            rbtnWait.setTextColor(getResources().getColor(R.color.white_trans_60));
                            InsReportFragment insReportFragment = InsReportFragment.newInstance();
                            instantiateFrament(R.id.fragment_container, insReportFragment);

                        } else if (response.data.get(0).nStatus == 1) {
                            rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnReport.setTextColor(getResources().getColor(R.color.white));
                            rbtnWait.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_current), null, null);
                            rbtnWait.setTextColor(getResources().getColor(R.color.white));
                            InsWaitFragment insWaitFragment = InsWaitFragment.newInstance(response.data.get(0).nPolicyId,response.data.get(0).nReportTime);
                            instantiateFrament(R.id.fragment_container, insWaitFragment);
                        } else if (response.data.get(0).nStatus == 3
                                || response.data.get(0).nStatus == 6
                                || response.data.get(0).nStatus == 5){
                            // Statuses 3, 5 and 6 mark the first three steps done and use the
                            // claims step to show the review result: 5 as refused with the failure
                            // icon, 6 as approved, and 3 as awaiting review.
                            rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnReport.setTextColor(getResources().getColor(R.color.white));
                            rbtnWait.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnWait.setTextColor(getResources().getColor(R.color.white));
                            rbtnAccept.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnAccept.setTextColor(getResources().getColor(R.color.white));
                            if (response.data.get(0).nStatus == 5){
                                rbtnClaims.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_failure), null, null);
                                rbtnClaims.setTextColor(getResources().getColor(R.color.white));
                                rbtnClaims.setText("已拒绝");
                            }else if (response.data.get(0).nStatus == 6){
                                rbtnClaims.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                                rbtnClaims.setTextColor(getResources().getColor(R.color.white));
                                rbtnClaims.setText("审核通过");
                            }else{
                                rbtnClaims.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_current), null, null);
                                rbtnClaims.setTextColor(getResources().getColor(R.color.white));
                                rbtnClaims.setText("等待审核");
                            }

                            // The examine fragment receives the policy id and the raw status
                            // through its arguments, so it can show the matching review state.
                            Bundle args = new Bundle();
                            args.putString("arg_ins_id", response.data.get(0).nPolicyId);
                            args.putInt("arg_ins_status",response.data.get(0).nStatus);
                            InsExamineFragment insExamineFragment = InsExamineFragment.newInstance(args);
                            instantiateFrament(R.id.fragment_container, insExamineFragment);
                        } else if (response.data.get(0).nStatus == 4){

                            // Status 4 marks every step done and shows the payment fragment for
                            // the policy id. A status not listed in these branches matches none of
                            // them, so nothing is redrawn.
                            rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnReport.setTextColor(getResources().getColor(R.color.white));
                            rbtnWait.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnWait.setTextColor(getResources().getColor(R.color.white));
                            rbtnAccept.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnAccept.setTextColor(getResources().getColor(R.color.white));
                            rbtnClaims.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnClaims.setTextColor(getResources().getColor(R.color.white));
                            rbtnPayment.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
                            rbtnPayment.setTextColor(getResources().getColor(R.color.white));

                            Bundle args = new Bundle();
                            args.putString("arg_ins_id", response.data.get(0).nPolicyId);
                            InsPaymentFragment insPaymentFragment = InsPaymentFragment.newInstance(args);
                            instantiateFrament(R.id.fragment_container, insPaymentFragment);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onRightActionPressed() {
        super.onRightActionPressed();
        // The right title action opens the static process description screen.
        startActivity(this, InsCaseAboutActivity.class);
    }

    /**
     * Checked changes are ignored, because the steps are drawn from the server status and not from
     * taps.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    // 切换到理赔资料页面
    public void uploadClaimsInfo(){
        // Marks report and wait done and accept current, then swaps in the claims fragment built
        // from the stored first record; mInsCaseInfo must hold a successful response with at least
        // one record, or this throws.
        rbtnReport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
        rbtnReport.setTextColor(getResources().getColor(R.color.white));
        rbtnWait.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_success), null, null);
        rbtnWait.setTextColor(getResources().getColor(R.color.white));
        rbtnAccept.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_ins_case_current), null, null);
        rbtnAccept.setTextColor(getResources().getColor(R.color.white));

        InsClaimsFragment insClaimsFragment = InsClaimsFragment.newInstance(
                mInsCaseInfo.data.get(0).nPolicyId,
                mInsCaseInfo.data.get(0).strRealName);
        instantiateFrament(R.id.fragment_container, insClaimsFragment);
    }
}

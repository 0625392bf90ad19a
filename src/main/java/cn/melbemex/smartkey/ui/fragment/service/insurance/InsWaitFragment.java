/*
 * Shows the waiting-for-loss-assessment screen for one insurance report: the report id and the
 * days left in a 90-day window, split into a tens digit and a units digit. newInstance stores the
 * report id and time as arguments, and initData reads them back. initData writes to the views that
 * assignViews finds, so it relies on initView having run first. Once no days are left, it calls
 * uploadClaimsInfo on the host InsCaseActivity instead of showing a count. The back button opens a
 * confirm dialog; confirming calls removeReport, and a successful reply tells the host to rebuild
 * its case status.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.ui.widget.IotButton;
import cn.melbemex.smartkey.utils.common.DateUtil;

/**
 * 等待定损<br/>
 */
public class InsWaitFragment extends BaseFragment {

    protected TextView txtId;
    protected TextView txtDay10;
    protected TextView txtDay;
    protected IotButton btnBack;

    /**
     * Report id from the arguments, shown in txtId and sent with the removeReport request.
     */
    private String id;
    protected static final String ARG_INS_ACCEPT_TIME = "arg_ins_accept_time";
    protected static final String ARG_INS_ID = "arg_ins_id";
    /**
     * Report time string, parsed with the pattern yyyyMMddHHmmss in initData.
     */
    private String mInsAcceptTime;

    private void assignViews() {
        txtId = (TextView) findViewById(R.id.txt_id);
        txtDay10 = (TextView) findViewById(R.id.txt_day_10);
        txtDay = (TextView) findViewById(R.id.txt_day);
        btnBack = (IotButton) findViewById(R.id.btn_back);
        // The fragment itself is the click listener, so the back-button press reaches onClick
        // below.
        btnBack.setOnClickListener(this);
    }

    public static InsWaitFragment newInstance(String id, String nReportTime) {
        InsWaitFragment fragment = new InsWaitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INS_ID, id);
        // The report time is stored under the accept-time key, which is the key initData reads.
        args.putString(ARG_INS_ACCEPT_TIME, nReportTime);
        fragment.setArguments(args);
        return fragment;
    }

    public InsWaitFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {

        setFragmentContentView(R.layout.fragment_ins_wait);
    }

    @Override
    protected void initView() {

        assignViews();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if (getArguments() != null) {
            mInsAcceptTime = getArguments().getString(ARG_INS_ACCEPT_TIME);
            id = getArguments().getString(ARG_INS_ID);
            // Appending an empty string shows the text "null" if the id argument was absent.
            txtId.setText(id + "");
            long time = DateUtil.getTime(mInsAcceptTime, "yyyyMMddHHmmss");
            long now = System.currentTimeMillis() / 1000;
            // The elapsed days are taken from 90, so 53 elapsed days give 37 left, shown as "3" in
            // txtDay10 and "7" in txtDay.
            int dayLeft = 90 - DateUtil.getDaySpace(time, now);
            // Only a positive count is displayed; zero or negative means the window has elapsed.
            if (dayLeft > 0) {
                txtDay10.setText(dayLeft / 10 + "");
                txtDay.setText(dayLeft % 10 + "");
            } else {
                // This cast requires the host activity to be an InsCaseActivity.
                InsCaseActivity caseActivity = (InsCaseActivity) getActivity();
                caseActivity.uploadClaimsInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button opens the dialog; the negative button has an empty handler, so it
        // just closes the dialog.
        if (v.getId() == R.id.btn_back) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert_dialog);
            alertDialog.setMessage("车辆已寻回，撤销报案？");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeReport();

                }
            });

            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDialog.create().show();
        }

    }

    /**
     * 取消报案
     */
    private void removeReport() {
        HttpInsApi.removeReport(id, new HttpRequestListener<CommonResp>(CommonResp.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(getActivity());
            }

            @Override
            public void onResponse(CommonResp response) {
                // Success needs both status 1 and code 0; any other reply leaves the screen
                // unchanged with no message from this code.
                if (response.status == 1 && response.code == 0) {
                    AppContext.showToast("取消报案成功");
                    // The reply can arrive after the fragment has left its activity, so the host
                    // is checked before it is asked to refresh.
                    if (getActivity() != null) {
                        ((InsCaseActivity) getActivity()).initCaseStatus();
                    }
                }
            }
        });
    }
}

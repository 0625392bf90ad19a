/*
 * Shows the review state of a submitted claim, choosing its text and buttons from an integer
 * status in the arguments. Status 3 means waiting for review, 5 means rejected with a re-claim
 * button, and 6 means approved with both buttons hidden. Re-claim hands control back to
 * InsCaseActivity.uploadClaimsInfo. Cancel asks for confirmation, calls removeReport, and on
 * success asks the activity to reload the case status.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.ui.widget.IotButton;

/**
 * 理赔审核状态
 */
public class InsExamineFragment extends BaseFragment {

    /**
     * These keys are public because callers build the Bundle themselves for newInstance(Bundle).
     */
    public static final String ARG_INS_ID = "arg_ins_id";
    public static final String ARG_INS_STATUS = "arg_ins_status";

    protected TextView txtId;
    protected TextView txtExamDesc;
    protected Button btnReclaims;
    protected Button btnCancel;

    private String mInsId;
    private int mStatus;

    /**
     * The caller's Bundle becomes the arguments as given, and it should hold the id string under
     * ARG_INS_ID and the int status under ARG_INS_STATUS.
     */
    public static InsExamineFragment newInstance(Bundle bundle) {
        InsExamineFragment fragment = new InsExamineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        txtId = (TextView) findViewById(R.id.txt_id);
        btnCancel = (IotButton) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        txtExamDesc = (TextView) findViewById(R.id.txt_exam_desc);
        btnReclaims = (IotButton) findViewById(R.id.btn_reclaims);
        btnReclaims.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        if (getArguments() != null) {
            mInsId = getArguments().getString(ARG_INS_ID);
            // getInt returns 0 when the key is absent, and 0 matches none of the branches below.
            mStatus = getArguments().getInt(ARG_INS_STATUS);
        }
        txtId.setText("" + mInsId);
        // Any status other than 3, 5 or 6, for example 4, leaves the layout's default text and
        // button visibility unchanged.
        if (mStatus == 3) {
            txtExamDesc.setText("已提交理赔申请，请等待保险公司审核");
            btnReclaims.setVisibility(View.GONE);
        } else if (mStatus == 5) {
            txtExamDesc.setText("保险公司拒绝了您的理赔");
            btnReclaims.setVisibility(View.VISIBLE);
        } else if (mStatus == 6) {
            txtExamDesc.setText("保险公司已经通过了您的理赔申请，请等待赔付");
            btnReclaims.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_ins_examine);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_reclaims) {
            // 重新理赔
            InsCaseActivity insCaseActivity = (InsCaseActivity) getActivity();
            insCaseActivity.uploadClaimsInfo();
        } else if (id == R.id.btn_cancel) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity(), R.style.alert_dialog);
            alertDialog.setMessage("车辆已寻回，撤销报案？");
            alertDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeReport();
                        }
                    });
            alertDialog.setNegativeButton("否",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.create().show();
        }
    }

    private void removeReport() {
        HttpInsApi.removeReport(mInsId,
                new HttpRequestListener<CommonResp>(CommonResp.class) {
                    public void onStart() {
                        super.onStart();
                        showLoading(getActivity());
                    };

                    public void onResponse(CommonResp response) {
                        // Success needs both status 1 and code 0, and only then are the toast and
                        // the host refresh shown. Other replies are silent.
                        if (response.status == 1 && response.code == 0) {
                            AppContext.showToast("取消报案成功");
                            if (getActivity() != null) {
                                ((InsCaseActivity) getActivity())
                                        .initCaseStatus();
                            }
                        }
                    };
                });
    }
}

/*
 * Lets the user enter a vehicle SN, prefilled from the argument, and look it up, or skip binding
 * altogether. Confirm checks that the field is non-empty and calls HttpUserApi.getEcar. The
 * give-up link fetches the user profile, caches phone number, IMEI and SN, then opens HomeActivity
 * and finishes the host activity. mSN is read from the arguments in onFragmentCreate and used only
 * to prefill the input in initData.
 */
package cn.melbemex.smartkey.ui.fragment.login.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.activity.login.RegisterActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;

public class EMSNFragment extends BaseFragment{


    /**
     * The same key is shared by newInstance and onFragmentCreate.
     */
    private static final String ARG_SN = "sn";

    protected EditText edtSn;
    protected Button   btnConfirm;
    protected Button btnScan;

    private String mSN;

    public static EMSNFragment newInstance(String sn) {
        EMSNFragment fragment = new EMSNFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SN, sn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so values travel
     * in the arguments bundle instead.
     */
    public EMSNFragment() {
        // Required empty public constructor
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // When the bundle lacks the key, mSN stays null and the field simply starts empty.
            mSN = getArguments().getString(ARG_SN);
        }
        setFragmentContentView(R.layout.fragment_emsn);
    }

    @Override
    protected void initView() {
        edtSn        = (EditText) findViewById(R.id.edt_sn);
        btnConfirm   = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnScan      = (Button) findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(this);
        // The give-up link is only needed for its click, so no field keeps it.
        findViewById(R.id.txt_giveup).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The field is prefilled so an SN supplied by the caller does not have to be typed again.
        edtSn.setText(mSN);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.btn_confirm:
                onConfirmSNAction();
                break;
            case R.id.btn_scan:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipCaptureActivity.class);
                // FIXME 扫码页面
                break;
            case R.id.txt_giveup:
                // Giving up skips the SN lookup and goes straight to loading the profile and the
                // home screen.
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    private void onConfirmSNAction(){
        String sn = edtSn.getText().toString();
        // Only emptiness is checked here; whether the SN exists is left to the server lookup.
        if (TextUtils.isEmpty(sn)){
            AppContext.showToast("请输入车架号SN码");
            return;
        }
        loadEMInfo(sn);

    }

    private void loadEMInfo(String sn){
        HttpUserApi.getEcar(sn, new HttpRequestListener<ECarInfo>(ECarInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog appears in onStart, before the lookup request is sent.
                showLoading(getActivity(), "获取车辆信息...");
            }

            @Override
            public void onResponse(ECarInfo response) {
                // Success requires status 1 and code 0; any other pair shows the server's message.
                if (response.status == 1 && response.code ==0){
                    RegisterActivity registerActivity = (RegisterActivity) getActivity();
                }else{
                    AppContext.showToast(response.msg);
                }
            }
        });
    }


    private void loadUserInfo() {
        // The phone number is captured once, so the value requested is the value saved on success.
        final String mobile = UserUtil.getUserMobile();
        HttpUserApi.getUser(mobile, new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(getActivity());
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                // Dismissing first closes the dialog on every path, including a null response.
                dismissLoading();
                if (response != null) {
                    if (response.status == 1 && response.code == 0) {
                        // Only phone number, IMEI and SN are cached on this path. A failure such
                        // as an empty data list lands in the catch, which shows a data-error toast
                        // and stays here.
                        try {
                            UserUtil.saveUserMobile(mobile);
                            UserUtil.saveIMEI(response.data.get(0).strIMEI);
                            UserUtil.saveSN(response.data.get(0).strSN);
                            startActivity(getActivity(), HomeActivity.class);
                            // Finishing the host activity keeps Back from returning into the
                            // binding screens.
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppContext.showToast("数据异常");
                        }
                    } else {
                        // A null server message is shown as the text "null" because of the string
                        // concatenation.
                        AppContext.showToast("" + response.msg);
                    }
                }
            }
        });
    }


}

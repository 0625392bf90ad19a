/*
 * Shows the vehicle passed in as a serialized ECarInfo argument and binds it to the logged-in
 * user's phone number. newInstance stores the ECarInfo, onFragmentCreate reads it into mEc, and
 * initData shows its series and SN. The bind button sends it through HttpUserApi.bindEM. On
 * success, loadUserInfo fetches the profile again, caches its fields through UserUtil, opens
 * HomeActivity and finishes the host activity. Every read uses element 0 of mEc.data, so the
 * argument must carry at least one entry.
 */
package cn.melbemex.smartkey.ui.fragment.login.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;

public class BindEMFragment extends BaseFragment {


    /**
     * The same key is used to write the argument in newInstance and to read it back in
     * onFragmentCreate.
     */
    private static final String ARG_EM = "arg_ec";
    private ECarInfo mEc;
    protected Button btnBind;
    protected TextView txtSN;
    protected TextView txtBrand;
    protected TextView txtMode;


    /**
     * putSerializable only accepts a Serializable, so ECarInfo must implement it.
     */
    public static BindEMFragment newInstance(ECarInfo eCarInfo) {
        BindEMFragment fragment = new BindEMFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EM, eCarInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public BindEMFragment( ) {

    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // mEc is only set when arguments exist. Since initData and onBindAction dereference it,
        // the fragment is expected to be created through newInstance.
        if (getArguments() != null) {
            mEc = (ECarInfo) getArguments().getSerializable(ARG_EM);
        }
        // The layout is set after the argument is read and before initView looks up views in it.
        setFragmentContentView(R.layout.fragment_bind_em);
    }

    @Override
    protected void initView() {
        btnBind   = (Button) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(this);
        txtSN     = (TextView) findViewById(R.id.txt_sn);
        txtBrand  = (TextView) findViewById(R.id.txt_brand);
        txtMode   = (TextView) findViewById(R.id.txt_mode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the first vehicle entry is displayed, matching the entry that onBindAction submits.
        txtMode.setText("型号：" + mEc.data.get(0).strSeries);
        txtSN.setText("SN编码 ："+mEc.data.get(0).strSN);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_bind:
                onBindAction();
                break;
            default:
                break;
        }
    }

    private void onBindAction(){
        // The stored phone number is sent together with the SN and vendor of that same first
        // entry.
        HttpUserApi.bindEM(UserUtil.getUserMobile(), mEc.data.get(0).strSN, mEc.data.get(0).nVendor,
                new HttpRequestListener<CommonResp>(CommonResp.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading(getActivity(), "绑定车辆...");
                    }

                    @Override
                    public void onResponse(CommonResp response) {
                        // Binding counts as successful only when status is 1 and code is 0. Any
                        // other pair shows a failure toast and keeps the user on this screen.
                        if (response.status == 1 && response.code == 0){
                            loadUserInfo();
                        }else{
                            AppContext.showToast("绑定失败");
                        }
                    }
                });

    }

    private void loadUserInfo() {
        // The phone number is captured once, so the value used for the request is the one saved
        // back with the profile.
        final String mobile = UserUtil.getUserMobile();
        HttpUserApi.getUser(mobile, new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(getActivity());
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                // The dialog is dismissed first, so it closes on every path, including a null
                // response.
                dismissLoading();
                if (response != null) {
                    if (response.status == 1 && response.code == 0) {
                        // The catch covers failures such as an empty data list. In that case a
                        // data-error toast is shown and no navigation happens.
                        try {
                            UserUtil.saveUserMobile(mobile);
                            UserUtil.saveIMEI(response.data.get(0).strIMEI);
                            UserUtil.saveSN(response.data.get(0).strSN);
                            UserUtil.saveUserNick(response.data.get(0).strName);
                            UserUtil.saveProvince(response.data.get(0).strProvince);
                            UserUtil.saveCity(response.data.get(0).strCity);
                            UserUtil.saveArea(response.data.get(0).strArea);
                            UserUtil.saveAddress(response.data.get(0).strAddress);
                            UserUtil.savePlateNo(response.data.get(0).strPlateNo);
                            UserUtil.saveMaintanceBook(response.data.get(0).strMaintanceBookUrl);
                            // Navigation happens only after every field is saved, so the cache is
                            // complete before the home screen starts.
                            startActivity(getActivity(), HomeActivity.class);
                            // Finishing the host activity keeps Back from returning into the bind
                            // flow.
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppContext.showToast("数据异常");
                        }
                    } else {
                        // The concatenation with an empty string turns a null message into the
                        // text "null" rather than failing.
                        AppContext.showToast("" + response.msg);
                    }
                }
            }
        });
    }


}

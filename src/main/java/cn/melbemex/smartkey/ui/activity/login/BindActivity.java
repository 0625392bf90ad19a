/*
 * Second step of vehicle binding: shows the first vehicle from the ECarInfo passed as the ecar
 * extra and binds it to the logged-in mobile number. A successful bind triggers a user info
 * request. Its result is saved, and then the screen either returns to HomeActivity or starts
 * InsFirstActivity, depending on UserUtil.isUserInsExist(). Both the display and the bind call
 * read data entry 0 of mEc, so the extra must hold at least one entry.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.http.json.ECarInfo;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.utils.UserUtil;

public class BindActivity extends BaseActivity {

    protected Button btnBind;
    protected TextView txtSN;
    protected TextView txtBrand;
    protected TextView txtMode;
    private ECarInfo mEc;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_bind);
    }

    @Override
    protected void initView() {


        initTitle("车辆绑定", "2/2");

        btnBind = ((Button) findViewById(R.id.btn_bind));
        btnBind.setOnClickListener(this);

        txtSN = ((TextView) findViewById(R.id.txt_sn));
        txtBrand = ((TextView) findViewById(R.id.txt_brand));
        txtMode = ((TextView) findViewById(R.id.txt_mode));

    }

    @Override
    protected void initData(Bundle savedInstance) {

        // The caller must put an ECarInfo under ecar; only data.get(0) is used, both here and in
        // onBindAction.
        mEc = (ECarInfo) getIntent().getSerializableExtra("ecar");


        txtMode.setText("车辆型号 ：" + mEc.data.get(0).strSeries+"-" +mEc.data.get(0).strType);
        txtSN.setText("SN编码 ：" + mEc.data.get(0).strSN);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_bind) {

            onBindAction();
        }
    }

    private void onBindAction() {
        // The SN and vendor come from the first vehicle entry, the same one shown on screen.
        String sn = mEc.data.get(0).strSN;
        int nVendor = mEc.data.get(0).nVendor;

        bind(sn,nVendor);

    }

    private void bind(String sn,int vendor)
    {
        // The bind request carries the stored user mobile together with the SN and vendor.
        HttpUserApi.bindEM(UserUtil.getUserMobile(), sn, vendor, new HttpRequestListener<CommonResp>(CommonResp.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading(mContext,"绑定车辆...");
                    }

                    /**
                     * http请求完成时回调
                     */
                    @Override
                    public void onResponse(CommonResp response) {
                        // Success needs both status 1 and code 0; only then is the user info
                        // reloaded.
                        if(response.status == 1 && response.code == 0) //成功
                        {
                            AppContext.showToast("车辆绑定成功");
                            initUserInfo();
                        }else{
                            // Prefixing an empty string turns a null msg into the text null
                            // instead of passing null to showToast.
                            AppContext.showToast("" + (response.msg));
                        }

                    }
                });
    }

    private void initUserInfo() {
       String mobile = UserUtil.getUserMobile();
        // Fetched only after a successful bind, and its result is saved before the UserUtil checks
        // below run.
        HttpUserApi.getUser(mobile,new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            /**
             * http请求完成时回调
             */
            @Override
            public void onResponse(UserInfoEntity userInfo) {

                dismissLoading();

                if(userInfo.status == 1 && userInfo.code == 0 ) //成功
                {

                    try {
                        // Any exception in this block, from saving the info or from starting a
                        // screen, is caught and shows a data error toast instead of navigating.
                        UserUtil.saveUserInfo(userInfo);
                        AppContext.initJPush();

                        if(UserUtil.isUserInsExist())
                        {
                            Intent intent = new Intent();
                            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and drops
                            // the activities above it; the manager call also closes every other
                            // tracked activity before the start.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(mContext, HomeActivity.class);
                            ActivityManager.getActivityManager().popAllActivityExcept(HomeActivity.class);
                            startActivity(intent);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("strSN",UserUtil.getSN());
                            // This flag makes back navigation in InsFirstActivity go to
                            // HomeActivity instead of returning to this screen.
                            bundle.putBoolean(InsFirstActivity.INTENT_FROM_BIND,true);
                            startActivity(mContext, InsFirstActivity.class, bundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast("数据异常");
                    }
                }else{
                    AppContext.showToast("" + (userInfo.msg));
                }

            }
        });
    }
}

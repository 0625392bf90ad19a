/*
 * Home screen that switches tab fragments inside one container by hiding the current one and
 * showing the target, while mCurrFragment tracks which one is visible. The controller and location
 * fragments are created in initData; the product, service and user fragments are created on their
 * first tab selection. A separate key radio button, when checked, clicks the controller tab. At
 * startup the activity also asks the server for the latest version and offers to open its download
 * link.
 */
package cn.melbemex.smartkey.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.AppVersionInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.fragment.controller.ControllerFragment;
import cn.melbemex.smartkey.ui.fragment.location.LocationFragment;
import cn.melbemex.smartkey.ui.fragment.product.ProductFragment;
import cn.melbemex.smartkey.ui.fragment.service.ServiceFragment;
import cn.melbemex.smartkey.ui.fragment.user.UserFragment;
import cn.melbemex.smartkey.utils.AppUtil;

/**
 * <ul>
 * <li>描述: 应用首页,包含各个Tab对应的子Fragment</li>
 * </ul>
 */
public class HomeActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private ControllerFragment mControllerFragment;

    private ProductFragment mProductFragment;

    private LocationFragment mLocationFragment;

    private ServiceFragment mServiceFragment;

    private UserFragment mUserFragment;

    private Fragment mCurrFragment;

    private RadioButton rbtnKey;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        RadioGroup rgTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        // The click happens before the group listener is attached, so it only marks the tab
        // checked. No transaction runs while the fragments and mCurrFragment are still null,
        // because initData has not run yet.
        rgTabs.findViewById(R.id.rbtn_controller).performClick();
        rgTabs.setOnCheckedChangeListener(this);

        rbtnKey = (RadioButton) findViewById(R.id.rbtn_key);
        rbtnKey.setOnCheckedChangeListener(this);
        // Checking the key button makes its listener click the controller tab. That tab is already
        // checked by now, so no fragment switch is expected.
        rbtnKey.performClick();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mControllerFragment = ControllerFragment.newInstance();
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        mLocationFragment = LocationFragment.newInstance();
        // The location fragment is added hidden from the start, so onNewIntent can reset it and
        // isRefreshLocation can compare against it before its tab is ever opened.
        fTransaction.add(R.id.fragment_container, mControllerFragment).show(mControllerFragment);
        fTransaction.add(R.id.fragment_container, mLocationFragment).hide(mLocationFragment).commit();
        mCurrFragment = mControllerFragment;

        AppContext.initJPush(); //JPush初始化

        // A failure while starting the version check is printed and does not stop the activity
        // from starting.
        try {
            initAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAppVersion() {
        HttpRequestListener<AppVersionInfo> mApiCallBack = new HttpRequestListener<AppVersionInfo>(
                AppVersionInfo.class) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(final AppVersionInfo response) {
                // versionCode is compared as an integer. For example, a server value "12" against
                // an installed 11 shows the dialog, while an equal value shows nothing.
                if (response.versionCode != null
                        && Integer.parseInt(response.versionCode) > AppUtil.getVersionCode(mContext)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
                    alertDialog.setMessage("检测到新版本(" + response.version + ")，确认更新？");
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // A VIEW intent on the download URL hands the link to whatever app
                            // handles it.
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(response.downloadUrl));
                            startActivity(intent);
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
        };
        HttpUserApi.update(mApiCallBack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought back with a new intent, the controller data is reloaded and
        // the location fragment is reset.
        if (mControllerFragment != null) {
            mControllerFragment.initData(null);
        }
        if (mLocationFragment != null) {
            mLocationFragment.reset();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch lazily adds its fragment, hides the current one, shows the target and
        // commits. An unrecognised id begins a transaction but never commits it.
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();

        if (checkedId == R.id.rbtn_pro) {//商品
            if (mProductFragment == null) {
                mProductFragment = ProductFragment.newInstance();
                fTransaction.add(R.id.fragment_container, mProductFragment);
            }
            fTransaction.hide(mCurrFragment).show(mProductFragment).commit();
            mCurrFragment = mProductFragment;
            // Leaving the controller tab unchecks the key button, so checking it again later fires
            // its listener.
            rbtnKey.setChecked(false);

        } else if (checkedId == R.id.rbtn_location) {//附近
            if (mLocationFragment == null) {
                mLocationFragment = LocationFragment.newInstance();
                fTransaction.add(R.id.fragment_container, mLocationFragment);
            }
            fTransaction.hide(mCurrFragment).show(mLocationFragment).commit();
            mCurrFragment = mLocationFragment;
            rbtnKey.setChecked(false);

        } else if (checkedId == R.id.rbtn_controller) {//车控
            // No null check is needed because initData always creates the controller fragment.
            fTransaction.hide(mCurrFragment).show(mControllerFragment).commit();
            mCurrFragment = mControllerFragment;

        } else if (checkedId == R.id.rbtn_service) {//服务
            if (mServiceFragment == null) {
                mServiceFragment = ServiceFragment.newInstance();
                fTransaction.add(R.id.fragment_container, mServiceFragment);
            }
            fTransaction.hide(mCurrFragment).show(mServiceFragment).commit();
            mCurrFragment = mServiceFragment;
            rbtnKey.setChecked(false);

        } else if (checkedId == R.id.rbtn_user) {//用户
            if (mUserFragment == null) {
                mUserFragment = UserFragment.newInstance();
                fTransaction.add(R.id.fragment_container, mUserFragment);
            }
            fTransaction.hide(mCurrFragment).show(mUserFragment).commit();
            mCurrFragment = mUserFragment;
            rbtnKey.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the home screen.
        moveTaskToBack(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked acts, by selecting the controller tab; unchecking does nothing.
        if (isChecked) {
            findViewById(R.id.rbtn_controller).performClick();
        }
    }

    public boolean isRefreshLocation() {
        // True only while the location tab is the one shown.
        return mCurrFragment == mLocationFragment;
    }
}

/*
 * Splash screen that waits two seconds and then routes the user. A first run opens the guide, no
 * stored mobile number opens login, and anything else opens home. The welcome screen then finishes
 * itself, and back presses are ignored while it waits.
 */
package cn.melbemex.smartkey.ui.activity.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.login.LoginActivity;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.UserUtil;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {

    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The delay is posted on a Handler created on this thread, so deliverActivity runs there
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                deliverActivity();
            }
        }, 2000);
    }

    private void deliverActivity(){

        if(AppUtil.isFirstRun()){
            startActivity(mContext, GuideActivity.class);
        }else {
            if(TextUtils.isEmpty(UserUtil.getUserMobile())){
                startActivity(mContext,LoginActivity.class);
            }else {
                startActivity(mContext,HomeActivity.class);
            }
        }

        // Finishing after starting the next screen removes the welcome page from the back stack.
        finish();
    }

    /**
     * 欢迎页不响应返回键
     */
    @Override
    public void onBackPressed() {

    }
}

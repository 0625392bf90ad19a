/*
 * Tells the user the login must be renewed; confirming clears the stored preferences, saves the
 * first-run flag as false, pops the activities held by ActivityManager and opens LoginActivity.
 */
package cn.melbemex.smartkey.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.login.LoginActivity;
import cn.melbemex.smartkey.utils.AppUtil;

public class ReloginActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_relogin);
    }

    @Override
    protected void initView() {
        findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.getPreUtils().clear();
                AppUtil.saveFirstRun(false);
                // The tracked screens are popped before login starts, so the new login screen
                // replaces the old stack.
                ActivityManager.getActivityManager().popAllActivity();
                Intent intent = new Intent(mContext, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP also removes any activities above an existing
                // LoginActivity instance in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {

    }
}

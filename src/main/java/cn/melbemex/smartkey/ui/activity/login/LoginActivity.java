/*
 * Logs a user in with a mobile number and an SMS verification code, and drives a 120-second
 * countdown on the code button through a Handler. Tapping the code button validates the number,
 * requests a code, copies any code echoed in the reply into the input, and starts the countdown.
 * Tapping login sends mobile, code and device id; on success the token and user info are saved,
 * HomeActivity opens, the first-run flag is cleared and this screen finishes. The countdown state
 * lives only in the Handler's message chain, which onDestroy cancels.
 */
package cn.melbemex.smartkey.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.api.HttpSimpleRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DeviceUtil;
import cn.melbemex.smartkey.utils.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText edtMobile;
    private Button btnVcode;
    private EditText edtVcode;
    private Button btnLogin;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_login);
    }

    /**
     * Views are looked up and listeners wired in initData instead, so onClick and the countdown
     * rely on initData having run.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstance) {
        edtMobile = (EditText) findViewById(R.id.edt_mobile);
        btnVcode = (Button) findViewById(R.id.btn_vcode);
        btnVcode.setOnClickListener(this);
        edtVcode = (EditText) findViewById(R.id.edt_vcode);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.txt_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_vcode) {
            // 获取验证码
            onGetVerifyCodeAction();
        } else if (id == R.id.btn_login) {
            // 登录
            onLoginAction();
        } else if (id == R.id.txt_register) {
            // 注册
            startActivity(mContext, RegisterActivity.class);
        }
    }

    private void onLoginAction() {
        String mobile = edtMobile.getText().toString();
        // A mobile equal to Config.TEST_TEL skips both the empty and format checks; every other
        // value must be non-empty and pass StringUtil.isTel.
        if (!mobile.equals(Config.TEST_TEL)) {
            if (TextUtils.isEmpty(mobile) || !StringUtil.isTel(mobile)) {
                AppContext.showToast("请输入合法的手机号码");
                return;
            }
        }
        String vcode = edtVcode.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            AppContext.showToast("请输入验证码");
            return;
        }
        // The device id goes along with the credentials so the server receives it at login.
        String deviceId = DeviceUtil.getDeviceId(this);
        HttpUserApi.login(mobile, vcode, deviceId, new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "登录中...");
            }

            @Override
            public void onResponse(UserInfoEntity response) {
                // The loader is closed before anything else; a null response then does nothing
                // further, with no toast.
                dismissLoading();
                if (response != null) {
                    if (response.status == 1 && response.code == 0) {
                        // Saving and navigation share one try, so any exception here shows the
                        // login-error toast; because finish comes last, the login screen then
                        // stays open.
                        try {
                            UserUtil.saveToken(response.token);
                            UserUtil.saveUserInfo(response);
                            startActivity(mContext, HomeActivity.class);
                            AppUtil.saveFirstRun(false);
                            // Finishing removes login from the back stack, so Back from
                            // HomeActivity does not return here.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppContext.showToast("登录异常");
                        }
                    } else {
                        // Appending "" keeps a null server message from being passed to the toast.
                        AppContext.showToast(response.msg + "");
                    }
                }
            }
        });
    }

    private void onGetVerifyCodeAction() {
        String mobile = edtMobile.getText().toString();
        if (!mobile.equals(Config.TEST_TEL)) {
            if (TextUtils.isEmpty(mobile) || !StringUtil.isTel(mobile)) {
                AppContext.showToast("请输入合法的手机号码");
                return;
            }
        }
        HttpUserApi.getVerifyCode(mobile, new HttpSimpleRequestListener() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext, "获取验证码...");
            }

            @Override
            public void onResponse(String response) {
                // 解析验证码, 显示
                try {
                    // The reply is parsed by hand; a body that is not JSON, or lacks an integer
                    // "status", falls to the outer catch and shows the send-failed toast.
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        AppContext.showToast("验证码发送成功");
                        // A missing "verifyCode" is only logged; the finally block still starts
                        // the countdown and disables the button, so a successful send always locks
                        // the button even when the code must be typed.
                        try {
                            String verifyCode = jsonObject.getString("verifyCode");
                            edtVcode.setText(verifyCode + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Example: the first message carries 120 and is handled at once,
                            // showing "120"; each tick reposts arg1 - 1 after 1000 ms, so the
                            // label reaches 0 about 120 seconds later and the button is
                            // re-enabled.
                            Message message = new Message();
                            message.what = MSG_COUNTDOWN_TICKET;
                            message.arg1 = VCODE_COUNTDOWN_INTERVAL;
                            mHandler.sendMessage(message);
                            btnVcode.setEnabled(false);
                        }
                    } else {
                        AppContext.showToast("验证码发送失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("验证码发送失败，请稍后再试");
                }

            }
        });
    }

    /************** 获取验证码倒计时 *****************/
    private final int VCODE_COUNTDOWN_INTERVAL = 120;
    /**
     * The message "what" that marks a countdown tick; onDestroy removes pending messages by this
     * value.
     */
    private final int MSG_COUNTDOWN_TICKET = 1;

    /**
     * Created with no Looper argument while the activity is constructed, so ticks run on that
     * thread and may touch btnVcode directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TICKET:
                    int second = msg.arg1;
                    // Zero is the end of the chain: no further message is posted and the button
                    // gets its original label back.
                    if (second == 0) {
                        btnVcode.setEnabled(true);
                        btnVcode.setText("获取验证码");
                    } else {
                        btnVcode.setText(msg.arg1 + "");
                        Message countdownMessage = new Message();
                        countdownMessage.what = MSG_COUNTDOWN_TICKET;
                        countdownMessage.arg1 = second - 1;
                        // Each tick schedules only the next one, so exactly one delayed message is
                        // pending while a countdown runs.
                        mHandler.sendMessageDelayed(countdownMessage, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the Handler does not touch views of a destroyed activity.
        mHandler.removeMessages(MSG_COUNTDOWN_TICKET);
    }
}

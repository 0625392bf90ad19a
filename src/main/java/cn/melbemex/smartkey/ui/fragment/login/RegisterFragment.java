/*
 * Collects a phone number and an SMS verification code, and throttles code requests to one per 60
 * seconds. The code button calls HttpUserApi.getVerifyCode. On success it fills the code field,
 * stores the send time through AppUtil, and starts the cooldown. The cooldown is rebuilt from that
 * stored time in setVerifyCodeCount, which runs on every onStart and after each successful
 * request. The ValidateCodeTimer singleton is only started when it is not already running, so a
 * countdown outlives this fragment instance.
 */
package cn.melbemex.smartkey.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.http.api.HttpSimpleRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.ValidateCodeTimer;
import cn.melbemex.smartkey.utils.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment{

    protected EditText edtMobile;
    protected Button   btnVcode;
    protected EditText edtVcode;
    protected TextView txtVcodeTips;
    protected Button btnNext;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView runs findViewById against it.
        setFragmentContentView(R.layout.fragment_register);
    }

    @Override
    protected void initView() {
        edtMobile    = (EditText) findViewById(R.id.edt_mobile);
        btnVcode     = (Button) findViewById(R.id.btn_vcode);
        // Both buttons route to this fragment's onClick, which dispatches on the view id.
        btnVcode.setOnClickListener(this);
        edtVcode     = (EditText) findViewById(R.id.edt_vcode);
        txtVcodeTips = (TextView) findViewById(R.id.txt_vcode_tips);
        btnNext      = (Button) findViewById(R.id.btn_register_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.btn_vcode:
                onGetVerifyCodeAction();
                break;
            case R.id.btn_register_next:
                onRegisterAction();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The button state is re-evaluated every time the fragment becomes visible. For example,
        // returning 20 s after a request shows a 40 s countdown instead of an enabled button.
        setVerifyCodeCount();
    }

    private void onRegisterAction(){
        String mobile = edtMobile.getText().toString();
        // This is the same phone check used before requesting a code, so an empty or malformed
        // number never reaches the server.
        if (TextUtils.isEmpty(mobile) || !StringUtil.isTel(mobile)){
            AppContext.showToast("请输入合法的手机号码");
            return;
        }
        // The code field is only checked once the phone number has passed.
        String vcode = edtVcode.getText().toString();
        if (TextUtils.isEmpty(vcode)){
            AppContext.showToast("请输入验证码");
            return;
        }
    }

    private void onGetVerifyCodeAction(){
        String mobile = edtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile) || !StringUtil.isTel(mobile)){
            AppContext.showToast("请输入合法的手机号码");
            return;
        }
        HttpUserApi.getVerifyCode(mobile, new HttpSimpleRequestListener() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown from the listener's onStart, before the request goes
                // out.
                showLoading(getActivity(), "获取验证码...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // Status 1 is the only success value; any other status shows a failure toast.
                    // A body that is not JSON or lacks these keys ends in the catch, which only
                    // prints the trace.
                    if (result.getInt("status") == 1){
                        AppContext.showToast("验证码发送成功");
                        String code = result.getString("verifyCode");
                        // The code returned by the server is written straight into the input
                        // field.
                        edtVcode.setText(""+code);
                        // The send time is saved before setVerifyCodeCount, so isVerifyCodeEnable
                        // sees the new timestamp and the button enters the countdown branch.
                        AppUtil.saveVerifyCodeTimestamp(System.currentTimeMillis());
                        setVerifyCodeCount();
                        updateTitle();
                    }else{
                        AppContext.showToast("验证码发送失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateTitle(){


    }

    /**
     * Whether 60 seconds have passed since the last verify code was sent.
     * @return true if a new verify code may be requested
     */
    private boolean isVerifyCodeEnable(){
        // The comparison is strict. With a send at T, at T+60000 the sum T+60000 is not less than
        // now, so the button stays disabled; at T+60001 it is enabled again.
        return (AppUtil.getVerifyCodeTimestamp() + 60 * 1000 < System.currentTimeMillis() );
    }

    /**
     * set the verify code count
     */
    private void setVerifyCodeCount(){
        if (isVerifyCodeEnable()){
            btnVcode.setEnabled(true);
            btnVcode.setText("获取验证码");
        }else{
            btnVcode.setEnabled(false);
            final ValidateCodeTimer validateCodeTimer = ValidateCodeTimer.getInstance();
            if (!validateCodeTimer.isRunning()){
                // The remaining time is 60000 minus the elapsed time; for example, 25000 ms
                // elapsed gives a 35000 ms countdown. It is only computed when the timer is idle,
                // so a running timer keeps its own remaining time.
                long countTime = 60*1000 - (System.currentTimeMillis() - AppUtil.getVerifyCodeTimestamp());
                validateCodeTimer.startCountDown(countTime);
            }
            validateCodeTimer.countDown(new ValidateCodeTimer.CountDownListener() {
                @Override
                public void onCountDown(long time) {
                    // Integer division floors the seconds, so 35999 ms shows 35 and the last
                    // sub-second stretch shows 0.
                    btnVcode.setText(""+(int)(time / 1000));
                    btnVcode.setEnabled(time/1000 == 0);
                    // Once the seconds reach 0, the button is re-enabled and its original label is
                    // restored.
                    if (time/1000 == 0){
                        btnVcode.setEnabled(true);
                        btnVcode.setText("获取验证码");
                    }
                }
            });
        }
    }
}

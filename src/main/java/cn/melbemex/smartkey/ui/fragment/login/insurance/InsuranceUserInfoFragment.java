/*
 * Displays a text view for ID-card details and two buttons, confirm and reset. initView binds the
 * views and makes this fragment the click listener. onClick then sends confirm to an action that
 * prepares an Intent for MipCaptureActivity, and reset to one that prepares an Intent for
 * CameraActivity.
 */
package cn.melbemex.smartkey.ui.fragment.login.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.plugs.camera.CameraActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.activity.login.RegisterActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class InsuranceUserInfoFragment extends BaseFragment {
    protected TextView txtIDCardInfo;
    protected Button btnConfirm;
    protected Button btnReset;

    /**
     * No arguments are attached, so getArguments returns null for fragments created here.
     */
    public static InsuranceUserInfoFragment newInstance() {
        return new InsuranceUserInfoFragment();
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_insurance_user_info);
    }

    @Override
    protected void initView() {
        txtIDCardInfo = (TextView) findViewById(R.id.txt_id_card_info);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The buttons share this fragment as their listener; onClick separates them by view id.
        btnConfirm.setOnClickListener(this);

        btnReset = (Button) findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The reset button goes to onUserIDCardScanAction. Any other id does nothing after the
        // base handler has run.
        if (v.getId() == R.id.btn_confirm) {
            onUserInfoConfirmAction();
        } else if (v.getId() == R.id.btn_reset) {
            onUserIDCardScanAction();
        }
    }

    private void onUserIDCardScanAction() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CameraActivity.class);
    }

    private void onUserInfoConfirmAction() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MipCaptureActivity.class);
    }
}

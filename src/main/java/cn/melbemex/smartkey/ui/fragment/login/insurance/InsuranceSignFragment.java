/*
 * Shows a sign button and a give button and sends their clicks through onClick to one private
 * action each. Each action prepares an explicit Intent aimed at a capture screen: CameraActivity
 * for sign and MipCaptureActivity for give.
 */
package cn.melbemex.smartkey.ui.fragment.login.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.plugs.camera.CameraActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class InsuranceSignFragment extends BaseFragment {
    protected Button btnInsSign;
    protected Button btnInsGive;

    public static InsuranceSignFragment newInstance(String param1) {
        return new InsuranceSignFragment();
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_insurance_sign);
    }

    /**
     * Both buttons share this fragment as their listener, so onClick tells them apart by view id.
     */
    @Override
    protected void initView() {
        btnInsSign = (Button) findViewById(R.id.btn_ins_sign);
        btnInsSign.setOnClickListener(this);

        btnInsGive = (Button) findViewById(R.id.btn_ins_give);
        btnInsGive.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; a view id that matches neither branch does nothing more
        // here.
        super.onClick(v);

        if (v.getId() == R.id.btn_ins_sign) {
            onSignAction();
        } else if (v.getId() == R.id.btn_ins_give) {
            onGiveAction();
        }

    }

    private void onGiveAction() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MipCaptureActivity.class);

    }

    private void onSignAction() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CameraActivity.class);
    }

}

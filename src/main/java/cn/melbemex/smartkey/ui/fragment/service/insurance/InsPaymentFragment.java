/*
 * Shows the paid-out final state of a claim: the policy id from the arguments and a fixed message
 * saying the insurer has paid the money into the user's account.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.os.Bundle;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

/**
 * 理赔完成
 */
public class InsPaymentFragment extends BaseFragment {

    public static final String ARG_INS_ID = "arg_ins_id";

    protected TextView txtId;
    protected TextView txtInfo;

    /**
     * The Bundle is used as the arguments directly, so the caller puts the id under ARG_INS_ID.
     */
    public static InsPaymentFragment newInstance(Bundle bundle) {
        InsPaymentFragment fragment = new InsPaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_ins_payment);
    }

    @Override
    protected void initView() {
        txtId = (TextView) findViewById(R.id.txt_id);
        txtInfo = (TextView) findViewById(R.id.txt_info);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the id view keeps its layout text, but the payment message is still
        // set.
        if (getArguments() != null) {
            String insId = getArguments().getString(ARG_INS_ID);
            txtId.setText(insId);
        }
        txtInfo.setText("保险公司已经赔付保险金到您的账户，请注意查收！");
    }

}

/*
 * Shows the accepted state of an insurance case. newInstance stores a time string in the fragment
 * arguments, and onFragmentCreate sets the layout and reads that string into mInsAcceptTime.
 */
package cn.melbemex.smartkey.ui.fragment.service.insurance;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

/**
 * 受理状态
 */
public class InsAcceptFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the time under and onFragmentCreate reads it from.
     */
    protected static final String ARG_INS_ACCEPT_TIME = "arg_ins_accept_time";

    private String mInsAcceptTime;

    public static InsAcceptFragment newInstance(String nReportTime) {
        InsAcceptFragment fragment = new InsAcceptFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INS_ACCEPT_TIME, nReportTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_ins_accept);
        // Without arguments, for example when the fragment is built with its no-argument
        // constructor instead of newInstance, mInsAcceptTime stays null.
        if (getArguments() != null) {
            mInsAcceptTime = getArguments().getString(ARG_INS_ACCEPT_TIME);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}

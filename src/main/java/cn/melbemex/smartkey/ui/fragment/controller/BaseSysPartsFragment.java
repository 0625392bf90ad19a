/*
 * Shows a title chosen by an integer part index passed in through newInstance. onCreate reads the
 * index from the arguments before the layout callbacks run. initView then binds the title view,
 * and initData maps indexes 0 to 3 to one of four fixed system names.
 */
package cn.melbemex.smartkey.ui.fragment.controller;

import android.os.Bundle;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class BaseSysPartsFragment extends BaseFragment {

    /**
     * Stays 0 when no arguments were set, which selects the first title.
     */
    protected int mSysPart;
    protected static final String ARG_SYS_PART = "arg_sys_part";

    protected TextView txtTitle;

    public static BaseSysPartsFragment newInstance(int part) {
        BaseSysPartsFragment fragment = new BaseSysPartsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SYS_PART, part);
        fragment.setArguments(args);
        return fragment;
    }

    public BaseSysPartsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read here, not in initData, so the index is known before any view work starts.
            mSysPart = getArguments().getInt(ARG_SYS_PART);
        }
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_base_sys_parts);
    }

    @Override
    protected void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Values outside 0 to 3 match no case and leave txtTitle with whatever text the layout
        // gives it.
        switch (mSysPart) {
            case 0:
                //动力系统
                txtTitle.setText("动力系统");
                break;
            case 1:
                //电量系统
                txtTitle.setText("电量系统");
                break;
            case 2:
                //显示系统
                txtTitle.setText("显示系统");
                break;
            case 3:
                //中控系统
                txtTitle.setText("中控系统");
                break;
        }
    }

}

/*
 * Only inflates the dashboard layout; no views are bound and no data is loaded. newInstance takes
 * no arguments and just calls the public empty constructor, which the framework also uses when it
 * recreates the fragment.
 */
package cn.melbemex.smartkey.ui.fragment.controller;

import android.os.Bundle;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ElectroMobileDashboardFragment extends BaseFragment {

    public static ElectroMobileDashboardFragment newInstance() {
        return new ElectroMobileDashboardFragment();
    }

    public ElectroMobileDashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_electro_mobile_dashboard);
    }

    /**
     * Nothing in the layout is looked up, so its views are not reachable from code.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}

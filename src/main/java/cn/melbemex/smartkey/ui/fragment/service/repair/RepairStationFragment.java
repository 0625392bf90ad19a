/*
 * Base for the repair-station fragments; its three lifecycle hooks are empty, so subclasses
 * override only the ones they need.
 */
package cn.melbemex.smartkey.ui.fragment.service.repair;

import android.os.Bundle;

import cn.melbemex.smartkey.ui.fragment.BaseFragment;

public class RepairStationFragment extends BaseFragment {

    public RepairStationFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}

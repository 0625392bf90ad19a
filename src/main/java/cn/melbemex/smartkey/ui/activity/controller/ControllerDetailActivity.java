/*
 * Shows four system panels as ViewPager pages 0 to 3, each a BaseSysPartsFragment, and keeps them
 * in step with four radio buttons. Clicking a button moves the pager to its page, and swiping to a
 * page checks its button. The listeners are attached in initView, so initData's performClick on
 * the power button can select page 0 at startup.
 */
package cn.melbemex.smartkey.ui.activity.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.adapter.common.FragmentViewPageAdapter;
import cn.melbemex.smartkey.ui.fragment.controller.BaseSysPartsFragment;

/**
 * 控制器四大系统显示
 */
public class ControllerDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected RadioGroup rgSysTabs;
    protected RadioButton rbtnPower;
    protected RadioButton rbtnBattery;
    protected RadioButton rbtnDisplay;
    protected RadioButton rbtnDashboard;
    protected ViewPager vpSysPart;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_controller_detail);
    }

    @Override
    protected void initView() {
        initTitle("四大系统");
        rgSysTabs = (RadioGroup) findViewById(R.id.rg_sys_tabs);
        rbtnPower = (RadioButton) findViewById(R.id.rbtn_power);
        // Every button uses the activity as its listener; onClick routes by view id.
        rbtnPower.setOnClickListener(this);
        rbtnBattery = (RadioButton) findViewById(R.id.rbtn_battery);
        rbtnBattery.setOnClickListener(this);
        rbtnDisplay = (RadioButton) findViewById(R.id.rbtn_display);
        rbtnDisplay.setOnClickListener(this);
        rbtnDashboard = (RadioButton) findViewById(R.id.rbtn_dashboard);
        rbtnDashboard.setOnClickListener(this);
        vpSysPart = (ViewPager) findViewById(R.id.vp_sys_part);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager());
        // The fragment index order 0 to 3 must match the button-to-page mapping in onClick and
        // onPageSelected.
        adapter.addFragment(BaseSysPartsFragment.newInstance(0));
        adapter.addFragment(BaseSysPartsFragment.newInstance(1));
        adapter.addFragment(BaseSysPartsFragment.newInstance(2));
        adapter.addFragment(BaseSysPartsFragment.newInstance(3));
        vpSysPart.setAdapter(adapter);
        vpSysPart.setOnPageChangeListener(this);
        // Runs onClick, which selects page 0; the click also checks the power button.
        rbtnPower.performClick();
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the tab mapping runs.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.rbtn_power:
                vpSysPart.setCurrentItem(0);
                break;
            case R.id.rbtn_battery:
                vpSysPart.setCurrentItem(1);
                break;
            case R.id.rbtn_display:
                vpSysPart.setCurrentItem(2);
                break;
            case R.id.rbtn_dashboard:
                vpSysPart.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // setChecked does not fire the click listener, so checking a button here does not call
        // setCurrentItem again.
        switch (position){
            case 0:
                rbtnPower.setChecked(true);
                break;
            case 1:
                rbtnBattery.setChecked(true);
                break;
            case 2:
                rbtnDisplay.setChecked(true);
                break;
            case 3:
                rbtnDashboard.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

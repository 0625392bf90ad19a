/*
 * The "my account" page: a header with the user's avatar and nickname, plus rows that open the
 * profile, vehicle, insurance, notification-settings, about and medal screens. initView finds the
 * views and sends every tappable row to onClick, which picks the activity to open from the view
 * id. onStart rereads the nickname, avatar, vehicle binding and insurance state from UserUtil each
 * time the page starts, so the labels show changes made on the screens it opens.
 */
package cn.melbemex.smartkey.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Config;
import cn.melbemex.smartkey.ui.activity.login.InsFirstActivity;
import cn.melbemex.smartkey.ui.activity.user.AboutActivity;
import cn.melbemex.smartkey.ui.activity.user.NoticeSettingsActivity;
import cn.melbemex.smartkey.ui.activity.user.UserEcarActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInfoActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInsuranceActivity;
import cn.melbemex.smartkey.ui.activity.user.UserMadelActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;

/**
 * 我的<br/>
 */
public class UserFragment extends BaseFragment {

    protected RelativeLayout linTitleRight;
    protected ImageView imgHead;
    protected RelativeLayout relUserEm;
    protected RelativeLayout relUserIns;
    protected TextView txtInsExist;
    protected RelativeLayout relNoticeSettings;
    protected TextView txtNick;
    protected RelativeLayout relAbout;
    protected TextView txtUserEcar;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    public UserFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {

        setFragmentContentView(R.layout.fragment_user);
    }

    @Override
    protected void initView() {

        linTitleRight = (RelativeLayout) findViewById(R.id.lin_title_right);
        imgHead = (ImageView) findViewById(R.id.img_user);
        imgHead.setOnClickListener(this);
        relUserEm = (RelativeLayout) findViewById(R.id.rel_user_em);
        relUserEm.setOnClickListener(this);
        relUserIns = (RelativeLayout) findViewById(R.id.rel_user_ins);
        relUserIns.setOnClickListener(this);
        txtInsExist = (TextView) findViewById(R.id.txt_ins_exsit);
        relNoticeSettings = (RelativeLayout) findViewById(R.id.rel_notice_settings);
        relNoticeSettings.setOnClickListener(this);
        relAbout = (RelativeLayout) findViewById(R.id.rel_about);
        relAbout.setOnClickListener(this);
        txtNick = (TextView) findViewById(R.id.txt_nick);
        // The medal row only needs a click listener, so no field keeps a reference to it.
        findViewById(R.id.rel_user_medal).setOnClickListener(this);
        txtUserEcar = (TextView) findViewById(R.id.txt_user_ecar);

    }

    @Override
    public void onStart() {
        // The labels are refreshed here rather than in initData so they update on every return to
        // this page.
        super.onStart();

        txtNick.setText(UserUtil.getUserNick());
        ImageLoaderUtil.displayHead(UserUtil.getUserHead(), imgHead, R.drawable.icon_user_head_default);
        // An empty IMEI is taken to mean no vehicle is bound, and the label shows it as unbound.
        txtUserEcar.setText(TextUtils.isEmpty(UserUtil.getIMEI()) ? "我的电动车(未绑定)" : "我的电动车");
        // The insurance label reads unclaimed when the user has no insurance yet.
        txtInsExist.setText(UserUtil.isUserInsExist() ? "我的保险" : "我的保险(未领取)");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.img_user) {
            startActivity(getActivity(), UserInfoActivity.class);
        } else if (id == R.id.rel_user_em) {
            startActivity(getActivity(), UserEcarActivity.class);
        } else if (id == R.id.rel_user_ins) {
            // The checks run in order: the test account is always refused; existing insurance
            // opens the policy page; no bound vehicle is refused; otherwise the claim flow starts.
            // For example, a normal user with a bound IMEI and no insurance reaches the last
            // branch.
            if (Config.TEST_TEL.equals(UserUtil.getUserMobile())) {
                AppContext.showToast("您使用的是测试账号，不能领取保险");
            } else if (UserUtil.isUserInsExist()) {
                startActivity(getActivity(), UserInsuranceActivity.class);
            } else if (TextUtils.isEmpty(UserUtil.getIMEI())) {
                AppContext.showToast("您还没有绑定车辆，无法领取保险");
            } else {
                Bundle bundle = new Bundle();
                // The claim flow receives the vehicle serial number under the key strSN.
                bundle.putString("strSN", UserUtil.getSN());
                startActivity(getActivity(), InsFirstActivity.class, bundle);
            }
        } else if (id == R.id.rel_notice_settings) {
            startActivity(getActivity(), NoticeSettingsActivity.class);
        } else if (id == R.id.rel_about) {
            startActivity(getActivity(), AboutActivity.class);
        } else if (id == R.id.rel_user_medal) {
            startActivity(getActivity(), UserMadelActivity.class);
        }

    }
}

/*
 * Builds the service tab. It holds shortcuts to contact, repair stations, insurance cases, repair
 * booking, the maintenance manual and the tips list, plus maintenance countdowns and up to three
 * tip headlines. initData runs at start and again on each pull, calling initTips and
 * initMaintainInfo; both fill their views from HTTP callbacks, and mTips carries the tips response
 * from initTips to updateTips. The countdowns compare intervals stored in UserUtil against the
 * online date and against the mileage and charge counters from getRunSum, and low values can raise
 * a maintenance notification. The contact dialog dials the hotline that ProductFragment stores
 * from the vendor theme.
 */
package cn.melbemex.smartkey.ui.fragment.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.em.EMRunInfo;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpLocationApi;
import cn.melbemex.smartkey.http.impl.HttpServiceApi;
import cn.melbemex.smartkey.http.json.TipsListResp;
import cn.melbemex.smartkey.service.NotifyManager;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairDateActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairStationActivity;
import cn.melbemex.smartkey.ui.fragment.BaseFragment;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.DateUtil;
import cn.melbemex.smartkey.utils.common.ScreenUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.text.ParseException;

public class ServiceFragment extends BaseFragment {
    protected RelativeLayout relTitle;
    private PtrFrameLayout ptr;
    private TextView txtMaintainKm;
    private TextView txtMaintainCharge;
    private TextView txtTip1, txtTip2, txtTip3;
    /**
     * Holds the last tips response that had entries; only initTips writes it, and updateTips reads
     * it straight after.
     */
    private TipsListResp mTips;
    private TextView txtMaintainDay;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_service);
    }

    @Override
    protected void initView() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);

        // All shortcut views send their clicks to this fragment's onClick; the tip rows get their
        // own listeners in updateTips instead.
        findViewById(R.id.img_contact).setOnClickListener(this);
        findViewById(R.id.img_station).setOnClickListener(this);
        findViewById(R.id.img_ins).setOnClickListener(this);
        findViewById(R.id.img_repair).setOnClickListener(this);
        txtMaintainKm = (TextView) findViewById(R.id.txt_maintain_km);
        txtMaintainCharge = (TextView) findViewById(R.id.txt_maintance_charge);
        txtTip1 = (TextView) findViewById(R.id.txt_tip1);
        txtTip2 = (TextView) findViewById(R.id.txt_tip2);
        txtTip3 = (TextView) findViewById(R.id.txt_tip3);
        findViewById(R.id.txt_more).setOnClickListener(this);
        findViewById(R.id.lin_manual).setOnClickListener(this);
        txtMaintainDay = (TextView) findViewById(R.id.txt_maintain_day);
        ptr = (PtrFrameLayout) findViewById(R.id.ptr);
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        header.setPadding(0, ScreenUtil.dp2px(getActivity(), 20), 0, 0);
        header.initWithString("SMARTKEY");
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull repeats both requests; the frame is released in the run-sum listener's
                // onFinish.
                initData(null);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTips();
        initMaintainInfo();
    }

    private void initMaintainInfo() {
        //计算保养天数
        String onlineDate = UserUtil.getUserOnlineDate();
        // The online date is parsed with the pattern yyyyMMdd. If parsing fails, the day countdown
        // keeps its previous text and the mileage request below still runs.
        try {
            long time = DateUtil.stringToLong(onlineDate, "yyyyMMdd");
            // The current time is passed to getDaySpace in seconds, not milliseconds.
            long now = System.currentTimeMillis() / 1000;
            int dayNum = DateUtil.getDaySpace(time, now);
            // Because % binds tighter than -, this is the interval minus the days into the current
            // cycle. With a 90-day interval and 100 days since the online date, 100 % 90 = 10 and
            // 90 - 10 = 80 days. At exactly 90 or 180 days the remainder is 0, so 90 shows rather
            // than 0.
            txtMaintainDay.setText((UserUtil.getMaintanceDayNum() - dayNum
                % UserUtil.getMaintanceDayNum()) + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //查询里程
        HttpLocationApi.getRunSum(UserUtil.getIMEI(), new HttpRequestListener<EMRunInfo>(
            EMRunInfo.class) {

            @Override
            public void onResponse(EMRunInfo response) {
                try {
                    // Only status 1 with code 0 updates the views; any other reply leaves the
                    // previous figures. For mileage, a 5000 km interval and a TotalMileage of
                    // 12300 give 12300 % 5000 = 2300, and 5000 - 2300 = 2700 km. The cast narrows
                    // that result to int.
                    if (response.status == 1 && response.code == 0) {
                        //计算距下次保养的剩余里程和充电次数
                        int mileage = (int) (UserUtil.getMaintanceMileage() -
                            response.TotalMileage % UserUtil.getMaintanceMileage());
                        // Charges left follow the same rule: an interval of 50 and a ChargeCounter
                        // of 120 give 120 % 50 = 20, so 30 charges remain.
                        int chargeRemind = UserUtil.getMaintanceCharge()
                            - response.ChargeCounter % UserUtil.getMaintanceCharge();

                        txtMaintainKm.setText(mileage + "km");
                        txtMaintainCharge.setText(chargeRemind + "次");
                        // Notices are raised only while UserUtil.isBaoyangNotice is true. The two
                        // thresholds are checked independently, so one response can post both a
                        // mileage notice and a charge notice.
                        if (UserUtil.isBaoyangNotice()) {

                            // Fewer than 10 km left, for example 7, posts a notice with that
                            // figure. The notice is posted again on every refresh while the value
                            // stays below 10.
                            if (mileage < 10) {
                                NotifyManager.notifBaoyang(getActivity(), "您的爱车在行驶" + mileage
                                    + "km后需要保养");
                            }

                            if (chargeRemind < 10) {
                                NotifyManager.notifBaoyang(getActivity(), "您的爱车在充电"
                                    + chargeRemind + "次后需要保养");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply or posting a notice is printed and
                    // swallowed, and the views keep whatever they already showed.
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                // The pull animation is ended here in onFinish, not in onResponse, so ending it
                // does not depend on the status check above.
                ptr.refreshComplete();
            }
        });
    }

    private void initTips() {
        // Requests tips with arguments 0 and 3, matching the three tip rows. A reply that fails
        // the status check or has no entries leaves the rows untouched.
        HttpServiceApi.getTips(0, 3, new HttpRequestListener<TipsListResp>(TipsListResp.class) {
            @Override
            public void onResponse(TipsListResp response) {
                if (response.status == 1 && response.data != null && response.data.size() > 0) {
                    mTips = response;
                    updateTips();
                }
            }

        });
    }

    private void updateTips() {
        // initTips stores mTips only when data has at least one entry, so get(0) has an element;
        // the placeholder text below shows only if that element is itself null.
        final TipsListResp.DataEntity tipEntity1 = mTips.data.get(0);
        if (tipEntity1 != null) {
            txtTip1.setText("" + tipEntity1.strTitle);
            // Clicking opens WebActivity on the detail page for this entry's nId, with the tips
            // title. The entity is final so the listener can capture it; rows two and three repeat
            // this pattern.
            txtTip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开WebActivity
                    String url =
                        "http://smartkey.example/smartkey/web/tips/details.html?nId="
                            + tipEntity1.nId;
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_web_title", "小贴士");
                    bundle.putString("intent_web_url", url);
                    startActivity(getActivity(), WebActivity.class, bundle);
                }
            });
        } else {
            txtTip1.setText("暂无小贴士");
        }
        // Rows two and three take an entry only when the list is long enough; otherwise the row is
        // hidden. A one-tip response therefore shows only the first row.
        final TipsListResp.DataEntity tipEntity2 = mTips.data.size() > 1 ? mTips.data.get(1) : null;
        if (tipEntity2 != null) {
            txtTip2.setVisibility(View.VISIBLE);
            txtTip2.setText("" + tipEntity2.strTitle);
            txtTip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开WebActivity
                    String url =
                        "http://smartkey.example/smartkey/web/tips/details.html?nId="
                            + tipEntity2.nId;
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_web_title", "小贴士");
                    bundle.putString("intent_web_url", url);
                    startActivity(getActivity(), WebActivity.class, bundle);
                }
            });
        } else {
            txtTip2.setVisibility(View.GONE);
        }
        final TipsListResp.DataEntity tipEntity3 = mTips.data.size() > 2 ? mTips.data.get(2) : null;
        if (tipEntity3 != null) {
            txtTip3.setVisibility(View.VISIBLE);
            txtTip3.setText("" + tipEntity3.strTitle);
            txtTip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开WebActivity
                    String url =
                        "http://smartkey.example/smartkey/web/tips/details.html?nId="
                            + tipEntity3.nId;
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_web_title", "小贴士");
                    bundle.putString("intent_web_url", url);
                    startActivity(getActivity(), WebActivity.class, bundle);
                }
            });
        } else {
            txtTip3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each shortcut is matched by view id; unmatched ids do nothing beyond the base handler.
        int id = v.getId();
        if (id == R.id.img_contact) {
            //联系客服
            onContactServiceAction();

        } else if (id == R.id.img_station) {
            //维修站
            startActivity(getActivity(), RepairStationActivity.class);

        } else if (id == R.id.img_ins) {
            //保险
            startActivity(getActivity(), InsCaseActivity.class);

        } else if (id == R.id.img_repair) {
            startActivity(getActivity(), RepairDateActivity.class);
        } else if (id == R.id.lin_manual) {
            // Only the manual passes intent_web_DIRECT as true, and its URL comes from UserUtil
            // rather than being built here.
            Bundle bundle = new Bundle();
            bundle.putString("intent_web_title", "保养手册");
            bundle.putString("intent_web_url", UserUtil.getMaintanceBook());
            bundle.putBoolean("intent_web_DIRECT", true);
            startActivity(getActivity(), WebActivity.class, bundle);
        } else if (id == R.id.txt_more) {
            // The tips-list URL includes the vendor from UserUtil, read at click time.
            Bundle bundle = new Bundle();
            bundle.putString("intent_web_title", "保养小贴士");
            bundle.putString("intent_web_url","http://smartkey.example/smartkey/web/tips/list.html?nVendor="+UserUtil.getVendor());
            startActivity(getActivity(), WebActivity.class, bundle);
        }
    }

    private void onContactServiceAction() {
        // The dialog shows the hotline before any call is made. The number is UserUtil's hotline
        // 1, which ProductFragment updates from the vendor theme.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert_dialog);
        alertDialog.setMessage("是否拨打客服电话? " + "\n" + UserUtil.getHotLine1());
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL starts the call directly and needs the CALL_PHONE permission, so
                // this dialog is the only confirmation the user gets. The hotline is read again at
                // tap time.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + UserUtil.getHotLine1()));
                getActivity().startActivity(intent);
            }
        });

        // The negative button does nothing itself; AlertDialog dismisses the dialog when either
        // button is pressed.
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }
}

/*
 * Shows and edits the signed-in user's profile: nickname, real name, mobile, a province/city/area
 * address with a detail line, and the avatar. On start the views are filled from values already
 * stored through UserUtil. The user record is then fetched from the server, stored, and only after
 * that is the three-level city picker built from the bundled city/city.json asset and the views
 * filled again. The address travels as one space-joined string in txtAddress: the picker writes
 * it, and the save handler splits it back into three parts for the request and for local storage.
 * The avatar row uploads a picked image, and the quit button confirms, then clears stored
 * preferences after a one-second delay.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.common.CityEntity;
import cn.melbemex.smartkey.entity.common.ProvinceBean;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.view.pickerview.OptionsPickerView;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.ImageLoaderUtil;
import cn.melbemex.smartkey.utils.common.UItools;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户信息设置页面
 */
public class UserInfoActivity extends BaseActivity {
    protected ImageView imgHead;// 头像
    protected EditText edtNick;// 昵称
    protected TextView txtName;// 姓名
    protected TextView txtMobile;// 手机
    protected TextView txtAddress; //地址
    protected EditText edtAddressDetail; // 详细地址
    protected Button btnSave; //保存
    protected RelativeLayout relAddress;
    /**
     * Only ever set to GONE, when the user confirms a picker selection; nothing in this class
     * makes it visible.
     */
    View vMasker;//遮罩

    //选择城市
    OptionsPickerView pvOptions;
    //选项1
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    //选项2
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //选项3
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initView() {
        initTitle("个人信息");
        edtNick = (EditText) findViewById(R.id.edt_nick);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMobile = (TextView) findViewById(R.id.txt_mobile);

        relAddress = (RelativeLayout) findViewById(R.id.rel_address);
        relAddress.setOnClickListener(this);

        txtAddress = (TextView) findViewById(R.id.txt_address);
        edtAddressDetail = (EditText) findViewById(R.id.edt_address_detail);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        vMasker = findViewById(R.id.vMasker);

        findViewById(R.id.btn_quit).setOnClickListener(this);

        findViewById(R.id.rel_head).setOnClickListener(this);
        imgHead = (ImageView) findViewById(R.id.img_head);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        refreshUI();
        //加载用户信息
        loadUserInfo();
    }

    /**
     * Reads only from UserUtil's stored values, so it runs once before the network reply and again
     * after saveUserInfo has stored the reply.
     */
    private void refreshUI() {
        edtNick.setText(UserUtil.getUserNick());
        // An empty stored real name shows a fixed placeholder instead of a blank field.
        if (TextUtils.isEmpty(UserUtil.getUserName())) {
            txtName.setText("未领取保险");
        } else {
            txtName.setText(UserUtil.getUserName());
        }
        txtMobile.setText(UserUtil.getUserMobile());
        // Joined with single spaces, e.g. province "A", city "B", area "C" gives "A B C", the same
        // form the picker writes and the save handler splits.
        txtAddress.setText(UserUtil.getProvince() + " " + UserUtil.getCity() + " " + UserUtil.getArea());

        edtAddressDetail.setText(UserUtil.getAddressDetail());
    }

    /**
     * The loading dialog is dismissed in onFailure, on a reply whose status is not 1, or by initCity
     * after the city asset has parsed.
     */
    private void loadUserInfo() {
        showLoading(mContext, "正在加载数据...");
        // The user is looked up by the mobile number already stored locally.
        HttpUserApi.getUser(UserUtil.getUserMobile(), new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {
            @Override
            public void onResponse(UserInfoEntity response) {
                if (response.status != 1) {
                    UserInfoActivity.this.dismissLoading();
                    AppContext.showToast(response.msg);
                    return;
                }
                //保存并更新界面
                UserUtil.saveUserInfo(response);

                // Only the first entry of data is used, so the reply is expected to hold at least
                // one record.
                ImageLoaderUtil.displayHead(response.data.get(0).headImg, imgHead, R.drawable.icon_user_head_default);
                txtName.setText(response.data.get(0).strRealName);

                // Built here rather than in initView so the picker preselects the province, city
                // and area just saved from the server; until then pvOptions is null and tapping
                // the address row does nothing.
                initCity();

                refreshUI();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                UserInfoActivity.this.dismissLoading();
            }
        });

    }

    //初始化城市选择
    private void initCity() {
        pvOptions = new OptionsPickerView<>(this);

        //当前城市
        int province = 0;
        int city = 0;
        int area = 0;

        try {
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8
            // before parsing.
            InputStream is = getAssets().open("city/city.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "utf-8");

            is.close();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each array element is a JSON object mapped by Gson to a province name with its
                // list of cities, each city holding a name and a list of area names.
                CityEntity cityEntity = new Gson().fromJson(array.getString(i), CityEntity.class);
                //一级省市
                options1Items.add(new ProvinceBean(i, cityEntity.name, "", ""));
                //当前省市
                if (cityEntity.name.equals(UserUtil.getProvince())) {
                    // If several provinces share the saved name, the last match wins; the same
                    // holds for city and area below.
                    province = i;
                }

                List<CityEntity.City> list = cityEntity.city;
                ArrayList<String> options2Items_t = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_t = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    CityEntity.City c = list.get(j);
                    options2Items_t.add(c.name);
                    // City and area are matched by name within the saved province and city only.
                    if (cityEntity.name.equals(UserUtil.getProvince()) && c.name.equals(UserUtil.getCity())) {
                        city = j;
                    }

                    List<String> ct = c.area;
                    ArrayList<String> options3ItemsItem = new ArrayList<>();
                    for (int k = 0; k < ct.size(); k++) {
                        options3ItemsItem.add(ct.get(k));

                        if (cityEntity.name.equals(UserUtil.getProvince()) && c.name.equals(UserUtil.getCity())
                                && ct.get(k).equals(UserUtil.getArea())) {
                            area = k;
                        }
                    }
                    options3Items_t.add(options3ItemsItem);
                }
                options2Items.add(options2Items_t);
                options3Items.add(options3Items_t);
            }

            dismissLoading();
        } catch (IOException | JSONException e1) {
            // On a read or parse error the lists keep whatever was added before the error, and the
            // picker below is still set up with them.
            e1.printStackTrace();
        }

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        // No wheel wraps around from its last entry to its first.
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(province, city, area);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For selected indices (2, 0, 3) this joins province 2's text, city 0 of province
                // 2, and area 3 of that city with single spaces, producing the three-part string
                // the save handler expects.
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(option2)
                        + " " + options3Items.get(options1).get(option2).get(options3);
                txtAddress.setText(tx + "");

                vMasker.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rel_address) {
            //收起键盘并显示加载城市选择控件
            UItools.hideSoftInput(mContext);
            // Null until the first successful profile reply has run initCity.
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (view.getId() == R.id.btn_save) {
            //保存个人资料到服务器
            AppContext.showToast("保存个人设置");
            // An empty nickname stops the save before any request is sent.
            final String nick = edtNick.getText().toString();
            if (TextUtils.isEmpty(nick)) {
                AppContext.showToast("请输入昵称");
                return;
            }

            // The address text must split on single spaces into at least three parts; "A B C"
            // gives ["A", "B", "C"], which become province, city and area in both the request and
            // local storage.
            final String[] array = txtAddress.getText().toString().split(" ");
            if (array.length < 3) {
                AppContext.showToast("请设置位置信息");
                return;
            }

            final String detail = edtAddressDetail.getText().toString();

            // The values are captured in final locals so the callback stores exactly what was
            // sent, even if the fields are edited while the request is in flight.
            HttpUserApi.saveUserInfo(UserUtil.getUserMobile(), nick, array[0], array[1], array[2], detail,
                    new HttpRequestListener<CommonResp>(CommonResp.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading indicator is shown when the request starts rather than
                            // before the call.
                            showLoading(mContext, "正在修改个人信息...");
                        }

                        @Override
                        public void onResponse(CommonResp response) {
                            // Local storage is updated only when status is 1. Any other status
                            // shows the server's msg and leaves the stored values unchanged.
                            if (response.status == 1) {
                                AppContext.showToast("信息修改成功");

                                //更新修改结果
                                UserUtil.saveUserNick(nick);
                                UserUtil.saveProvince(array[0]);
                                UserUtil.saveCity(array[1]);
                                UserUtil.saveArea(array[2]);
                                UserUtil.saveAddress(detail);
                            } else {
                                AppContext.showToast(response.msg);
                            }
                        }
                    });
        } else if (view.getId() == R.id.btn_quit) {
            //退出应用
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alert_dialog);
            alertDialog.setMessage("是否退出应用");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    quitApp();
                }
            });
            // The negative button has an empty handler; the dialog simply closes without quitting.
            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();
        } else if (view.getId() == R.id.rel_head) {
            //更换头像
            HeadPickDialogFragment.show(this, new HeadPickDialogFragment.HeadPickListener() {
                @Override
                public void onHeadPick(final String headUri) {
                    //选择成功，更新头像
                    HttpUserApi.uploadAvatar(headUri, UserUtil.getUserMobile(), new HttpRequestListener<CommonResp>(CommonResp.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading(mContext, "更新头像...");
                        }

                        @Override
                        public void onResponse(CommonResp response) {
                            if (response.status != 1) {
                                AppContext.showToast(response.msg);
                                return;
                            }
                            try {
                                AppContext.showToast("头像更新成功");
                                //更新头像并保存
                                ImageLoaderUtil.displayHead("file:///" + headUri, imgHead, R.drawable.icon_user_head_default);

                                UserUtil.saveUserHead("file:///" + headUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the thread that created the Handler, here the UI thread of the dialog click, after a
     * 1000 ms delay. It clears all stored preferences, saves false through AppUtil.saveFirstRun,
     * and then calls popAllActivity.
     */
    private void quitApp() {
        //清空本地信息，并进入引导页面
        showLoading(mContext, "正在退出应用");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                //清空用户信息
                AppContext.getPreUtils().clear();
                //下次进入需要重新显示引导页
                AppUtil.saveFirstRun(false);
                ActivityManager.getActivityManager().popAllActivity();
            }
        }, 1000);
    }
}

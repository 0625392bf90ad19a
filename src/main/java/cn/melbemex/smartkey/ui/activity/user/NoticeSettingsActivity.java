/*
 * Lets the user view and change reminder and alarm settings, some kept on the device and some on
 * the server. The ring, vibrate and maintenance switches and the ring choice are saved through
 * UserUtil as soon as they change. Server settings are fetched in initData into mWarnSettingsPre,
 * cloned into mWarnSettingsAft and shown by updateUI. On leaving, the contacts and the self-check
 * switch are written into the copy, which is posted only if it then differs from the original. The
 * one-key switch and the three pickers instead send their own request at once.
 */
package cn.melbemex.smartkey.ui.activity.user;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.entity.em.WarnSettings;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.api.HttpSimpleRequestListener;
import cn.melbemex.smartkey.http.impl.HttpControllerApi;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.view.pickerview.OptionsPickerView;
import cn.melbemex.smartkey.ui.widget.IotRadioGroup;
import cn.melbemex.smartkey.utils.UserUtil;
import cn.melbemex.smartkey.utils.common.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 提醒与告警设置
 */
public class NoticeSettingsActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, IotRadioGroup.OnCheckedChangeListener {
    protected Switch swOpen;
    protected Switch swBaoyang;
    protected Switch swCheckSelf;
    protected Switch swShefang;
    protected Switch swDianyuan;
    protected Switch swGuoya;
    protected Switch swQianya;
    protected Switch swZhuangji;
    protected Switch swRing;
    protected Switch swVibrate;

    private TextView txtPower;
    OptionsPickerView powerOptions;
    View vPowerMasker;

    private TextView txtShefang;
    private TextView txtSpeed;

    OptionsPickerView shefangOpetion;
    OptionsPickerView speedOpetion;
    View vShefangMasker;
    View vSpeedMasker;

    /**
     * Picker choices: SPEED in km/h, TIME in minutes, and POWER as levels that getPowerDesc turns
     * into labels. A picker's selected index maps back to this order.
     */
    private int[] SPEED = {20,40,60,80,100};
    private int[] TIME = {1,2,3,5,10,15,30};
    private int[] POWER = {0,5,20,40,60};

    private LinearLayout linContact ;
    private EditText edtContact1 ;
    private EditText edtContact2 ;
    private Button btnRemove1 ;
    private Button btnRemove2 ;

    private IotRadioGroup rgRings ;
    /**
     * Holds at most one loaded ring; playNoticeRing replaces it and onDestroy releases the last
     * one.
     */
    private SoundPool mSoundPool ;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_notice_settings);
    }

    @Override
    protected void initView() {
        initTitle("提醒与告警设置");
        swOpen = (Switch) findViewById(R.id.sw_open);
        swBaoyang = (Switch) findViewById(R.id.sw_baoyang);
        swBaoyang.setOnCheckedChangeListener(this);
        swCheckSelf = (Switch) findViewById(R.id.sw_check_self);
        swCheckSelf.setOnCheckedChangeListener(this);
        swShefang = (Switch) findViewById(R.id.sw_shefang);
        swShefang.setOnCheckedChangeListener(this);
        swDianyuan = (Switch) findViewById(R.id.sw_dianyuan);
        swDianyuan.setOnCheckedChangeListener(this);
        swGuoya = (Switch) findViewById(R.id.sw_guoya);
        swGuoya.setOnCheckedChangeListener(this);
        swQianya = (Switch) findViewById(R.id.sw_qianya);
        swQianya.setOnCheckedChangeListener(this);
        swZhuangji = (Switch) findViewById(R.id.sw_zhuangji);
        swZhuangji.setOnCheckedChangeListener(this);
        findViewById(R.id.rel_power_notice).setOnClickListener(this);
        findViewById(R.id.rel_shefang_time).setOnClickListener(this);
        vPowerMasker = findViewById(R.id.v_masker_power) ;
        vShefangMasker = findViewById(R.id.v_shefanng_power);
        txtPower = (TextView) findViewById(R.id.txt_power);
        txtShefang = (TextView) findViewById(R.id.txt_shefang_time);

        linContact = (LinearLayout) findViewById(R.id.lin_contact);

        txtSpeed = (TextView) findViewById(R.id.txt_speed);
        vSpeedMasker = findViewById(R.id.v_speed);
        findViewById(R.id.rel_speed).setOnClickListener(this);

        swRing = (Switch) findViewById(R.id.sw_ring);
        swRing.setOnCheckedChangeListener(this);
        swVibrate = (Switch) findViewById(R.id.sw_vibrate);
        swVibrate.setOnCheckedChangeListener(this);

        edtContact1 = (EditText) findViewById(R.id.edt_contact1);
        edtContact2 = (EditText) findViewById(R.id.edt_contact2);

        btnRemove1 = (Button) findViewById(R.id.btn_remove1);
        btnRemove1.setOnClickListener(this);
        btnRemove2 = (Button) findViewById(R.id.btn_remove2);
        btnRemove2.setOnClickListener(this);

        rgRings = (IotRadioGroup) findViewById(R.id.rg_rings);
    }

    @Override
    protected void initData(Bundle savedInstance) {

        // The ring, vibrate and maintenance listeners are already attached in initView, so these
        // calls fire onCheckedChanged and save the same value back.
        swRing.setChecked(UserUtil.isRingNotice());
        swVibrate.setChecked(UserUtil.isVibrateNotice());
        swBaoyang.setChecked(UserUtil.isBaoyangNotice());

        // A saved option of 0 selects the first ring and any other value the second. The group
        // listener is attached only afterwards, so restoring the choice neither saves it again nor
        // plays the sound.
        if(UserUtil.getRingOption() == 0)
            rgRings.findViewById(R.id.rbtn_ring_1).performClick();
        else
            rgRings.findViewById(R.id.rbtn_ring_2).performClick();
        rgRings.setOnCheckedChangeListener(this);

        // The server copy of the alarm settings arrives asynchronously. Until it succeeds, both
        // snapshots stay null and leaving the screen just finishes.
        HttpControllerApi.getWarnSettings(new HttpSimpleRequestListener(){

            @Override
            public void onStart() {
                super.onStart();
                showLoading(mContext);
            }

            @Override
            public void onResponse(String resp) {
                WarnSettings settings = new Gson().fromJson(resp, WarnSettings.class);
                // Only status 1 with code 0 counts as success; otherwise the server's msg is shown
                // and the snapshots stay unset.
                if(settings.status == 1 && settings.code == 0){
                    try {
                        // the auto-lock entry sits under the numeric key "1119"
                        JSONObject objAuto = new JSONObject(resp).getJSONObject("data").getJSONObject("1119");
                        settings.data.AutoLock = new Gson().fromJson(objAuto.toString(),WarnSettings.Settings.AutoLockEntity.class);
                        mWarnSettingsPre = settings ;
                        // The clone is what onTitleBackPressed edits and compares against this
                        // original.
                        mWarnSettingsAft = mWarnSettingsPre.clone();
                        updateUI();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    AppContext.showToast(settings.msg);
                }
            }
        });
    }

    /**
     * Fills the controls from the server snapshot. It runs only after both snapshots are set,
     * because it reads mWarnSettingsPre directly.
     */
    private void updateUI() {
        swOpen.setChecked(mWarnSettingsPre.data.OneKeySwitch.Status == 1);
        // The listener is attached after setChecked, so showing the loaded state does not send an
        // allNoticeSettings request.
        swOpen.setOnCheckedChangeListener(this);

        // DDLTX.Value must parse as an integer; its level is then shown as a label, for example
        // "20" gives 低.
        int power = Integer.parseInt(mWarnSettingsPre.data.DDLTX.Value);
        txtPower.setText(getPowerDesc(power));
        txtSpeed.setText(mWarnSettingsPre.data.CSTX.Value + " km/h");
        // AutoLock.Value is divided by 60 with integer division before being shown as minutes, so
        // 300 gives 5 分钟 and 90 gives 1 分钟.
        int lockTime = Integer.parseInt(mWarnSettingsPre.data.AutoLock.Value);
        txtShefang.setText(lockTime/60 + " 分钟");

        // ZJ equal to 1 turns the self-check switch on. The switch state is written back into the
        // copy only when the screen is left.
        swCheckSelf.setChecked(mWarnSettingsPre.ZJ == 1);

        edtContact1.setText(StringUtil.getText(mWarnSettingsPre.linkman_1));
        edtContact2.setText(StringUtil.getText(mWarnSettingsPre.linkman_2));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also receives the events from sw_shefang, sw_dianyuan, sw_guoya, sw_qianya and
        // sw_check_self, which match no branch and so do nothing here.
        int id = buttonView.getId();
        if (buttonView.getId() == R.id.sw_open) {
            onAllNoticeChangeAction(isChecked);
        } else if (id == R.id.sw_zhuangji) {
            // The contacts section is visible only while this switch is on. Hiding it keeps the
            // typed numbers, which are still validated and posted on exit.
            linContact.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }else if (id == R.id.sw_baoyang) {
            UserUtil.saveBaoyangSettings(isChecked);
        }else if (id == R.id.sw_ring) {
            UserUtil.saveIsRingNotice(isChecked);
        }else if (id == R.id.sw_vibrate) {
            UserUtil.saveIsVibrateNotice(isChecked);
        }
    }

    /**
     * The server snapshot as loaded, and the working copy edited before posting; both are null
     * until the warn settings load succeeds.
     */
    private WarnSettings mWarnSettingsPre;
    private WarnSettings mWarnSettingsAft;

    /**
     * Sends the new on/off state right away; no result is handled and neither snapshot is updated.
     */
    private void onAllNoticeChangeAction(boolean check) {
        HttpUserApi.allNoticeSettings(check);
    }


    @Override
    public void onTitleBackPressed() {
        // Without loaded settings there is nothing to compare or post, so the screen closes at
        // once.
        if(mWarnSettingsPre == null || mWarnSettingsAft == null){ finish(); return ;}
        mWarnSettingsAft.linkman_1 = edtContact1.getText().toString();
        mWarnSettingsAft.linkman_2 = edtContact2.getText().toString();

        // An empty contact is allowed. A non-empty one must pass StringUtil.isTel; otherwise a
        // toast is shown and the screen stays open for correction.
        if(!TextUtils.isEmpty(mWarnSettingsAft.linkman_1) && !StringUtil.isTel(mWarnSettingsAft.linkman_1)){
            AppContext.showToast("请输入合法的手机号");
            return ;
        }

        if(!TextUtils.isEmpty(mWarnSettingsAft.linkman_2) && !StringUtil.isTel(mWarnSettingsAft.linkman_2)){
            AppContext.showToast("请输入合法的手机号");
            return ;
        }

        mWarnSettingsAft.ZJ = swCheckSelf.isChecked() ? 1 : 0;
        // Posts only when equals reports a change. The screen closes when the reply arrives,
        // whether the save succeeded or not.
        if(!mWarnSettingsPre.equals(mWarnSettingsAft)){
            HttpUserApi.postSettings(mWarnSettingsAft,
                new HttpRequestListener<CommonResp>(CommonResp.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onResponse(CommonResp response) {
                        if (response.status == 1 && response.code == 0){
                            AppContext.showToast("设置成功");
                        }else {
                            AppContext.showToast("设置失败");
                        }
                        finish();
                    }
                });
        }else finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same validate-and-post path as the title bar's
        // back.
        onTitleBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rel_power_notice) {
            showPowerNotice();
        } else if (view.getId() == R.id.rel_shefang_time) {
            showSheFangTime();
        } else if (view.getId() == R.id.rel_speed) {
            showSpeedNotice();
        } else if (view.getId() == R.id.btn_remove1) {
            edtContact1.setText("");
        } else if (view.getId() == R.id.btn_remove2) {
            edtContact2.setText("");
        }
    }

    /**
     * Builds a fresh picker on every tap, always opening on the first entry rather than the
     * current value. The chosen string, for example "60", is shown with km/h and sent at once
     * instead of going into mWarnSettingsAft.
     */
    private void showSpeedNotice() {
        speedOpetion = new OptionsPickerView(this);

        final ArrayList<String> list = new ArrayList<>();
        for(int i = 0 ; i < SPEED.length ;i++){
            list.add(""+SPEED[i]);
        }
        speedOpetion.setPicker(list);
        speedOpetion.setLabels("km/h");
        speedOpetion.setTitle("超速提醒");
        speedOpetion.setCyclic(false);
        speedOpetion.setSelectOptions(0);
        speedOpetion.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String value = list.get(options1);
                txtSpeed.setText(value + "km/h");
                vSpeedMasker.setVisibility(View.GONE);
                HttpUserApi.speedWarnSetting(value);
            }
        });
        speedOpetion.show();
    }

    /**
     * Offers the TIME values in minutes. The picked string, for example "5", is passed straight to
     * autoLockSetting, while updateUI shows the server value divided by 60.
     */
    private void showSheFangTime() {
        shefangOpetion = new OptionsPickerView(this);

        final ArrayList<String> list = new ArrayList<>();
        for(int i = 0 ; i < TIME.length ;i++){
            list.add(""+TIME[i]);
        }
        shefangOpetion.setPicker(list);
        shefangOpetion.setLabels("分钟");
        shefangOpetion.setTitle("自动设防");
        shefangOpetion.setCyclic(false);
        shefangOpetion.setSelectOptions(0);
        shefangOpetion.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String value = list.get(options1);
                txtShefang.setText(value+"分钟");
                vShefangMasker.setVisibility(View.GONE);
                HttpUserApi.autoLockSetting(value);
            }
        });
        shefangOpetion.show();
    }

    /**
     * Lists the labels from getPowerDesc, so index 2 gives 低. That label text itself, not the
     * number 20, is what powerWarnSetting receives.
     */
    private void showPowerNotice() {
        powerOptions = new OptionsPickerView(this);

        final ArrayList<String> list = new ArrayList<>();
        for(int i = 0 ; i < POWER.length ;i++){
            list.add(getPowerDesc(POWER[i]));
        }
        powerOptions.setPicker(list);
        powerOptions.setTitle("低电量");
        powerOptions.setCyclic(false);
        powerOptions.setSelectOptions(0);
        powerOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String value = list.get(options1);
                txtPower.setText(value);
                vPowerMasker.setVisibility(View.GONE);
                HttpUserApi.powerWarnSetting(value);
            }
        });
        powerOptions.show();
    }

    /**
     * Maps the five known levels to labels. Both 0 and any unknown value give 从不; for example, 30
     * also reads 从不.
     */
    private String getPowerDesc(int power) {
        return power == 0 ? "从不" : power == 5 ? "极低" : power == 20 ? "低" : power == 40 ? "中" : power == 60 ? "高" : "从不";
    }


    @Override
    public void onCheckedChanged(IotRadioGroup group, int checkedId) {
        // Saving the option and playing a preview happen together, so each pick sounds the chosen
        // ring.
        if(checkedId == R.id.rbtn_ring_1) {
            UserUtil.saveRingOption(0);
            playNoticeRing(0);
        }else if(checkedId == R.id.rbtn_ring_2) {
            UserUtil.saveRingOption(1);
            playNoticeRing(1);
        }
    }

    /**
     * Releases the previous pool first, so only one is ever held. The sample is played from the
     * load-complete callback because SoundPool.load returns before the sound is ready, and an
     * earlier play would not sound.
     */
    private void playNoticeRing(int option) {
        if(mSoundPool != null)
            mSoundPool.release();

        // One stream on the notification audio stream, so the preview follows the notification
        // volume.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        if(option == 0)
            mSoundPool.load(mContext, R.raw.ring_1, 1);
        else
            mSoundPool.load(mContext, R.raw.ring_2, 1);

        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                mSoundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool left from the last preview, if any ring was played on this screen.
        if(mSoundPool != null)
            mSoundPool.release();
    }

}

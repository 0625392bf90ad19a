/*
 * Robolectric tests cover the user tab and the screens reached from it, using the server JSON held
 * by StandInServer. Each test signs in or opens a tab, acts on views, picker wheels and dialogs,
 * then checks screen text, toasts, started intents, UserUtil values and the server's records. drag
 * and pick imitate finger drags on the picker wheels by whole items and confirm the picker.
 * checked and toast read widget and toast state. Several tests edit a server record and build the
 * activity again to see the changed data on load.
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.app.RunStats;
import cn.melbemex.smartkey.db.app.RunStatsDao;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.activity.login.InsFirstActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.activity.user.AboutActivity;
import cn.melbemex.smartkey.ui.activity.user.NoticeSettingsActivity;
import cn.melbemex.smartkey.ui.activity.user.UserEcarActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInfoActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInsNoneActivity;
import cn.melbemex.smartkey.ui.activity.user.UserInsuranceActivity;
import cn.melbemex.smartkey.ui.activity.user.UserMadelActivity;
import cn.melbemex.smartkey.ui.activity.welcome.GuideActivity;
import cn.melbemex.smartkey.utils.UserUtil;
import standin.StandInServer;

/** Profile, my scooter, my insurance, notification settings, about, medals, product tab. */
public class UserTest extends AppTest {

    /** Drags a picker wheel by whole items (positive: further down the list), as a finger would. */
    private static void drag(Activity activity, int wheelId, int items) {
        // The wheel is searched from the window's decor view, the root of the whole window, rather
        // than from the activity's content.
        View wheel = activity.getWindow().getDecorView().findViewById(wheelId);
        // One item is taken as twice the picker text size, truncated to whole pixels. For example,
        // a 20.5 px size gives 41 px per item.
        float step = (int) (wheel.getResources().getDimension(R.dimen.pickerview_textsize) * 2);
        long t = SystemClock.uptimeMillis();
        // Moving the finger up by items × step scrolls further down the list. With 41 px steps, 2
        // items drag from y 300 to 218; negative counts drag the other way.
        float y = 300, to = y - items * step;
        // Down, move and up share downTime t and x 50, spaced a second apart, so they form one
        // gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** Drags the picker's wheels by the given items each, then confirms the pick. */
    private static void pick(Activity activity, int... items) {
        // The nth count goes to the nth wheel. Fewer counts leave the later wheels as they are;
        // more than three would run past the array.
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int k = 0; k < items.length; k++)
            drag(activity, wheels[k], items[k]);
        activity.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
        // Advancing the main looper by one second lets work posted after the submit run before the
        // caller reads the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean checked(Activity activity, int id) {
        // The cast covers both the switches and the radio buttons the tests check.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String toast() {
        // The toast list is not reset here, so this may return an older toast. Tests that expect a
        // later one wait for its text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsServerDataSavesEditsUploadsAvatarAndLogsOut() throws Exception {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.img_user);
        UserInfoActivity info = next(UserInfoActivity.class);
        // The private pvOptions field is set once the address picker's options are built. Waiting
        // on it means the profile and the region data are both loaded.
        waitFor(() -> ReflectionHelpers.getField(info, "pvOptions") != null);
        assertEquals("王小明", text(info, R.id.txt_name));
        assertEquals("小明", text(info, R.id.edt_nick));
        assertEquals("江苏省 南京市 玄武区", text(info, R.id.txt_address));
        assertEquals("中山路1号", text(info, R.id.edt_address_detail));

        ((EditText) info.findViewById(R.id.edt_nick)).setText("");
        // An empty nickname is refused with a prompt toast.
        click(info, R.id.btn_save);
        assertEquals("请输入昵称", toast());
        ((EditText) info.findViewById(R.id.edt_nick)).setText("阿明");
        click(info, R.id.rel_address);
        // The province, city and district wheels move one, one and two items, and the chosen names
        // fill txt_address.
        pick(info, 1, 1, 2);
        assertEquals("浙江省 宁波市 鄞州区", text(info, R.id.txt_address));
        ((EditText) info.findViewById(R.id.edt_address_detail)).setText("天一广场3号");
        click(info, R.id.btn_save);
        // Saving writes the new nickname and city into the server's user record.
        waitFor(() -> "信息修改成功".equals(toast()));
        JsonObject u = stored("users", "strPhone", "13800000001");
        assertEquals("阿明", u.get("strName").getAsString());
        assertEquals("宁波市", u.get("astrCity").getAsString());

        // A new screen shows the saved values loaded back from the server, and the real name is
        // unchanged.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> ReflectionHelpers.getField(again, "pvOptions") != null);
        assertEquals("王小明", text(again, R.id.txt_name));
        assertEquals("阿明", text(again, R.id.edt_nick));
        assertEquals("浙江省 宁波市 鄞州区", text(again, R.id.txt_address));
        assertEquals("天一广场3号", text(again, R.id.edt_address_detail));

        click(again, R.id.rel_head);
        // The avatar sheet is a DialogFragment tagged head_pick. Its album button starts
        // AlbumActivity for a result.
        View sheet = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("head_pick")).getView();
        sheet.findViewById(R.id.btn_album).performClick();
        Intent album = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result uses code 1002 and the path in PHOTO_STRING_RESULT_INTENT, without the
        // trailing ';' used by the service tests.
        shadowOf(again).receiveResult(album, 1002,
                new Intent().putExtra(AlbumActivity.PHOTO_STRING_RESULT_INTENT, photo.getPath()));
        waitFor(() -> "头像更新成功".equals(toast()));
        assertTrue(u.get("headImg").getAsString().contains("/upload/head_1"));
        assertEquals("file:///" + photo.getPath(), UserUtil.getUserHead());

        // After confirmation, quitting clears the stored mobile and IMEI to empty strings and
        // finishes the screen. The looper is idled so the posted work runs.
        click(again, R.id.btn_quit);
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", UserUtil.getUserMobile());
        assertEquals("", UserUtil.getIMEI());
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileShowsRefusalsOfAnExpiredSession() throws Exception {
        signIn("13800000001");
        // The token is replaced after sign-in, so every request this screen makes is refused.
        UserUtil.saveToken("expired");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "登录已过期".equals(toast()));
        // Opening the picker and saving under the refused session also ends in the expired toast.
        click(info, R.id.rel_address);
        click(info, R.id.btn_save);
        waitFor(() -> "登录已过期".equals(toast()));

        click(info, R.id.rel_head);
        View sheet = ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("head_pick")).getView();
        sheet.findViewById(R.id.btn_album).performClick();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("head", ".jpg");
        shadowOf(info).receiveResult(album, 1002,
                new Intent().putExtra(AlbumActivity.PHOTO_STRING_RESULT_INTENT, photo.getPath()));
        waitFor(() -> "登录已过期".equals(toast()));
        // With the upload refused, the stored head is not replaced by the picked file's URI.
        assertFalse(UserUtil.getUserHead().startsWith("file:"));
    }

    @Test
    public void myScooterChangesPlateCalibratesUnbindsAndOffersBinding() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.rel_user_em);
        UserEcarActivity ecar = next(UserEcarActivity.class);
        // The IMEI text shows that the scooter record has loaded.
        waitFor(() -> text(ecar, R.id.txt_imei).equals("860000000000001"));
        assertEquals("S1-标准版", text(ecar, R.id.txt_model_name));
        assertEquals("2026-03-15", text(ecar, R.id.txt_time));
        assertEquals("苏A12345", text(ecar, R.id.edt_em_code));

        click(ecar, R.id.rel_ecar_code);
        // The plate dialog is the latest dialog. Confirming empty input shows a prompt and leaves
        // it open.
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.txt_confirm).performClick();
        assertEquals("请输入车牌号", toast());
        ((EditText) input.findViewById(R.id.edt_input)).setText("苏A54321");
        input.findViewById(R.id.txt_confirm).performClick();
        // A valid plate closes the dialog and updates both the field and the server's strPlateNo.
        waitFor(() -> !input.isShowing());
        assertEquals("苏A54321", text(ecar, R.id.edt_em_code));
        JsonObject car = stored("scooters", "strSN", "SK20260001");
        assertEquals("苏A54321", car.get("strPlateNo").getAsString());

        // A confirmed calibration marks the server record with calibrated.
        click(ecar, R.id.btn_adjust);
        confirm();
        waitFor(() -> "水平校准成功".equals(toast()));
        assertTrue(car.has("calibrated"));

        // With owner blank on the server, the unbind is refused with the not-bound toast, and the
        // local IMEI stays.
        car.addProperty("owner", "");
        click(ecar, R.id.btn_cancel_bind);
        confirm();
        waitFor(() -> "您还未绑定车辆".equals(toast()));
        assertEquals("860000000000001", UserUtil.getIMEI());
        // With owner restored, the unbind goes through: HomeActivity starts, the screen finishes
        // and the local IMEI is cleared. The server's owner is cleared later, hence the wait.
        car.addProperty("owner", "13800000001");
        click(ecar, R.id.btn_cancel_bind);
        confirm();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(ecar.isFinishing());
        assertEquals("", UserUtil.getIMEI());
        waitFor(() -> car.get("owner").getAsString().isEmpty());

        // A new screen for an unbound user shows the toast while it is created and hides unbind.
        // Its bind button opens MipCaptureActivity.
        UserEcarActivity unbound = Robolectric.buildActivity(UserEcarActivity.class).setup().get();
        assertEquals("您还未绑定车辆", toast());
        assertEquals(View.GONE, unbound.findViewById(R.id.btn_cancel_bind).getVisibility());
        click(unbound, R.id.btn_bind);
        assertEquals(MipCaptureActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myInsuranceShowsThePolicyOrLeadsToActivationWithTheSn() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.rel_user_ins);
        UserInsuranceActivity ins = next(UserInsuranceActivity.class);
        // The policy id shows that the policy has loaded.
        waitFor(() -> text(ins, R.id.txt_id).equals("10001"));
        assertEquals("王小明", text(ins, R.id.txt_name));
        assertEquals("S1-标准版", text(ins, R.id.txt_mode));
        assertEquals("20270320", text(ins, R.id.txt_end_date));
        // rbtn_ins_time swaps the user info section for the insurance date section.
        click(ins, R.id.rbtn_ins_time);
        assertEquals(View.VISIBLE, ins.findViewById(R.id.lin_ins_date).getVisibility());
        assertEquals(View.GONE, ins.findViewById(R.id.lin_user_info).getVisibility());
        click(ins, R.id.txt_ins_agreement);
        assertEquals("保险协议", text(next(WebActivity.class), R.id.txt_title));

        // The key screen's insurance notice: the policy for an insured owner, the offer for one without.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On the key screen, img_protect and then img_ins_status lead an insured owner to the
        // policy screen.
        click(home, R.id.img_protect);
        click(home, R.id.img_ins_status);
        next(UserInsuranceActivity.class);
        // Giving the second scooter to the second user and signing in again yields an owner who
        // has a scooter but no policy.
        stored("scooters", "strSN", "SK20260002").addProperty("owner", "13800000002");
        signIn("13800000002");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.img_protect);
        assertEquals("车辆未获取保险，点击获取", text(home, R.id.txt_notice));
        click(home, R.id.img_ins_status);
        UserInsNoneActivity none = next(UserInsNoneActivity.class);
        assertEquals("车辆未获取保险，点击获取", text(none, R.id.txt_ins_info));
        click(none, R.id.btn_ins_sign);
        InsFirstActivity first = next(InsFirstActivity.class);
        // The scooter's serial number reaches InsFirstActivity as the strSN extra.
        assertEquals("SK20260002", first.getIntent().getStringExtra("strSN"));
        waitFor(() -> text(first, R.id.txt_ins_intro).contains("4500元"));
        // no policy yet: the list comes back empty and the screen stays up with nothing filled in
        UserInsuranceActivity empty = Robolectric.buildActivity(UserInsuranceActivity.class).setup().get();
        // settle lets the empty answer arrive. txt_id stays empty and the screen stays up.
        settle();
        assertEquals("", text(empty, R.id.txt_id));
    }

    @Test
    public void noticeSettingsAreKeptLocallyAndOnTheServer() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.rel_notice_settings);
        NoticeSettingsActivity set = next(NoticeSettingsActivity.class);
        // The speed label shows that the settings have loaded.
        waitFor(() -> text(set, R.id.txt_speed).equals("40 km/h"));
        assertEquals("低", text(set, R.id.txt_power));
        assertEquals("5 分钟", text(set, R.id.txt_shefang_time));
        assertEquals("13900000001", text(set, R.id.edt_contact1));
        assertTrue(checked(set, R.id.sw_open));

        // This turns off the maintenance reminder, ring, vibration and the one-key switch, and
        // picks the second ring.
        click(set, R.id.sw_baoyang);
        click(set, R.id.sw_ring);
        click(set, R.id.sw_vibrate);
        click(set, R.id.rbtn_ring_2);
        click(set, R.id.sw_open);
        click(set, R.id.rel_speed);
        // Two items down from 40 km/h lands on 60. Right after the pick the label has no space,
        // while a reload shows "60 km/h".
        pick(set, 2);
        assertEquals("60km/h", text(set, R.id.txt_speed));
        click(set, R.id.rel_shefang_time);
        // Four items from 5 minutes gives 10, saved as 600 under item 1119: 10 × 60 = 600.
        pick(set, 4);
        click(set, R.id.rel_power_notice);
        // Four items on the power wheel move from "低" to "高".
        pick(set, 4);
        assertEquals("高", text(set, R.id.txt_power));
        click(set, R.id.sw_check_self);
        click(set, R.id.sw_zhuangji);
        ((EditText) set.findViewById(R.id.edt_contact2)).setText("13900000002");
        // Going back saves the settings, shows the success toast and finishes. After settle the
        // server holds DDLTX 60, OneKeySwitch 0 and ZJ 1.
        set.onBackPressed();
        waitFor(() -> "设置成功".equals(toast()));
        assertTrue(set.isFinishing());

        settle();
        JsonObject saved = stored("scooters", "strSN", "SK20260001").getAsJsonObject("settings");
        JsonObject items = saved.getAsJsonObject("items");
        assertEquals("60", items.getAsJsonObject("DDLTX").get("Value").getAsString());
        assertEquals("600", items.getAsJsonObject("1119").get("Value").getAsString());
        assertEquals(0, items.getAsJsonObject("OneKeySwitch").get("Status").getAsInt());
        assertEquals(1, saved.get("ZJ").getAsInt());

        // A fresh screen shows every saved value again, with the toggled switches off.
        NoticeSettingsActivity again = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        waitFor(() -> text(again, R.id.txt_speed).equals("60 km/h"));
        assertEquals("高", text(again, R.id.txt_power));
        assertEquals("10 分钟", text(again, R.id.txt_shefang_time));
        assertEquals("13900000002", text(again, R.id.edt_contact2));
        assertFalse(checked(again, R.id.sw_open));
        assertTrue(checked(again, R.id.sw_check_self));
        assertFalse(checked(again, R.id.sw_baoyang) || checked(again, R.id.sw_ring) || checked(again, R.id.sw_vibrate));
        assertTrue(checked(again, R.id.rbtn_ring_2));
    }

    @Test
    public void aboutShowsVersionChecksForUpdateOpensGuideAndLicence() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.rel_about);
        AboutActivity about = next(AboutActivity.class);
        // The version label comes from the installed app.
        assertEquals("当前版本:1.0", text(about, R.id.txt_version));

        JsonObject version = StandInServer.state().getAsJsonObject("version");
        // A server versionCode of 1 is not newer, so only a toast appears. At 2 an update dialog
        // follows.
        version.addProperty("versionCode", "1");
        click(about, R.id.rel_update);
        waitFor(() -> "当前已是最新版本".equals(toast()));
        version.addProperty("versionCode", "2");
        // The current dialog is kept so the wait can tell when a new one appears, since an older
        // dialog may still be the latest.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(about, R.id.rel_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("检测到新版本(1.1.0)，确认更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming starts a view intent for the download URL.
        confirm();
        assertEquals("http://smartkey.example/smartkey/download/app-1.1.0.apk", started().getDataString());

        // The guide opens with intent_wel_from set to true, and the licence loads from an asset
        // file.
        click(about, R.id.rel_wel);
        Intent guide = started();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("intent_wel_from", false));
        click(about, R.id.txt_agreement);
        WebActivity licence = next(WebActivity.class);
        assertEquals("许可协议", text(licence, R.id.txt_title));
        assertEquals("file:///android_asset/html/agreement.html",
                shadowOf((WebView) licence.findViewById(R.id.webv_event_result)).getLastLoadedUrl());
    }

    @Test
    public void medalsShowSafeDaysAndMileage() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_user);
        click(home, R.id.rel_user_medal);
        UserMadelActivity medal = next(UserMadelActivity.class);
        // A fresh account shows 0 safe days.
        assertEquals("0 天", text(medal, R.id.txt_safe_day));
        // Today's distance shows as digits with one decimal followed by km once loaded.
        waitFor(() -> text(medal, R.id.txt_today_km).matches("\\d+\\.\\dkm"));
        // The mileage medal is checked by the resource id its drawable came from.
        assertEquals(R.drawable.icon_run_km_1000,
                shadowOf(((ImageView) medal.findViewById(R.id.img_km)).getDrawable()).getCreatedFromResId());

        // Safe days count calendar days, across a year's end too.
        Calendar start = Calendar.getInstance();
        // The start is moved 400 days back, which crosses at least one year end. It is written
        // into this IMEI's RunStats, and a new screen reads it.
        start.add(Calendar.DAY_OF_MONTH, -400);
        RunStatsDao dao = AppContext.getDaoSession().getRunStatsDao();
        RunStats stats = dao.loadByIMEI("860000000000001");
        stats.setSafe_start_time(start.getTimeInMillis());
        dao.update(stats);
        UserMadelActivity again = Robolectric.buildActivity(UserMadelActivity.class).setup().get();
        assertEquals("400 天", text(again, R.id.txt_safe_day));
    }

    @Test
    public void productTabLoadsItsPageAndTheThemeHotline() {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rbtn_pro);
        WebView web = (WebView) home.findViewById(R.id.webv_event_result);
        // The product tab loads the vendor's product list page.
        assertEquals("http://smartkey.example/smartkey/web/product/list.html?nVendor=1001", shadowOf(web).getLastLoadedUrl());
        waitFor(() -> UserUtil.getHotLine1().equals("4001-001-001"));

        String link = "http://smartkey.example/smartkey/web/product/details.html?nId=1&type=1";
        // Calling the WebViewClient directly stands for a link tap. The link opens WebActivity
        // with the same URL and a title.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        WebActivity page = next(WebActivity.class);
        assertEquals("新品发布", text(page, R.id.txt_title));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webv_event_result)).getLastLoadedUrl());

        // A server with no theme at all: the key and product tabs come up and keep the hotline.
        StandInServer.state().add("themes", new JsonArray());
        // With the themes emptied, a new home screen and its product tab still start, and the
        // hotline saved earlier is kept.
        HomeActivity bare = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(bare, R.id.rbtn_pro);
        settle();
        assertEquals("4001-001-001", UserUtil.getHotLine1());
    }

    @Test
    public void insuranceEntryRefusesTestAccountAndUnboundUser() {
        HomeActivity home = openTab("4000000000", R.id.rbtn_user);
        click(home, R.id.rel_user_ins);
        // The test account is refused at the entry itself.
        assertEquals("您使用的是测试账号，不能领取保险", toast());
        signIn("13800000002");
        // The same home screen is reused after signing in as another user, so the entry checks
        // whoever is signed in at tap time.
        click(home, R.id.rel_user_ins);
        assertEquals("您还没有绑定车辆，无法领取保险", toast());
        // Built directly, the screen shows the unbound message and disables the sign button.
        UserInsNoneActivity none = Robolectric.buildActivity(UserInsNoneActivity.class).setup().get();
        assertEquals("您还未绑定车辆，无法领取保险", text(none, R.id.txt_ins_info));
        assertFalse(none.findViewById(R.id.btn_ins_sign).isEnabled());

        // Once the scooter is given to this user and the sign-in repeated, the entry opens
        // InsFirstActivity with the serial number.
        stored("scooters", "strSN", "SK20260002").addProperty("owner", "13800000002");
        signIn("13800000002");
        click(home, R.id.rel_user_ins);
        assertEquals("SK20260002", next(InsFirstActivity.class).getIntent().getStringExtra("strSN"));
    }

    @Test
    public void powerWarningLevelsAndContactCheck() {
        signIn("13800000001");
        // DDLTX holds the power warning level read by the settings screen.
        JsonObject power = stored("scooters", "strSN", "SK20260001").getAsJsonObject("settings")
                .getAsJsonObject("items").getAsJsonObject("DDLTX");
        // Each pair is a Value and its label. 33 shows the same label as 0.
        String[][] levels = {{"0", "从不"}, {"5", "极低"}, {"40", "中"}, {"33", "从不"}};
        NoticeSettingsActivity set = null;
        for (String[] level : levels) {
            power.addProperty("Value", level[0]);
            NoticeSettingsActivity screen = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
            // The speed label ending in km/h shows that the settings have loaded.
            waitFor(() -> text(screen, R.id.txt_speed).endsWith("km/h"));
            assertEquals(level[1], text(screen, R.id.txt_power));
            // set keeps the last screen, loaded with 33, for the contact check.
            set = screen;
        }
        ((EditText) set.findViewById(R.id.edt_contact1)).setText("12345");
        // A five-digit contact blocks the save: a toast shows and the screen does not finish.
        set.onBackPressed();
        assertEquals("请输入合法的手机号", toast());
        assertFalse(set.isFinishing());
    }

}

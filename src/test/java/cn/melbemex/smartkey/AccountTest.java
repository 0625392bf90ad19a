package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.common.ReloginActivity;
import cn.melbemex.smartkey.ui.activity.login.LoginActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.activity.login.RegisterActivity;
import cn.melbemex.smartkey.ui.activity.user.AboutActivity;
import cn.melbemex.smartkey.ui.activity.welcome.GuideActivity;
import cn.melbemex.smartkey.ui.activity.welcome.WelcomeActivity;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.CountDownTimer;
import cn.melbemex.smartkey.utils.UserUtil;
import standin.StandInServer;

/** Launch routing, guide, verify code, log in, register, session expiry, update prompt, tabs. */
public class AccountTest extends AppTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String code(String mobile) {
        return StandInServer.state().getAsJsonObject("codes").get(mobile).getAsString();
    }

    @Test
    public void launchRoutesFirstRunToGuideThenLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(2);
        GuideActivity guide = next(GuideActivity.class);
        View start = guide.findViewById(R.id.btn_start);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(guide, R.id.btn_start);
        next(LoginActivity.class);
    }

    @Test
    public void launchAfterFirstRunGoesToLoginWithoutMobileElseHome() {
        AppUtil.saveFirstRun(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(1);
        assertNull(nextIntent());
        idle(1);
        next(LoginActivity.class);
        signIn("13800000001");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(2);
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void guideOpenedFromAboutJustCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rel_wel);
        GuideActivity guide = next(GuideActivity.class);
        click(guide, R.id.btn_start);
        assertTrue(guide.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void verifyCodeIsFilledInAndButtonCountsDown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_mobile, "13800000002");
        click(login, R.id.btn_vcode);
        waitFor(() -> text(login, R.id.edt_vcode).length() == 6);
        assertEquals(code("13800000002"), text(login, R.id.edt_vcode));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("120", text(login, R.id.btn_vcode));
        assertFalse(login.findViewById(R.id.btn_vcode).isEnabled());
        idle(60);
        assertEquals("60", text(login, R.id.btn_vcode));
        idle(60);
        assertEquals("获取验证码", text(login, R.id.btn_vcode));
        assertTrue(login.findViewById(R.id.btn_vcode).isEnabled());
    }

    @Test
    public void countdownResumedBeforeItsNextTickRunsOn() {
        final int[] ticks = {0};
        CountDownTimer timer = new CountDownTimer(10000) {
            @Override public void onStart() { }
            @Override public void onTick(long left) { ticks[0]++; }
            @Override public void onFinish() { }
        };
        timer.start();
        idle(0);
        timer.onPause();
        timer.onResume();
        idle(3);
        assertEquals(4, ticks[0]);
        assertTrue(timer.getTimeLeft() <= 10000);
    }

    @Test
    public void logInWithSmsCodeLandsHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_mobile, "13800000001");
        click(login, R.id.btn_vcode);
        waitFor(() -> text(login, R.id.edt_vcode).length() == 6);
        click(login, R.id.btn_login);
        next(HomeActivity.class);
        assertEquals("860000000000001", UserUtil.getIMEI());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginAndRegisterRefuseBadInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (String bad : new String[]{"", "1380000000", "23800000001"}) {
            type(login, R.id.edt_mobile, bad);
            click(login, R.id.btn_vcode);
            assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
            click(login, R.id.btn_login);
            assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.edt_mobile, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_vcode, "999999");
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextIntent());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_mobile, "4000000000");
        click(register, R.id.btn_vcode);
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_mobile, "13800000002");
        type(register, R.id.edt_vcode, "123456");
        StandInServer.state().getAsJsonObject("codes").addProperty("13800000002", "123456");
        click(register, R.id.btn_register_next);
        waitFor(() -> "您已经注册，请返回登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextIntent());
    }

    @Test
    public void testAccountLogsInWithoutPhoneNumberCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_mobile, "4000000000");
        type(login, R.id.edt_vcode, code("4000000000"));
        click(login, R.id.btn_login);
        next(HomeActivity.class);
        assertEquals("4000000000", UserUtil.getUserMobile());
    }

    @Test
    public void registerSavesProfileAndOpensScanner() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_mobile, "13900000009");
        click(register, R.id.btn_vcode);
        waitFor(() -> text(register, R.id.edt_vcode).length() == 6);
        click(register, R.id.btn_register_next);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MipCaptureActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("13900000009", UserUtil.getUserMobile());
        assertFalse(UserUtil.getToken().isEmpty());
        assertTrue(StandInServer.state().toString().contains("\"strPhone\":\"13900000009\""));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        signIn("13800000001");
        UserUtil.saveToken("stale");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rel_update);
        ReloginActivity relogin = next(ReloginActivity.class);
        click(relogin, R.id.txt_confirm);
        next(LoginActivity.class);
        assertTrue(about.isFinishing());
        assertEquals("", UserUtil.getUserMobile());
        assertFalse(AppUtil.isFirstRun());
    }

    @Test
    public void homeOffersNewerVersionDownload() {
        signIn("13800000001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本(1.1.0)，确认更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://smartkey.example/smartkey/download/app-1.1.0.apk", view.getDataString());
    }

    @Test
    public void aboutComparesServerVersionWithInstalled() {
        signIn("13800000001");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rel_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        StandInServer.state().getAsJsonObject("version").addProperty("versionCode", "1");
        click(about, R.id.rel_update);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeTabsShowTheirFragments() {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // one view that only each tab's fragment has: product, location, service, user, key (controller)
        int[] tabs = {R.id.rbtn_pro, R.id.rbtn_location, R.id.rbtn_service, R.id.rbtn_user, R.id.rbtn_key};
        int[] views = {R.id.pb, R.id.img_location, R.id.img_contact, R.id.img_user, R.id.img_ecar};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            for (int j = 0; j < views.length; j++) {
                View v = home.findViewById(views[j]);
                assertEquals(i == j, v != null && v.isShown());
            }
        }
    }

    @Test
    public void homeReachedAgainReloadsScooterState() {
        signIn("13800000001");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View car = home.get().findViewById(R.id.img_ecar);
        waitFor(() -> shadowOf(((ImageView) car).getDrawable()).getCreatedFromResId()
                == R.drawable.image_home_ecar);
        StandInServer.state().getAsJsonArray("scooters").get(0).getAsJsonObject()
                .getAsJsonObject("state").addProperty("RunStatus", 3);
        home.newIntent(new Intent(home.get(), HomeActivity.class));
        waitFor(() -> shadowOf(((ImageView) car).getDrawable()).getCreatedFromResId()
                == R.drawable.image_home_ecar_offline);
    }
}

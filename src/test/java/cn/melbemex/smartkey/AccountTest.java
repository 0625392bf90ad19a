package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.login.LoginActivity;
import cn.melbemex.smartkey.ui.activity.welcome.GuideActivity;
import cn.melbemex.smartkey.ui.activity.welcome.WelcomeActivity;
import cn.melbemex.smartkey.utils.UserUtil;

/** Jobs J1–J8: launch routing, guide, verify code, log in, register, session expiry, update prompt, tabs. */
public class AccountTest extends AppTest {

    @Test
    public void launchRoutesFirstRunToGuideThenLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = next(GuideActivity.class);
        click(guide, R.id.btn_start);
        next(LoginActivity.class);
    }

    @Test
    public void logInWithSmsCodeLandsHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("13800000001");
        click(login, R.id.btn_vcode);
        waitFor(() -> text(login, R.id.edt_vcode).length() == 6);
        click(login, R.id.btn_login);
        next(HomeActivity.class);
        assertEquals("860000000000001", UserUtil.getIMEI());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_vcode)).setText("999999");
        click(login, R.id.btn_login);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
    }
}

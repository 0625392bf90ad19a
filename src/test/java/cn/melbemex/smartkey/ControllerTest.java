/*
 * Drives the key screen and the screens it leads to under Robolectric, against StandInServer and
 * the app's own Warn table. Most tests sign in one of the seeded accounts, build an activity with
 * setup(), then wait on view state that the server's answers produce. Server data is changed by
 * editing the JSON record that stored returns, and the next pull or refresh reflects the edit.
 * Local alarms either go straight into the Warn table through store or arrive as JPush broadcasts
 * through push. Pictures are compared by the resource id their drawable came from, through img,
 * and commands are counted in the "commands" array of StandInServer.state().
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.app.RunStats;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.db.message.WarnDao;
import cn.melbemex.smartkey.service.LocationService;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.controller.ControllerDetailActivity;
import cn.melbemex.smartkey.ui.activity.controller.ElectroMobileCheckActivity;
import cn.melbemex.smartkey.ui.activity.controller.MessageActivity;
import cn.melbemex.smartkey.ui.activity.controller.MessageDetailActivity;
import cn.melbemex.smartkey.ui.activity.controller.WarnActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileDataActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairStationActivity;
import cn.melbemex.smartkey.ui.adapter.MessageAdapter;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.StandInServer;

/** Key screen, remote commands, statistics, weather, pushed alarms, messages, self-test and systems. */
public class ControllerTest extends AppTest {

    /**
     * IMEI of the scooter that the 13800000001 tests act on; stored server records, Warn rows and
     * pushed alarms are all matched against it.
     */
    static final String IMEI = "860000000000001";

    @Test
    public void keyScreenShowsServerStateSafeDaysAndBadge() {
        signIn("13800000001");
        // The run-stats row starts 12 × 86,400,000 ms earlier, twelve whole days, so the safe-day
        // counter below must read "12 天".
        RunStats stats = new RunStats(null, System.currentTimeMillis() - 12 * 86400000L, IMEI);
        AppContext.getDaoSession().getRunStatsDao().insert(stats);
        // the badge counts this scooter's unread alarms only
        store(IMEI, false);
        store(IMEI, false);
        store(IMEI, true);
        // Of the four rows, two are unread for IMEI, one is read and one belongs to another IMEI.
        store("860000000000004", false);

        // setup() runs create, start and resume, so the home screen sends its first server pull
        // here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The three conditions come from separate answers: the scooter picture, the medal and the
        // hot line UserUtil holds. All three must have arrived before the text checks.
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar
                && img(home, R.id.img_medal) == R.drawable.icon_run_safe_10
                && "4001-001-001".equals(UserUtil.getHotLine1()));
        settle();
        assertEquals("12 天", text(home, R.id.txt_safe_day));
        // 2 counts the two unread rows for IMEI; the read row and the other IMEI's row are left
        // out.
        assertEquals("2", text(home, R.id.txt_msg_notice));
        assertEquals("冬季电瓶保养要点", text(home, R.id.txt_tips));
        // the run summary fills the speed and mileage counters
        for (int id : new int[]{R.id.txt_today_avg_speed, R.id.txt_today_km, R.id.txt_avg_speed, R.id.txt_speed_max, R.id.txt_total_km})
            assertTrue(text(home, id).matches("\\d+\\.\\dkm(/h)?"));

        // the scooter rides off: the next pull shows it running
        stored("scooters", "strIMEI", IMEI).getAsJsonObject("state").addProperty("RunStatus", 1);
        // The refresh pulls again, and the edited RunStatus of 1 must switch the picture to the
        // running one.
        refresh(home);
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar_run_normal);
    }

    @Test
    public void remoteCommandsSendOrderCodesAndRefreshShowsNewState() {
        // RunStatus is set before sign-in, so the very first pull already shows the scooter
        // running.
        stored("scooters", "strIMEI", IMEI).getAsJsonObject("state").addProperty("RunStatus", 1);
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar_run_normal);
        ((CheckBox) home.findViewById(R.id.cbx_key)).setChecked(true);
        // Checking cbx_key shows the key panel lin_key, which holds the command buttons used
        // below.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_key).getVisibility());

        // Each command call presses one button, waits for the given picture in img_ecar_controller
        // and checks that exactly one order reached the server. The refresh after it shows what
        // the server did with that order.
        command(home, R.id.img_lock, R.drawable.icon_ecar_controller_shefang);
        refresh(home);
        // After the lock order, the next pull shows the plain parked picture instead of the
        // running one.
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar);

        command(home, R.id.img_unlock, R.drawable.icon_ecar_controller_chefang);
        refresh(home);
        // The condition clicks img_protect on every check, because txt_notice changes only on a
        // click and the unlocked state may arrive in a later pull.
        waitFor(() -> {
            click(home, R.id.img_protect);
            return text(home, R.id.txt_notice).equals("车辆未设防，容易被盗");
        });

        command(home, R.id.img_one_key_start, R.drawable.icon_ecar_controller_qidong);
        refresh(home);
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar_run_normal);

        // The search order both records an order and starts tracking; the started intent carries
        // the scooter's latitude, 32.06 within 0.01.
        command(home, R.id.img_ecar_search, R.drawable.icon_ecar_controller_xunzhaocheliang);
        Intent track = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ElectroMobileTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(32.06, track.getDoubleExtra("lat", 0), 0.01);
        command(home, R.id.img_open_bag, R.drawable.icon_ecar_controller_kaiqihoubeixiang);
        command(home, R.id.img_cancel_warn, R.drawable.icon_ecar_controller_shefang);

        List<String> sent = new ArrayList<>();
        for (JsonElement c : StandInServer.state().getAsJsonArray("commands")) {
            sent.add(c.getAsJsonObject().get("orderCode").getAsString() + ":" + c.getAsJsonObject().get("orderValue").getAsString());
        }
        // Six orders, in the order they were pressed: lock 1107, unlock 1108, start 1105, search
        // 1047 with value 1, open-bag 1106 with value 1, and cancel-warn, which sends 1107 again,
        // the same code as lock.
        assertEquals(List.of("1107:", "1108:", "1105:", "1047:1", "1106:1", "1107:"), sent);
        // The final record holds the orders' effects: Trunk is 1 from the open-bag order, SetGuard
        // is 1 after the last 1107, and Alertor is 0.
        JsonObject state = stored("scooters", "strIMEI", IMEI).getAsJsonObject("state");
        assertEquals(1, state.get("Trunk").getAsInt());
        assertEquals(1, state.get("SetGuard").getAsInt());
        assertEquals(0, state.get("Alertor").getAsInt());
    }

    @Test
    public void statisticsScreenShowsServerFigures() {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rel_more starts the statistics screen. Its figures come from that screen's own request,
        // so the test waits on the first figure before reading the rest.
        click(home, R.id.rel_more);
        ElectroMobileDataActivity data = next(ElectroMobileDataActivity.class);
        waitFor(() -> text(data, R.id.txt_change_count).equals("86次"));
        assertEquals("1254.3km", text(data, R.id.txt_all_km));
        assertEquals("20.6km/h", text(data, R.id.txt_history_avg_speed));
        assertEquals("31.5km/h", text(data, R.id.txt_history_avg_speed_max));
        assertEquals("48.0km", text(data, R.id.txt_run_km));
        assertTrue(text(data, R.id.txt_avg_speed).endsWith("km/h"));
        click(data, R.id.img_back);
        // img_back finishes the screen rather than starting another.
        assertTrue(data.isFinishing());
    }

    /** Robolectric's location shadow gives the AMap location client no fix, so the test hands one to the listener it was given. */
    @Test
    public void weatherLineShowsLiveWeatherForTheFixCity() throws Exception {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Before any fix arrives, the weather line shows its placeholder.
        assertEquals("- -", text(home, R.id.txt_weather));
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setCity("南京市");
        fix.setLatitude(32.0603);
        fix.setLongitude(118.7969);
        ((LocationService.ILocationListener) ReflectionHelpers.getField(LocationService.getInstance(home), "mLocationListener")).onLocationChanged(fix);

        // The fix goes to the private mLocationListener of the LocationService instance for home,
        // fetched by reflection. The fix's city drives a weather request, and the wait ends when
        // its answer is shown.
        waitFor(() -> text(home, R.id.txt_weather).equals("晴 8℃"));
        // The city label drops the trailing 市 of the fix's city.
        assertEquals("南京", text(home, R.id.txt_city));
        assertEquals(R.drawable.icon_weather_sunny, img(home, R.id.img_weather));
        assertEquals(R.drawable.image_home_bg_sunny, img(home, R.id.img_bg));
        // LocationUtil also keeps the weather text in a static getter, outside the screen.
        assertEquals("晴", LocationUtil.getWeather());
    }

    @Test
    public void pushedAlarmIsStoredCountedNotifiedAndOpensAlarmScreen() throws Exception {
        signIn("13800000001");
        // The controller is kept so that the lifecycle can be cycled later in the test.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar);
        settle();

        // push returns only after the main looper idles, so the stored row, badge and picture are
        // already updated on the next lines.
        push("PZBJ", "碰撞报警", "车辆发生碰撞", IMEI);
        Warn stored = AppContext.getDaoSession().getWarnDao().loadLastWarn();
        assertEquals("PZBJ", stored.getType());
        assertEquals(IMEI, stored.getImei());
        assertFalse(stored.getRead());
        assertEquals("1", text(home, R.id.txt_msg_notice));
        // An unread collision alarm swaps the scooter picture to image_home_ecar_ac.
        assertEquals(R.drawable.image_home_ecar_ac, img(home, R.id.img_ecar));

        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // This push posted the first notification, whose title and ticker come from the push's
        // title and text.
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("碰撞报警", shadowOf(note).getContentTitle().toString());
        assertEquals("车辆发生碰撞", note.tickerText.toString());

        // The push also started WarnActivity, which shows the pushed type and text and then
        // resolves the alarm's position into an address.
        WarnActivity warn = next(WarnActivity.class);
        assertEquals("碰撞报警", text(warn, R.id.txt_warn_type));
        assertEquals("车辆发生碰撞", text(warn, R.id.txt_warn_content));
        waitFor(() -> text(warn, R.id.txt_location).equals("车辆位置：江苏省南京市玄武区玄武门街道玄武巷1号玄武湖公园"));
        // The alarm screen starts vibrating as soon as it opens.
        Vibrator vibrator = (Vibrator) warn.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        SoundPool ring = (SoundPool) ReflectionHelpers.getField(warn, "mSoundPool");
        // Robolectric's SoundPool never finishes loading on its own. Reporting ring_1 as loaded
        // fires the screen's load callback, which must then play it.
        shadowOf(ring).notifyResourceLoaded(R.raw.ring_1, true);
        assertTrue(shadowOf(ring).wasResourcePlayed(R.raw.ring_1));
        // Ignore closes the alarm screen without opening another.
        click(warn, R.id.btn_ignore);
        assertTrue(warn.isFinishing());

        // a charging alarm opens the vehicle-state notice, once, after the screen came back too
        screen.pause().stop().restart().resume();
        push("GYCDBJ", "外部充电电压高报警", "充电电压过高", IMEI);
        // The badge reads 2: ignoring the collision alarm did not mark it read, and the charging
        // alarm adds one.
        assertEquals("2", text(home, R.id.txt_msg_notice));
        // A GYCDBJ push fills txt_notice and shows lin_notice by itself, with no icon click.
        assertEquals("非法充电，请使用原厂充电器充电", text(home, R.id.txt_notice));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_notice).getVisibility());

        // over a locked phone, the alarm's detail button leaves the keyguard to the user's unlock
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is locked before WarnActivity is built from the start request that the
        // charging alarm queued.
        shadowOf(keyguard).setKeyguardLocked(true);
        WarnActivity locked = next(WarnActivity.class);
        click(locked, R.id.btn_detail);
        // btn_detail leads to the message list, not to the single alarm.
        assertEquals(MessageActivity.class.getName(), started().getComponent().getClassName());
        // Both checks read the keyguard after the tap: it is still locked, and its lock is still
        // enabled.
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("t"))).isEnabled());
    }

    @Test
    public void messageListMarksReadOpensDetailDeletesAndClears() {
        // The two pushes store two Warn rows and post two notifications; this test needs no
        // sign-in for them.
        push("PZBJ", "碰撞报警", "车辆发生碰撞", IMEI);
        push("CFBJ", "侧翻报警", "车辆侧翻", IMEI);
        // Each push also queued a WarnActivity start. Clearing the queue means the next started
        // activity seen later is the one this test causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is unwrapped to the Intent it holds, so the list opens
        // exactly as a tap on the notification would open it.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView lv = list.findViewById(R.id.lv_message);
        MessageAdapter adapter = (MessageAdapter) lv.getAdapter();
        assertEquals(2, adapter.getCount());
        // Newest first: CFBJ was pushed last and is row 0.
        assertEquals("侧翻报警", adapter.getItem(0).getTitle());

        // Clicking row 0 with a null view marks that Warn read in the table and opens its detail
        // screen.
        lv.performItemClick(null, 0, 0);
        WarnDao dao = AppContext.getDaoSession().getWarnDao();
        assertTrue(dao.load(adapter.getItem(0).getId()).getRead());
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("侧翻报警", text(detail, R.id.txt_msg_title));
        assertEquals("车辆侧翻", text(detail, R.id.txt_content));
        waitFor(() -> text(detail, R.id.txt_location).startsWith("车辆位置：江苏省南京市"));

        // getView with a null convertView inflates a fresh row for position 1, and that row's
        // delete button acts on its own Warn.
        View second = adapter.getView(1, null, lv);
        second.findViewById(R.id.item_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete removes the Warn from both the table and the adapter, leaving one of each.
        assertEquals(1, dao.count());
        assertEquals(1, adapter.getCount());

        click(list, R.id.img_clear);
        // img_clear only asks first. The positive button confirms, and idling the looper lets the
        // clearing finish before the counts are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.count());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void selfTestAndSystemsScreensShowTheirContent() {
        // Both screens are checked straight after setup, without sign-in or waiting on the server.
        ElectroMobileCheckActivity check = Robolectric.buildActivity(ElectroMobileCheckActivity.class).setup().get();
        assertEquals("爱车体检", text(check, R.id.txt_title));
        click(check, R.id.btn_repair);
        assertEquals(RepairStationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ControllerDetailActivity systems = Robolectric.buildActivity(ControllerDetailActivity.class).setup().get();
        assertEquals("四大系统", text(systems, R.id.txt_title));
        ViewPager pager = systems.findViewById(R.id.vp_sys_part);
        assertEquals(0, pager.getCurrentItem());
        // Radio buttons and pager are linked both ways: rbtn_display moves to page 2, and moving
        // the pager to page 3 checks rbtn_dashboard.
        click(systems, R.id.rbtn_display);
        assertEquals(2, pager.getCurrentItem());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals("显示系统", ((TextView) page.getView().findViewById(R.id.txt_title)).getText().toString());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) systems.findViewById(R.id.rbtn_dashboard)).isChecked());
    }

    // ---- rules ----

    /** Running scooter (13800000004): overspeed, low battery voltage, mileage badge; offline and unbound refuse commands. */
    @Test
    public void noticesFollowServerAlarmsAndCommandsNeedABoundOnlineScooter() {
        // Account 13800000004 starts with the running picture and the icon_run_km_500 medal. Its
        // status icons then show one notice each.
        signIn("13800000004");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> img(home, R.id.img_ecar) == R.drawable.image_home_ecar_run_normal
                && img(home, R.id.img_medal) == R.drawable.icon_run_km_500);
        // Each icon click replaces txt_notice, so every assertion reads the message of the icon
        // just clicked.
        click(home, R.id.img_run);
        assertEquals("超速行驶，请注意安全", text(home, R.id.txt_notice));
        click(home, R.id.img_status);
        assertEquals("电源异常", text(home, R.id.txt_notice));
        click(home, R.id.img_protect);
        assertEquals("芯钥匙正在保护您的爱车", text(home, R.id.txt_notice));

        // Account 13800000003 has an offline scooter. The lock tap only sets a notice and sends no
        // order.
        signIn("13800000003");
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> img(offline, R.id.img_ecar) == R.drawable.image_home_ecar_offline);
        click(offline, R.id.img_lock);
        assertEquals("车辆不在线", text(offline, R.id.txt_notice));

        signIn("13800000002");
        // With no bound scooter, the screen shows a toast on load and keeps the offline picture.
        HomeActivity unbound = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("您没有绑定车辆"));
        assertEquals(R.drawable.image_home_ecar_offline, img(unbound, R.id.img_ecar));
        click(unbound, R.id.img_unlock);
        assertEquals("您还未绑定车辆", text(unbound, R.id.txt_notice));
        // No account in this test sent an order: the offline and unbound taps stayed local, and
        // the first account only tapped status icons.
        assertEquals(0, StandInServer.state().getAsJsonArray("commands").size());
    }

    @Test
    public void eachAlarmTypeHasItsPictureAndLabel() {
        // The three arrays are parallel: index i pairs a type code with its label and row icon.
        // For example, index 9, GYCDBJ, pairs with icon_msg_notice_power.
        String[] types = {"PZBJ", "CFBJ", "DHTX", "XHTX", "CGBJ", "JGBJ", "STBJ", "CLZDBJ", "DDBJ", "GYCDBJ", "DYJQBLBJ"};
        String[] labels = {"碰撞报警", "侧翻报警", "启动提醒", "熄火提醒", "磁感报警", "见光报警", "锁头报警", "车轮转动报警",
                "断电报警", "外部充电电压高报警", "电源接触不良报警"};
        int[] icons = {R.drawable.icon_msg_notice_pengzhuang, R.drawable.icon_msg_notice_cefan, R.drawable.icon_msg_notice_lock,
                R.drawable.icon_msg_notice_lock, R.drawable.icon_msg_notice_fangdao, R.drawable.icon_msg_notice_fangdao,
                R.drawable.icon_msg_notice_fangdao, R.drawable.icon_msg_notice_fangdao, R.drawable.icon_msg_notice_fangdao,
                R.drawable.icon_msg_notice_power, R.drawable.icon_msg_notice_power};
        List<Warn> warns = new ArrayList<>();
        for (String type : types) {
            Warn w = new Warn();
            w.setType(type);
            warns.add(w);
        }
        // The adapter is used directly, outside any activity, and each Warn has only its type set,
        // so each row is built from the type alone.
        MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(warns);
        for (int i = 0; i < types.length; i++) {
            // A null parent is passed because no ListView holds this adapter.
            View row = adapter.getView(i, null, null);
            // types[i] is the failure message, naming the type whose row is wrong.
            assertEquals(types[i], labels[i], ((TextView) row.findViewById(R.id.txt_type)).getText().toString());
            // getCreatedFromResId gives the resource id the row icon was inflated from.
            assertEquals(types[i], icons[i], shadowOf(((ImageView) row.findViewById(R.id.img_msg_type)).getDrawable()).getCreatedFromResId());
        }
    }

    // ---- helpers ----

    /** A JPush custom message as the push SDK hands it to the app: the text, and the other Warn fields as JSON. */
    static void push(String type, String title, String text, String imei) {
        // The extras carry type, title, value, timestamp, position and IMEI as one JSON string;
        // the message body carries only the text.
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.addProperty("title", title);
        extra.addProperty("value", "1");
        extra.addProperty("timestamp", "2026-03-01 08:00:00");
        extra.addProperty("latitude", 32.0603);
        extra.addProperty("longitude", 118.7969);
        extra.addProperty("imei", imei);
        // JPush hands custom messages to the app as this action, with the app's package as the
        // category, so the app's receiver takes this broadcast as a push.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("cn.melbemex.smartkey")
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        // Idling the main looper runs the receiver and the work it posts before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts an alarm row directly, with no broadcast, notification or screen start. Only type,
     * value, IMEI and the read flag are set.
     */
    static void store(String imei, boolean read) {
        Warn w = new Warn();
        w.setType("PZBJ");
        w.setValue("1");
        w.setImei(imei);
        w.setRead(read);
        AppContext.getDaoSession().getWarnDao().insert(w);
    }

    /** Sends one command from the key panel and waits for its result picture. */
    static void command(HomeActivity home, int button, int result) {
        // The count taken before the click lets the final check require exactly one new order.
        int before = StandInServer.state().getAsJsonArray("commands").size();
        click(home, button);
        // The result picture must match and the view must also be visible before the wait ends.
        waitFor(() -> img(home, R.id.img_ecar_controller) == result
                && home.findViewById(R.id.img_ecar_controller).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, StandInServer.state().getAsJsonArray("commands").size());
    }

    /** Pull to refresh (without the animation, whose scroller never ends on Robolectric's frozen clock). */
    static void refresh(HomeActivity home) {
        // One second of main-looper time runs first, letting work left over from earlier steps
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((PtrFrameLayout) home.findViewById(R.id.ptr)).autoRefresh(true, 0);
    }

    static int img(Activity activity, int id) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns 0 when the ImageView has no drawable, so a comparison against a resource id
        // fails instead of throwing.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

}

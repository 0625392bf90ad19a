/*
 * Robolectric tests drive the service screens against the JSON state held by StandInServer. Each
 * test signs in or opens a tab, edits server records through stored(...) or StandInServer.state(),
 * then checks views, toasts, notifications and started intents. The private helpers wrap steps
 * that recur: collecting notification tickers, capturing the toast an action leads to, answering
 * the album screen with a temp photo, and holding back the app's requests on pool() with a latch.
 * A test that holds requests must count the latch down, even when an assertion fails, or the
 * blocking task never ends. The claim tests change one JsonObject inside the server's claims array
 * and open a fresh InsCaseActivity to see each state.
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpInsApi;
import cn.melbemex.smartkey.http.json.CommonResp;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.ui.activity.common.WebActivity;
import cn.melbemex.smartkey.ui.activity.service.InsCaseActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairDateActivity;
import cn.melbemex.smartkey.ui.activity.service.RepairStationActivity;
import cn.melbemex.smartkey.ui.fragment.service.insurance.InsReportFragment;
import cn.melbemex.smartkey.utils.UserUtil;
import standin.StandInServer;

/** Maintenance countdown, tips and manual, hotline, repair stations, warranty, insurance claim. */
public class ServiceTest extends AppTest {

    /**
     * Collects the ticker text of every notification Robolectric has recorded on the
     * NotificationManager, so a test can compare the posted reminders as plain strings.
     */
    private static List<String> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications())
            texts.add(n.tickerText.toString());
        return texts;
    }

    private static String toastAfter(Runnable action) {
        // Clearing the recorded toasts first keeps a toast from an earlier step from satisfying
        // the wait. The action may show its toast at once or only after a response arrives, so the
        // helper waits for any toast and returns its text.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String webUrl(WebActivity web) {
        // Reads the URL last loaded into the WebActivity's web view, which is how the tests tell
        // which page a tip, list or manual opened.
        return shadowOf((WebView) web.findViewById(R.id.webv_event_result)).getLastLoadedUrl();
    }

    /** Taps a photo slot and answers for the album the way AlbumActivity does (result 1002, photo_result). */
    private static File pick(Activity activity, int id) {
        try {
            // A real temp file is written so that the picked path exists on disk when the screen
            // later reads or uploads it.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
            // The tap must start AlbumActivity. The started intent is taken and checked before
            // answering, so the result is tied to that request.
            click(activity, id);
            Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
            // Result code 1002 and the extra photo_result carry the path followed by ';', the form
            // the helper's doc comment attributes to AlbumActivity.
            shadowOf(activity).receiveResult(album, 1002, new Intent().putExtra("photo_result", photo.getPath() + ";"));
            return photo;
        } catch (IOException e) {
            // The IOException is rethrown unchecked so that tests and lambdas can call the helper
            // without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Keeps the app's requests waiting until the latch is counted down. */
    private static CountDownLatch holdRequests() {
        // A count of one means a single countDown releases the held work.
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks a worker of pool() on the latch, and app work queued behind it waits.
        // That lets a test act between sending a request and receiving its answer.
        pool().execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // An interrupt ends the blocking task with an unchecked exception instead of
                // releasing it quietly.
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /** The report step is up and has loaded the policy it reports against. */
    private static void reportReady(InsCaseActivity ins) {
        waitFor(() -> {
            // The report step lives in fragment_container. Its private insId is read by
            // reflection: 0 means the policy has not been loaded yet. The cast to long unboxes the
            // field, so the field must be set.
            Fragment report = ins.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return report instanceof InsReportFragment && (long) ReflectionHelpers.getField(report, "insId") != 0;
        });
    }

    private static String rowText(ListView list, int row, int id) {
        // getChildAt only reaches rows that are laid out, so the asked row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static InsCaseActivity insCase() {
        // setup() runs the create, start and resume lifecycle before the screen is returned.
        InsCaseActivity ins = Robolectric.buildActivity(InsCaseActivity.class).setup().get();
        // Either view means the case status has arrived: edt_case_id belongs to the report form
        // and txt_id to the screens of an existing case.
        waitFor(() -> ins.findViewById(R.id.txt_id) != null || ins.findViewById(R.id.edt_case_id) != null);
        return ins;
    }

    @Test
    public void serviceTabCountsDownFromServerFiguresAndReminds() {
        // online since 1 January this year
        LocalDate jan1 = LocalDate.now().withDayOfYear(1);
        // The record comes from the server state, so changing it changes what the app loads when
        // the tab opens.
        JsonObject car = stored("scooters", "strSN", "SK20260001");
        // nOnlineDate is written in BASIC_ISO_DATE form, eight digits with no separators.
        car.addProperty("nOnlineDate", jan1.format(DateTimeFormatter.BASIC_ISO_DATE));
        // With trips removed, the expected distance is baseMileage alone, so the 1000 km interval
        // leaves 3000 − 2995 = 5 km.
        car.remove("trips");
        car.addProperty("baseMileage", 2995.0);
        // 86 charges against the 100-charge interval leave 100 − 86 = 14, shown as "14次".
        car.addProperty("charges", 86);
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        waitFor(() -> text(home, R.id.txt_maintain_km).equals("5km"));
        // series S1: every 1000 km, 100 charges, 90 days
        assertEquals("14次", text(home, R.id.txt_maintance_charge));
        // The days left are 90 − (days since 1 January % 90). For example, 100 days gone gives 100
        // % 90 = 10, so 80 are shown. An exact multiple of 90 shows 90, not 0.
        assertEquals((90 - ChronoUnit.DAYS.between(jan1, LocalDate.now()) % 90) + "天", text(home, R.id.txt_maintain_day));
        // Exactly one reminder is posted, and it names the same 5 km remainder.
        assertEquals(List.of("您的爱车在行驶5km后需要保养"), notifications());
    }

    @Test
    public void reminderOffPostsNothing() {
        JsonObject car = stored("scooters", "strSN", "SK20260001");
        // 100 − 95 leaves 5 charges, close enough for a reminder if reminders were on.
        car.addProperty("charges", 95);
        // Maintenance reminders are switched off before the tab opens.
        UserUtil.saveBaoyangSettings(false);
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        // Waiting for the charge count shows the data has loaded, so the empty notification list
        // is not just an early read.
        waitFor(() -> text(home, R.id.txt_maintance_charge).equals("5次"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void threeTipsOpenTheirPagesWithMoreAndManual() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        // The third tip's text shows that the whole tip list has arrived.
        waitFor(() -> text(home, R.id.txt_tip3).length() > 0);
        assertEquals("冬季电瓶保养要点", text(home, R.id.txt_tip1));
        assertEquals("轮胎气压每月检查一次", text(home, R.id.txt_tip2));
        assertEquals("刹车片磨损的判断方法", text(home, R.id.txt_tip3));
        click(home, R.id.txt_tip3);
        WebActivity tip = next(WebActivity.class);
        assertEquals("小贴士", text(tip, R.id.txt_title));
        // The tip page URL carries the tip's nId, 3 for the third tip. The list and manual pages
        // below carry nVendor and nId.
        assertEquals("http://smartkey.example/smartkey/web/tips/details.html?nId=3", webUrl(tip));
        click(home, R.id.txt_more);
        WebActivity more = next(WebActivity.class);
        assertEquals("保养小贴士", text(more, R.id.txt_title));
        assertEquals("http://smartkey.example/smartkey/web/tips/list.html?nVendor=1001", webUrl(more));
        click(home, R.id.lin_manual);
        WebActivity manual = next(WebActivity.class);
        assertEquals("保养手册", text(manual, R.id.txt_title));
        assertEquals("http://smartkey.example/smartkey/web/book.html?nId=1", webUrl(manual));
    }

    @Test
    public void hotlineDialogDialsTheVendorHotline() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        // The test waits until the vendor hotline is stored in UserUtil before opening the dialog
        // whose message it checks.
        waitFor(() -> UserUtil.getHotLine1().equals("4001-001-001"));
        click(home, R.id.img_contact);
        assertEquals("是否拨打客服电话? \n4001-001-001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Confirming leads to an ACTION_CALL intent with a tel: URI of the same number. The wait
        // covers it being started after the dialog closes.
        confirm();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001-001-001", call.getDataString());
    }

    @Test
    public void repairStationsNearbySearchAndNavigate() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        click(home, R.id.img_station);
        RepairStationActivity rs = next(RepairStationActivity.class);
        ListView list = (ListView) rs.findViewById(R.id.lv_stations);
        // the map fragment loads the stations in the user's city and hands them to the list
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The map shows first. Tapping txt_type switches to the list, and the button then reads
        // "地图" to switch back.
        assertTrue(rs.findViewById(R.id.map).isShown());
        click(rs, R.id.txt_type);
        assertTrue(list.isShown());
        assertEquals("地图", text(rs, R.id.txt_type));
        // Rows are compared as a set of "name tel" strings because their order is not asserted.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(rowText(list, i, R.id.txt_name) + " " + rowText(list, i, R.id.txt_tel));
        assertEquals(Set.of("新街口维修站 025-84110001", "玄武湖维修站 025-84110002", "夫子庙电动车服务点 025-84110003"), names);
        // Navigation on the first row starts ACTION_VIEW with a geo: URI. Its latitude starts
        // 32.0, its longitude starts 118.7 or 118.8, and q= holds that row's name.
        list.getChildAt(0).findViewById(R.id.lin_navi).performClick();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertTrue(navi.getDataString(), navi.getDataString().matches("geo:32\\.0\\d+,118\\.[78]\\d+\\?q=" + rowText(list, 0, R.id.txt_name)));

        // Once there is search text, the txt_type button reads "搜索" and a tap searches by the
        // keyword, narrowing the list to one station.
        type(rs, R.id.edt_search, "玄武湖");
        assertEquals("搜索", text(rs, R.id.txt_type));
        click(rs, R.id.txt_type);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("玄武湖维修站", rowText(list, 0, R.id.txt_name));
        type(rs, R.id.edt_search, "不存在");
        // A keyword that matches nothing leaves a toast instead of an empty list.
        assertEquals("没有查看到相关维修站", toastAfter(() -> click(rs, R.id.txt_type)));
        type(rs, R.id.edt_search, "");
        click(rs, R.id.txt_type);
        // The prompt is read without waiting, so it must be shown during the tap itself. A missing
        // toast would leave the earlier no-match text and fail.
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warrantyScreenShowsItsDates() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        click(home, R.id.img_repair);
        RepairDateActivity dates = next(RepairDateActivity.class);
        // The duration text shows the warranty record has loaded. Both dates are checked after it.
        waitFor(() -> text(dates, R.id.txt_duration).equals("质保期：12个月"));
        assertEquals("购买日期：2026-03-15", text(dates, R.id.txt_start_date));
        assertEquals("质保截止日期：2027-03-15", text(dates, R.id.txt_end_date));
    }

    @Test
    public void warrantyWithoutEndDateRunsOneYearAndNeedsABike() {
        // This user's record has no end date, so the screen shows 12 months and an end date one
        // year after purchase.
        signIn("13800000003");
        RepairDateActivity dates = Robolectric.buildActivity(RepairDateActivity.class).setup().get();
        waitFor(() -> text(dates, R.id.txt_duration).equals("质保期：12个月"));
        assertEquals("质保截止日期：2027-02-20", text(dates, R.id.txt_end_date));
        // This user has no bound scooter, so building the screen alone triggers the toast.
        signIn("13800000002");
        assertEquals("您还未绑定车辆",
                toastAfter(() -> Robolectric.buildActivity(RepairDateActivity.class).setup()));
    }

    @Test
    public void reportLossWaitUploadClaimPapersAndCancel() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_service);
        click(home, R.id.img_ins);
        InsCaseActivity ins = next(InsCaseActivity.class);
        reportReady(ins);
        // The report form needs the case number and photos. Three picks here lead to three uploads
        // on the server.
        type(ins, R.id.edt_case_id, "XW20261215001");
        pick(ins, R.id.img_camera);
        pick(ins, R.id.img_idcard1);
        pick(ins, R.id.img_idcard2);
        // Sending files the report: the claim for policy 10001 gets status 1 and the accept
        // number.
        assertEquals("报案成功", toastAfter(() -> click(ins, R.id.btn_send)));
        JsonObject claim = stored("claims", "nPolicyId", "10001");
        assertEquals(1, claim.get("nStatus").getAsInt());
        assertEquals("XW20261215001", claim.get("strAcceptOrder").getAsString());
        assertEquals(3, StandInServer.state().getAsJsonArray("uploads").size());
        // After the report the screen switches to the waiting view with the policy id.
        waitFor(() -> ins.findViewById(R.id.txt_day_10) != null);
        assertEquals("10001", text(ins, R.id.txt_id));
        // The remaining days are split over two views, tens and units. "9" + "0" reads 90 for a
        // report just filed.
        assertEquals("90", text(ins, R.id.txt_day_10) + text(ins, R.id.txt_day));

        // 90 days later the wait is over and the claim papers are asked for
        claim.addProperty("nReportTime", LocalDateTime.now().minusDays(100).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // nReportTime, in yyyyMMddHHmmss form, was moved 100 days back, past the 90-day wait. A
        // new screen reads the changed record and asks for the claim papers.
        InsCaseActivity later = insCase();
        waitFor(() -> later.findViewById(R.id.btn_claims) != null);
        assertEquals("王小明", text(later, R.id.txt_name));
        type(later, R.id.edt_bank, "示例银行南京分行");
        type(later, R.id.edt_account, "6222000000000000001");
        pick(later, R.id.img_pic);
        pick(later, R.id.img_card1);
        pick(later, R.id.img_card2);
        // Submitting the papers stores the bank card on the claim and moves the screen to
        // examination, with its status text and tab label.
        assertEquals("资料上传成功，请等待审核", toastAfter(() -> click(later, R.id.btn_claims)));
        assertEquals("6222000000000000001", claim.get("strBankCard").getAsString());
        waitFor(() -> later.findViewById(R.id.txt_exam_desc) != null);
        assertEquals("已提交理赔申请，请等待保险公司审核", text(later, R.id.txt_exam_desc));
        assertEquals("等待审核", text(later, R.id.rbtn_claims));

        // Cancel asks for confirmation. Confirming deletes the claim on the server and brings the
        // report form back.
        click(later, R.id.btn_cancel);
        assertEquals("取消报案成功", toastAfter(ServiceTest::confirm));
        assertEquals(null, stored("claims", "nPolicyId", "10001"));
        waitFor(() -> later.findViewById(R.id.edt_case_id) != null);
    }

    @Test
    public void eachClaimStatusShowsItsStep() {
        signIn("13800000001");
        JsonObject claim = new JsonObject();
        claim.addProperty("nId", "9");
        claim.addProperty("nPolicyId", "10001");
        claim.addProperty("strRealName", "王小明");
        claim.addProperty("nReportTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // The claim is added once and then changed in place. Each pass builds a new screen that
        // reads the current nStatus.
        StandInServer.state().getAsJsonArray("claims").add(claim);
        // Each row holds nStatus, the expected view or text, and the expected rbtn_claims label.
        // "report" and "wait" only check which form comes up.
        String[][] steps = {
                {"2", "report", ""}, {"1", "wait", ""},
                {"3", "已提交理赔申请，请等待保险公司审核", "等待审核"},
                {"5", "保险公司拒绝了您的理赔", "已拒绝"},
                {"6", "保险公司已经通过了您的理赔申请，请等待赔付", "审核通过"},
                {"4", "保险公司已经赔付保险金到您的账户，请注意查收！", ""}};
        for (String[] step : steps) {
            claim.addProperty("nStatus", Integer.parseInt(step[0]));
            InsCaseActivity ins = insCase();
            if (step[1].equals("report")) {
                assertTrue(ins.findViewById(R.id.edt_case_id) != null);
            } else if (step[1].equals("wait")) {
                assertTrue(ins.findViewById(R.id.txt_day_10) != null);
            } else if (step[0].equals("4")) {
                // Status 4 shows its message in txt_info, not in the examination text.
                assertEquals(step[1], text(ins, R.id.txt_info));
            } else {
                assertEquals(step[1], text(ins, R.id.txt_exam_desc));
                assertEquals(step[2], text(ins, R.id.rbtn_claims));
                // The reclaim button shows only for status 5, and the cancel button is hidden only
                // for status 6.
                assertEquals(step[0].equals("5"), ins.findViewById(R.id.btn_reclaims).isShown());
                assertEquals(!step[0].equals("6"), ins.findViewById(R.id.btn_cancel).isShown());
            }
        }
        // a bike without a policy has no case to show
        signIn("4000000000");
        // The toast comes while the screen is created, since this account has no policy to show a
        // case for.
        assertEquals("您还未领取保险", toastAfter(() -> Robolectric.buildActivity(InsCaseActivity.class).setup()));
    }

    @Test
    public void reportAndClaimNeedTheirFields() {
        signIn("13800000003");
        // the seed case of this user was refused: reclaiming opens the claim papers again
        InsCaseActivity ins = insCase();
        // Reclaiming is only offered on a refused case, which is why this user's seed case is
        // used.
        click(ins, R.id.btn_reclaims);
        waitFor(() -> ins.findViewById(R.id.btn_claims) != null);
        // The checks run in a fixed order: bank, account, proof photo, card front, card back. Each
        // toast names the first field still missing.
        assertEquals("请输入银行开户行", toastAfter(() -> click(ins, R.id.btn_claims)));
        type(ins, R.id.edt_bank, "示例银行");
        assertEquals("请输入银行卡号", toastAfter(() -> click(ins, R.id.btn_claims)));
        type(ins, R.id.edt_account, "6222");
        assertEquals("请选择未破案证明", toastAfter(() -> click(ins, R.id.btn_claims)));
        pick(ins, R.id.img_pic);
        assertEquals("请选择银行卡正面照片", toastAfter(() -> click(ins, R.id.btn_claims)));
        pick(ins, R.id.img_card1);
        assertEquals("请选择银行卡反面照片", toastAfter(() -> click(ins, R.id.btn_claims)));

        // cancelling from the claim papers leaves a fresh report, which needs its number and photo only
        click(ins, R.id.btn_cancel);
        assertEquals("取消报案成功", toastAfter(ServiceTest::confirm));
        // The send is only made once the policy is loaded. Otherwise it would fail for the reason
        // the next test covers.
        reportReady(ins);
        assertEquals("请输入派出所报案受理号", toastAfter(() -> click(ins, R.id.btn_send)));
        type(ins, R.id.edt_case_id, "XW20261215002");
        assertEquals("请拍摄或者选择报案受理照片", toastAfter(() -> click(ins, R.id.btn_send)));
        pick(ins, R.id.img_pic);
        assertEquals("报案成功", toastAfter(() -> click(ins, R.id.btn_send)));
        // With only the acceptance photo picked, the new claim for policy 10002 carries no
        // identity card front URL.
        assertFalse(stored("claims", "nPolicyId", "10002").has("strIdentityImageFrontUrl"));
    }

    @Test
    public void earlyTapsLateAnswersAndMissingPhotosAreHandled() throws Exception {
        signIn("13800000001");
        // the case status is answered at once, the policy lookup after it is slow
        CountDownLatch hold = holdRequests();
        // The screen's requests queue behind the held task.
        ActivityController<InsCaseActivity> report = Robolectric.buildActivity(InsCaseActivity.class).setup();
        // The first queued request, the case status, is taken off the queue and run on the test
        // thread. The policy lookup stays queued behind the latch, so insId is still 0.
        pool().getQueue().poll().run();
        InsCaseActivity ins = report.get();
        waitFor(() -> ins.findViewById(R.id.edt_case_id) != null);
        type(ins, R.id.edt_case_id, "XW20261215003");
        pick(ins, R.id.img_pic);
        // a send before the policy is known files nothing against policy 0
        try {
            // With no policy known, the send only shows the load-failure toast.
            assertEquals("数据加载失败，请稍后再试", toastAfter(() -> click(ins, R.id.btn_send)));
        } finally {
            // The latch is released in finally, so the queued lookup runs even if the assertion
            // fails.
            hold.countDown();
        }
        // After the release, the policy lookup completes and insId is set.
        reportReady(ins);

        // the user leaves before the answer to the report, and to each cancel (wait, examine, claim papers)
        hold = holdRequests();
        // The send goes out while requests are held, and the screen is destroyed before its
        // answer. After the release the claim is found on the server, so the request finished
        // without its screen.
        click(ins, R.id.btn_send);
        report.pause().stop().destroy();
        hold.countDown();
        settle();
        JsonObject claim = stored("claims", "nPolicyId", "10001");
        // Status 1 is cancelled from the waiting view's back button and 3 from examination. For 5,
        // reclaim is tapped first and then the papers' cancel.
        for (int status : new int[]{1, 3, 5}) {
            // Each earlier pass deleted the claim, so the same object is added back before its
            // status is set.
            if (stored("claims", "nPolicyId", "10001") == null)
                StandInServer.state().getAsJsonArray("claims").add(claim);
            claim.addProperty("nStatus", status);
            ActivityController<InsCaseActivity> c = Robolectric.buildActivity(InsCaseActivity.class).setup();
            // btn_reclaims exists in the examination layout for both 3 and 5, though it is shown
            // only for 5. That makes it a usable sign that the screen has loaded.
            waitFor(() -> c.get().findViewById(status == 1 ? R.id.btn_back : R.id.btn_reclaims) != null);
            if (status == 5)
                click(c.get(), R.id.btn_reclaims);
            click(c.get(), status == 1 ? R.id.btn_back : R.id.btn_cancel);
            // The hold is set before confirming, so the cancel request is sent but unanswered when
            // the screen is destroyed.
            hold = holdRequests();
            confirm();
            c.pause().stop().destroy();
            hold.countDown();
            settle();
            // The claim is gone, so each cancel completed even though its screen no longer
            // existed.
            assertEquals(null, stored("claims", "nPolicyId", "10001"));
        }

        // a picked photo that is gone by the time of sending is reported back
        List<Throwable> failed = new ArrayList<>();
        // The listener only records failures, one entry per failed call.
        HttpRequestListener<CommonResp> listener = new HttpRequestListener<CommonResp>(CommonResp.class) {
            public void onResponse(CommonResp response) {
            }

            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                failed.add(error);
            }
        };
        // Both calls name a file that does not exist as a photo path. Each must end in onFailure,
        // giving two errors once settled.
        HttpInsApi.loseCar(10001, "XW20261215004", "", "", "", "", "", "/gone.jpg", null, null, listener);
        HttpInsApi.claimIns("10002", "", "示例银行", "6222", "/gone.jpg", "/gone.jpg", "/gone.jpg", listener);
        settle();
        assertEquals(2, failed.size());
    }
}

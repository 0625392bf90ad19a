/*
 * Exercises the map, trip-list and playback screens against StandInServer, reading results from
 * ShadowAMap, whose markers, infoWindows and lines are what the screens put on each map. Expected
 * points pass through the same CoordinateConverter step before comparing. The scooter record from
 * stored is edited in place to move the scooter or change its trips. In those trips, index 0 is
 * the newest, inside the last day, and index 2 is the oldest. The date tests pick days relative to
 * these start times.
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackActivity;
import cn.melbemex.smartkey.ui.activity.location.ElectroMobileTrackPlayBackActivity;
import cn.melbemex.smartkey.ui.activity.location.TrackListActivity;
import cn.melbemex.smartkey.ui.activity.location.TrackPlay2Activity;
import cn.melbemex.smartkey.ui.activity.location.TrackPlayActivity;
import cn.melbemex.smartkey.ui.widget.datetimepicker.date.DatePickerDialog;

/** The scooter on the map, trips by date, track playback. */
public class LocationTest extends AppTest {

    /**
     * IMEI of the scooter bound to 13800000001; its stored record supplies pos and trips.
     */
    static final String IMEI = "860000000000001";

    static ShadowAMap map(Activity activity) {
        // Shadow.extract returns the ShadowAMap attached to the screen's AMap, which the tests
        // read for markers and lines.
        return Shadow.extract(((MapView) activity.findViewById(R.id.map)).getMap());
    }

    static LatLng gcj(double lat, double lng) {
        // Converts a GPS coordinate with CoordinateConverter, so expected points are in the same
        // system as the points the screens place on the map.
        return new CoordinateConverter(RuntimeEnvironment.getApplication())
                .from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }

    static void assertAt(LatLng expected, LatLng actual) {
        // 1e-7 degrees is about a centimetre, so the two points must agree with the conversion
        // almost exactly.
        assertEquals(expected.latitude, actual.latitude, 1e-7);
        assertEquals(expected.longitude, actual.longitude, 1e-7);
    }

    static void movePos(double lat, double lng) {
        // Edits the record in place, so the server's next position answer reports the new point.
        JsonObject pos = stored("scooters", "strIMEI", IMEI).getAsJsonObject("pos");
        pos.addProperty("lat", lat);
        pos.addProperty("lng", lng);
    }

    static long tripStart(int k) {
        // Start time, in epoch milliseconds, of stored trip k.
        return stored("scooters", "strIMEI", IMEI).getAsJsonArray("trips").get(k).getAsJsonObject().get("start").getAsLong();
    }

    /** Opens a date dialog, taps the day (as the day grid does) and confirms. */
    static void pick(FragmentActivity activity, int field, String tag, long day, int plusDays) {
        click(activity, field);
        // The day is shifted in local calendar days. For example, plusDays -2 from now picks the
        // day before yesterday, and 1 from a trip's start picks the day after it.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        DatePickerDialog dialog = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The day is reported the way the day grid reports a tap. done then confirms, and idling
        // lets the screen react before pick returns.
        dialog.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getView().findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String row(ListView list, int k, int id) {
        // Builds a fresh row for position k and reads one text view from it.
        return ((TextView) list.getAdapter().getView(k, null, list).findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Waits until the latest toast shows exactly this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scooterMarkerFollowsServerWhileTabShowsAndFindOpensTracking() {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowAMap map = map(home);
        // The marker appears only after the position answer, so the test waits for it.
        waitFor(() -> !map.markers.isEmpty());
        Marker marker = map.markers.get(0);
        assertAt(gcj(32.0603, 118.7969), marker.getPosition());
        assertEquals("在线，当前位于", marker.getTitle());
        // infoWindows is the adapter set on the map; asking it for this marker's window builds the
        // view the map would show.
        View window = map.infoWindows.getInfoWindow(marker);
        assertTrue(((TextView) window.findViewById(R.id.txt_location)).getText().length() > 0);
        assertEquals("0.0km/h", ((TextView) window.findViewById(R.id.txt_speed)).getText().toString());

        // On the key tab the 15 s refresh does not reload, on the location tab it does.
        movePos(32.0580, 118.7940);
        // 15 s is one refresh period. On the key tab, the marker must still be at the old point
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        assertAt(gcj(32.0603, 118.7969), map.markers.get(0).getPosition());
        click(home, R.id.rbtn_location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The wait is for a new Marker object, and the size check then proves the old one was
        // removed, not kept beside it.
        waitFor(() -> map.markers.get(0) != marker);
        assertEquals(1, map.markers.size());
        assertAt(gcj(32.0580, 118.7940), map.markers.get(0).getPosition());

        click(home, R.id.btn_3);
        ElectroMobileTrackActivity track = next(ElectroMobileTrackActivity.class);
        assertEquals("实时跟踪", text(track, R.id.txt_title));
        // The tracking screen has its own map and starts at the last point moved to.
        Marker tracked = map(track).markers.get(0);
        assertAt(gcj(32.0580, 118.7940), tracked.getPosition());
        // It follows the scooter on the same 15 s period.
        movePos(32.0620, 118.8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The wait compares latitude only; assertAt then checks both axes.
        waitFor(() -> Math.abs(tracked.getPosition().latitude - gcj(32.0620, 118.8000).latitude) < 1e-7);
        assertAt(gcj(32.0620, 118.8000), tracked.getPosition());
    }

    @Test
    public void pickedDaysListTheirTrips() {
        HomeActivity home = openTab("13800000001", R.id.rbtn_location);
        click(home, R.id.btn_2);
        ElectroMobileTrackPlayBackActivity trips = next(ElectroMobileTrackPlayBackActivity.class);
        ListView list = (ListView) trips.findViewById(R.id.lv_tracks);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The last 24 h hold the latest trip only.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row's time reads start " ~ " end in yyyy-MM-dd HH:mm:ss, and its start must be trip
        // 0's.
        assertTrue(row(list, 0, R.id.txt_time).startsWith(time.format(new Date(tripStart(0))) + " ~ "));

        // From the oldest trip's day to now: all three, newest first; then that day and the next: the oldest only.
        pick(trips, R.id.rel_start_date, "StartDatePicker", tripStart(2), 0);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // With the end set to the day after that trip, only the oldest remains.
        pick(trips, R.id.rel_end_date, "EndDatePicker", tripStart(2), 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(tripStart(2)));
        assertEquals(day, text(trips, R.id.txt_start_date));
        // The single row is trip 2, matched by its start time.
        assertTrue(row(list, 0, R.id.txt_time).startsWith(time.format(new Date(tripStart(2)))));
        assertTrue(row(list, 0, R.id.txt_addr).length() > 0);
        assertEquals(View.GONE, trips.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void tappedTripPlaysItsTrackAndTrackListOpensPlayback() {
        signIn("13800000001");
        ElectroMobileTrackPlayBackActivity trips = Robolectric.buildActivity(ElectroMobileTrackPlayBackActivity.class).setup().get();
        ListView list = (ListView) trips.findViewById(R.id.lv_tracks);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Tapping the only row, trip 0, starts TrackPlay2Activity with the trip's start and end
        // points as extras.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrackPlay2Activity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the intent is built into a new controller
        // here.
        ActivityController<TrackPlay2Activity> play = Robolectric.buildActivity(TrackPlay2Activity.class, intent).setup();
        ShadowAMap map = map(play.get());
        waitFor(() -> !map.lines.isEmpty());
        // The seed's first trip, drawn in map coordinates from its start to its end.
        JsonArray seed = stored("scooters", "strIMEI", IMEI).getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("points");
        List<LatLng> points = map.lines.get(0).getPoints();
        assertEquals(seed.size(), points.size());
        for (int k = 0; k < seed.size(); k++)
            assertAt(gcj(seed.get(k).getAsJsonArray().get(0).getAsDouble(), seed.get(k).getAsJsonArray().get(1).getAsDouble()), points.get(k));
        assertAt(gcj(intent.getDoubleExtra("slat", 0), intent.getDoubleExtra("slng", 0)), points.get(0));
        assertAt(gcj(intent.getDoubleExtra("elat", 0), intent.getDoubleExtra("elng", 0)), points.get(points.size() - 1));
        // The rider marker sets off from the start along the first stretch (northwards).
        Marker rider = map.markers.get(0);
        LatLng at = rider.getPosition();
        // The rider is checked by latitude alone, because the first stretch runs north. The 1e-9
        // margin lets it sit exactly on the start point.
        assertTrue(at.latitude > points.get(0).latitude - 1e-9 && at.latitude < points.get(1).latitude);
        // The rider must move further north within the wait.
        waitFor(() -> rider.getPosition().latitude > at.latitude);
        play.pause().stop().destroy();

        // A parked stretch (the same point twice) keeps the rider on the map.
        seed.set(1, seed.get(0));
        // Point 1 was overwritten with point 0 in the stored record itself, so this new screen
        // loads a zero-length first stretch.
        ActivityController<TrackPlay2Activity> parked = Robolectric.buildActivity(TrackPlay2Activity.class, intent).setup();
        ShadowAMap parkedMap = map(parked.get());
        waitFor(() -> !parkedMap.markers.isEmpty());
        Marker still = parkedMap.markers.get(0);
        LatLng from = still.getPosition();
        boolean[] off = {false};
        // off[0] latches true once the longitude is outside ±180 or NaN, since !(x <= 180) also
        // holds for NaN. The wait ends on that or on the rider moving north past the parked
        // stretch, and assertFalse requires the latter.
        waitFor(() -> (off[0] |= !(Math.abs(still.getPosition().longitude) <= 180)) || still.getPosition().latitude > from.latitude);
        assertFalse(off[0]);
        parked.pause().stop().destroy();

        Bundle range = new Bundle();
        // A start date of 0 is passed under INTENT_START_DATE, and no other extra is set.
        range.putLong(TrackListActivity.INTENT_START_DATE, 0);
        TrackListActivity tracks = Robolectric.buildActivity(TrackListActivity.class, new Intent().putExtras(range)).setup().get();
        // 1.5 s of main-looper time lets the list's answer arrive before its first row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ListView rows = (ListView) tracks.findViewById(R.id.lv_tracks);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // A row of this list opens TrackPlayActivity.
        assertEquals("轨迹回放", text(next(TrackPlayActivity.class), R.id.txt_title));
    }

    @Test
    public void dateRangeMustBeOrderedAndUnderThirtyDays() {
        signIn("13800000001");
        ElectroMobileTrackPlayBackActivity trips = Robolectric.buildActivity(ElectroMobileTrackPlayBackActivity.class).setup().get();
        ListView list = (ListView) trips.findViewById(R.id.lv_tracks);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The default labels are kept, to check that the refused picks below leave both unchanged.
        String start = text(trips, R.id.txt_start_date), end = text(trips, R.id.txt_end_date);
        long now = System.currentTimeMillis();

        // An end two days back falls before the default start, so it is refused.
        pick(trips, R.id.rel_end_date, "EndDatePicker", now, -2);
        toast("开始日期必须小于结束日期");
        // A start forty days back is in order but spans more than 30 days, so it is refused too.
        pick(trips, R.id.rel_start_date, "StartDatePicker", now, -40);
        toast("轨迹列表的日期范围要小于30天");
        assertEquals(start, text(trips, R.id.txt_start_date));
        assertEquals(end, text(trips, R.id.txt_end_date));

        // Days without trips say so.
        pick(trips, R.id.rel_start_date, "StartDatePicker", tripStart(2), -3);
        // With the start three days before the oldest trip and the end still today, all three
        // trips are listed.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // With the end moved to one day before the oldest trip, the range holds no trip: the list
        // empties and txt_empty shows.
        pick(trips, R.id.rel_end_date, "EndDatePicker", tripStart(2), -1);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, trips.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void mapWithoutPositionSaysSo() {
        // A scooter with no fix (0,0): no marker, and "find" has nowhere to go.
        movePos(0, 0);
        // movePos runs before sign-in, so the first answer already carries the (0,0) position.
        // That position gives a toast instead of a marker.
        HomeActivity home = openTab("13800000001", R.id.rbtn_location);
        toast("您的电动车当前不在线");
        click(home, R.id.btn_3);
        toast("暂无定位信息");
        assertTrue(map(home).markers.isEmpty());

        // An offline scooter shows its last place; it has no trips at all.
        home = openTab("13800000003", R.id.rbtn_location);
        // The 13800000003 scooter is offline but keeps a last position, so a marker appears with
        // the offline title.
        ShadowAMap map = map(home);
        waitFor(() -> !map.markers.isEmpty());
        assertEquals("离线中，最后在线位于", map.markers.get(0).getTitle());
        click(home, R.id.btn_2);
        ElectroMobileTrackPlayBackActivity trips = next(ElectroMobileTrackPlayBackActivity.class);
        // That scooter has no trips, so its list shows txt_empty.
        waitFor(() -> trips.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);

        // No scooter bound: the map says so, and the trip list gets an error answer.
        home = openTab("13800000002", R.id.rbtn_location);
        // 13800000002 has no scooter: the map shows a toast, and the trip list's request comes
        // back as an error, which the screen also shows as a toast.
        toast("您未绑定车辆");
        click(home, R.id.btn_2);
        next(ElectroMobileTrackPlayBackActivity.class);
        toast("数据异常");
    }
}

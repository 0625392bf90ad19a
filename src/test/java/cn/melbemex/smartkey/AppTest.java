/*
 * Provides the shared base for the app's Robolectric tests. Before each test it limits the app's
 * static HTTP client to a single worker thread, starts and resets StandInServer, and closes any
 * activities left open. After each test it waits until no request is still running. Everything
 * else is built on waitFor, which keeps running the main looper until a condition holds, because
 * that looper is where HTTP answers, dialogs and clicks take effect. The helpers on top of it sign
 * a user in, follow started activities, read the server's stored state and drive views. ShadowAMap
 * records what the app draws on the map so tests can inspect it.
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.melbemex.smartkey.app.ActivityManager;
import cn.melbemex.smartkey.entity.user.UserInfoEntity;
import cn.melbemex.smartkey.http.api.HttpApi;
import cn.melbemex.smartkey.http.api.HttpRequestListener;
import cn.melbemex.smartkey.http.impl.HttpUserApi;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.utils.AppUtil;
import cn.melbemex.smartkey.utils.UserUtil;
import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server (stubs/server), reset for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amap.api.maps", shadows = AppTest.ShadowAMap.class)
public abstract class AppTest {

    /** The real AMap, with what the app puts on it kept in view (its drawing is native and absent here). */
    @Implements(AMap.class)
    public static class ShadowAMap {
        /**
         * The AMap instance this shadow wraps; every recorded call is passed on to it through the
         * Real reflector.
         */
        @RealObject AMap real;
        /**
         * Markers and polylines in the order the app added them, kept package-visible so map tests
         * can assert on them.
         */
        final List<Marker> markers = new ArrayList<>();
        final List<Polyline> lines = new ArrayList<>();
        /**
         * The last adapter the app set, or null if none was set, so a test can build an info
         * window itself.
         */
        AMap.InfoWindowAdapter infoWindows;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The @Direct method calls the real AMap code and bypasses this shadow, so the call
            // does not loop back here; the result is recorded only after the real call returns.
            Marker marker = reflector(Real.class, real).addMarker(options);
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            Polyline line = reflector(Real.class, real).addPolyline(options);
            lines.add(line);
            return line;
        }

        @Implementation
        protected void clear() {
            // Empties both lists together with the real map, so after a clear the lists match what
            // is on the map again.
            reflector(Real.class, real).clear();
            markers.clear();
            lines.clear();
        }

        @Implementation
        protected void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
            reflector(Real.class, real).setInfoWindowAdapter(adapter);
            infoWindows = adapter;
        }
    }

    @ForType(AMap.class)
    interface Real {
        @Direct Marker addMarker(MarkerOptions options);

        @Direct Polyline addPolyline(PolylineOptions options);

        @Direct void clear();

        @Direct void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter);
    }

    /**
     * The app's requests run one at a time here: with several at once, android-async-http 1.4.8
     * on HttpClient 4.0.1 now and then fails one ("Adapter is detached"), and with it a test.
     */
    @Before
    public void startServer() {
        // The client is a static field, so the replacement pool carries over into later tests and
        // is installed only once; its unbounded queue holds extra requests until the single worker
        // is free.
        if (pool().getMaximumPoolSize() != 1)
            client().setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        // The server is started before it is reset, and every test begins with the server's seed
        // data and with no activities left from the test before.
        StandInServer.start();
        StandInServer.reset();
        ActivityManager.getActivityManager().popAllActivity();
    }

    /** Lets the requests a test started answer within it, not in the next test. */
    @After
    public void finishRequests() {
        settle();
    }

    /** Waits until no request of the app is under way and the main looper has run their answers. */
    public static void settle() {
        // The pool is read once, so the same executor is checked on every poll.
        ThreadPoolExecutor pool = pool();
        // All three must hold at once: no worker busy, nothing queued, and no message left on the
        // main looper, since an answer that has arrived still has to be run there.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static AsyncHttpClient client() {
        return ReflectionHelpers.getStaticField(HttpApi.class, "client");
    }

    static ThreadPoolExecutor pool() {
        return (ThreadPoolExecutor) client().getThreadPool();
    }

    /** Runs the main looper (where the app's HTTP answers arrive) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition gets at most 15 seconds; after that the test fails with an AssertionError
        // rather than hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each pass first runs whatever has been posted to the main looper, so callbacks can
            // make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the pool thread time to move forward between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after success runs anything posted while the condition was last checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, without bringing it up. */
    public static Intent started() {
        // The peek does not consume the intent; getNextStartedActivity below takes it, so each
        // started activity is returned only once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app started, checked for its class and brought up as the phone would. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the real intent, so its
        // extras are available.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs a seed user in the way the login screen does: token and profile saved from /user/getUser. */
    public static void signIn(String mobile) {
        // The stored token is "token-" plus the mobile number, and first run is switched off, so
        // the app treats the user as signed in.
        UserUtil.saveToken("token-" + mobile);
        AppUtil.saveFirstRun(false);
        // A one-element array lets the anonymous listener set a flag the lambda below can read;
        // onResponse runs on the main looper, which waitFor keeps running.
        final boolean[] done = {false};
        HttpUserApi.getUser(mobile, new HttpRequestListener<UserInfoEntity>(UserInfoEntity.class) {
            @Override
            public void onResponse(UserInfoEntity response) {
                UserUtil.saveUserInfo(response);
                done[0] = true;
            }
        });
        // If onResponse is never called, this wait ends in the 15-second AssertionError.
        waitFor(() -> done[0]);
    }

    /** Signs the user in, opens home and picks the tab. */
    public static HomeActivity openTab(String mobile, int tab) {
        signIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab argument is a view id, which is clicked like any other view.
        click(home, tab);
        return home;
    }

    /** The stand-in's stored record of a list whose field has the value. */
    public static JsonObject stored(String list, String field, String value) {
        // A linear search that returns the first record whose field, read as a string, equals the
        // value, or null if none matches.
        for (JsonElement e : StandInServer.state().getAsJsonArray(list))
            if (value.equals(e.getAsJsonObject().get(field).getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    public static void confirm() {
        // The positive button of the most recently shown alert dialog is clicked, and idling the
        // looper then runs the work its click handler posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * The assertNotNull makes a wrong or absent id fail here with a clear assertion instead of a
     * NullPointerException.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // An EditText is a TextView, so this reads typed fields as well as labels.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

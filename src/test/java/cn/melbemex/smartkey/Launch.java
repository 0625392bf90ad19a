/*
 * Each pass builds the activity named by the current intent, lets it run, prints its visible texts
 * and takes the next intent the app queued. The walk ends when getNextStartedActivity has nothing
 * left.
 */
package cn.melbemex.smartkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * The app's start: Robolectric is the phone. Starts the stand-in server, launches the manifest's launcher
 * activity, runs the main looper, follows each activity the app starts and prints each screen's texts.
 * Named so that a plain test run skips it; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent starts the walk; a package without one gives null, and
        // the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Three seconds of main-looper time let delayed posts and server answers land before
            // the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(app).getNextStartedActivity();
        }
        StandInServer.stop();
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

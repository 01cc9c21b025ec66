/*
 * Shared setup for every test that extends it: StandInServer.start runs once per test class, a
 * media info provider is installed before each test, and activities still alive are destroyed
 * after each test. waitFor and settle drive the main looper by hand, because posted work here runs
 * only when that looper is idled.
 */
package com.fendatia.musicgo;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the stand-in server runs before the Application is created,
 * and every data source the player opens has media info, as a device's files would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    @BeforeClass
    public static void startStandIn() {
        StandInServer.start();
    }

    @Before
    public void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Destroys the activities a test left alive, as the device would, so that their player
     * listeners and image loads do not reach into the next test.
     */
    @After
    public void destroyLeftActivities() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> alive = new ArrayList<>();
        // Every stage from created to resumed is gathered, so no live activity is missed, and the
        // list is complete before any activity is destroyed.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED}) {
            alive.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        }
        for (Activity activity : alive) {
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    /** Runs the main looper until the condition holds (true) or the time is up (false). */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the work now due on the main looper before each check, so results posted from
            // background threads become visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline test, so even with millis 0 the looper
            // is idled and the condition checked once before false is returned.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The 20 ms pause gives background threads time to post between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for the given time, so background loads can post their results. */
    public static void settle(long millis) {
        // A condition that never holds makes waitFor run until the time is up; its false result is
        // ignored.
        waitFor(() -> false, millis);
    }
}

/*
 * main calls StandInServer.start, runs the nested Screen class through JUnitCore, prints the trace
 * of each failure and exits with a status taken from the result. Screen builds MusicActivity, lets
 * the main looper run for four seconds through AppRun.settle, then prints the decor view tree with
 * print and draws the same tree into a PNG file. print walks the tree depth first, and safeName
 * turns each view's id into a resource name.
 */
package com.fendatia.musicgo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatia.musicgo.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.StandInServer;

/**
 * The start: runs the app in its host, Robolectric, as Android would (MusicApplication from the
 * manifest, then the launcher activity), prints what the screen shows and writes a screenshot to
 * target/start-screen.png. Not a test: `mvn test` does not run it (see the README).
 */
public class AppLauncher {

    public static void main(String[] args) {
        StandInServer.start();
        // Screen goes through JUnitCore so that RobolectricTestRunner sets up the Android
        // environment; calling show directly would have none.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 means every test passed; any failure gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // Every media source reports a duration of 180000 ms and a preparation delay of 0, the
            // same as AppRun.giveMediaInfo, which Screen does not inherit.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
            Activity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
            // Drives the main looper so background loads can post their results before the tree is
            // printed.
            AppRun.settle(4000);
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes
            // the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-screen.png");
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id (View.NO_ID is -1) print no name.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            // An id made at runtime has no resource entry, so getResourceEntryName throws
            // Resources.NotFoundException, a RuntimeException; the name is then left out.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

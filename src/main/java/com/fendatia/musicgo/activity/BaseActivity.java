/*
 * Common base for the app's screens. onCreate applies the theme chosen from SettingsStore, creates
 * a main-thread handler, records the activity in AppManager and starts connecting to the music
 * session. setContentView inflates the layout, injects views, installs the toolbar and only then
 * calls onPrepareLayout. Subclasses override the empty hooks onPrepareLayout and onServiceBound
 * rather than these methods, and onDestroy removes the activity from AppManager again.
 */
package com.fendatia.musicgo.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.fendatia.musicgo.application.AppManager;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.utils.inject.ViewInjector;
import com.lzx.starrysky.manager.MusicSessionConnection;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

/**
 * Base of the app's activities: sets the theme, injects the {@code @InjectId} fields on
 * setContentView, makes a layout's toolbar the action bar (with an up button that closes the
 * screen) and calls onServiceBound once the player is connected.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whatever thread posts
     * it.
     */
    protected Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and every view inflated afterwards
        // use it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // Paired with removeActivity in onDestroy, so the list holds only activities not yet
        // destroyed.
        AppManager.getInstance().addActivity(this);
        // onServiceBound is passed as the callback, so subclasses react to the connection there
        // rather than in onCreate.
        MusicSessionConnection.getInstance().connect(this, this::onServiceBound);
    }

    /**
     * The night theme when night mode is on, otherwise the day theme. Public, as it overrides
     * ContextThemeWrapper's own getThemeResId.
     */
    public int getThemeResId() {
        return SettingsStore.isNightMode() ? R.style.AppThemeNight : R.style.AppTheme;
    }

    /**
     * Draws the layout under a translucent status bar; the views pad themselves by its height.
     */
    protected void beforeSetContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs right after inflation, so annotated fields are filled before the toolbar
        // lookup and before onPrepareLayout can use them.
        ViewInjector.inject(this, getWindow().getDecorView());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a view of id toolbar keeps whatever action bar the theme supplies.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Null when the theme has no action bar and the layout no toolbar; then no up button is
        // shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs last, so subclasses see injected views and an action bar that is already set up.
        onPrepareLayout();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button closes this screen instead of navigating to a parent activity.
        finish();
        return true;
    }

    protected void onPrepareLayout() {
    }

    protected void onServiceBound() {
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the list no longer holds this activity while it is
        // torn down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

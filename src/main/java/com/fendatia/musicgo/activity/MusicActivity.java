/*
 * Hosts the main screen: the online music fragment in the content frame, a navigation drawer, a
 * play bar and a full-screen player fragment that slides over everything. Almost all wiring waits
 * for onServiceBound, which builds the drawer header, the play bar controller, the menu handler,
 * the timer listener and the player listener. onDestroy tears those down again. The player
 * fragment is created once, then shown or hidden, with fragmentShown tracking its state for the
 * back button and for notification launches. Song switches update the drawer header cover, and
 * countdown ticks update the timer menu title.
 */
package com.fendatia.musicgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.MusicSessionConnection;
import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.manager.CountdownTimer;
import com.fendatia.musicgo.search.OnlineMusicFragment;
import com.fendatia.musicgo.search.PlayFragment;
import com.fendatia.musicgo.ui.OptionsMenuHandler;
import com.fendatia.musicgo.ui.PlayBarController;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.TimeFormatUtils;
import com.fendatia.musicgo.utils.inject.InjectId;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class MusicActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, OnPlayerEventListener, CountdownTimer.TickListener {
    @InjectId(R.id.drawer_layout)
    private DrawerLayout drawerLayout;
    @InjectId(R.id.navigation_view)
    private NavigationView navigationView;
    @InjectId(R.id.iv_menu)
    private ImageView menuIcon;
    @InjectId(R.id.iv_search)
    private ImageView searchIcon;
    @InjectId(R.id.fl_play_bar)
    private FrameLayout playBar;
    private View navHeader;
    private ImageView currentCoverView;
    private OnlineMusicFragment contentFragment;
    private PlayFragment musicFragment;
    /**
     * This is true while PlayFragment is visible. musicFragment is created on first use, then only
     * hidden and shown, so it keeps its state between openings.
     */
    private boolean fragmentShown;

    private PlayBarController playBarPresenter;
    private MenuItem timerItem;
    private OptionsMenuHandler navigationHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(R.layout.activity_music);
    }

    @Override
    protected void onDestroy() {
        // Listeners registered in onServiceBound are removed before the music session is
        // disconnected.
        playBarPresenter.release();
        CountdownTimer.getInstance().setListener(null);
        MusicManager.getInstance().removePlayerEventListener(this);
        MusicManager.getInstance().unregisterNoisyReceiver(getApplicationContext());
        if (MusicSessionConnection.getInstance().isConnected()) {
            MusicSessionConnection.getInstance().disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onServiceBound() {
        DebugLogger.log(MusicActivity.class.getSimpleName(), "onServiceBound >>>>>");
        initNavigation();
        playBarPresenter = new PlayBarController(playBar, this);
        navigationHandler = new OptionsMenuHandler(this);
        CountdownTimer.getInstance().setListener(this);
        handleNotificationIntent();
        MusicManager.getInstance().addPlayerEventListener(this);
        MusicManager.getInstance().registerNoisyReceiver(getApplicationContext());
    }

    private void initNavigation() {
        navHeader = LayoutInflater.from(this).inflate(R.layout.navigation_header, navigationView, false);
        currentCoverView = (ImageView) navHeader.findViewById(R.id.current_music_iv);
        navigationView.addHeaderView(navHeader);
        contentFragment = OnlineMusicFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even if the bind callback
        // arrives after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment)
                .commitAllowingStateLoss();
        menuIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        playBar.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_play_bar:
                showMusicFragment();
                break;

            case R.id.iv_menu:
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.iv_search:
                SearchMusicActivity.start(this);
                break;

            default:
                break;
        }
    }

    private void showMusicFragment() {
        // This guard stops a second show transaction and its slide-up animation while the player
        // is already visible.
        if (fragmentShown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        // On first use the fragment replaces the window's root content, so it covers the whole
        // activity. Later calls only un-hide it.
        if (musicFragment == null) {
            musicFragment = new PlayFragment();
            transaction.replace(android.R.id.content, musicFragment);
        } else {
            transaction.show(musicFragment);
        }
        transaction.commitAllowingStateLoss();
        fragmentShown = true;
    }

    private void hideMusicFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.fragment_slide_down);
        // musicFragment must already exist here. onBackPressed calls this only after checking that
        // it does.
        transaction.hide(musicFragment);
        transaction.commitAllowingStateLoss();
        fragmentShown = false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawers();
        // The drawer item is unchecked after 500 ms so it is not left highlighted, while the
        // handler's return value decides the immediate selection state.
        handler.postDelayed(() -> uncheckItem(item), 500);
        return navigationHandler.handleMenuItem(item);
    }

    private static void uncheckItem(@NonNull MenuItem item) {
        if (item != null) {
            item.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the player, then the drawer. Otherwise the task moves to the
        // background instead of finishing, which keeps playback and this activity alive.
        if (musicFragment != null && fragmentShown) {
            hideMusicFragment();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is required because handleNotificationIntent reads getIntent, not the
        // argument.
        setIntent(intent);
        handleNotificationIntent();
    }

    private void handleNotificationIntent() {
        Intent intent = getIntent();
        // Only the presence of this extra matters. The intent is then replaced with an empty one
        // so the same launch is not acted on twice, for example when onServiceBound runs later.
        if (intent.hasExtra("me.wcy.music.notification")) {
            showMusicFragment();
            setIntent(new Intent());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onMusicSwitch(SongInfo info) {
        // The drawer header cover exists only after initNavigation, so switches before the service
        // binds are ignored.
        if (currentCoverView != null && info != null) {

            Glide.with(this)
                    .load(info.getSongCover())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_cover_default))
                    .apply(RequestOptions.centerCropTransform())
                    .into(currentCoverView);
        }
    }

    @Override
    public void onBuffering() {

    }


    @Override
    public void onTick(long time) {
        // The menu item is looked up on the first tick and cached afterwards.
        if (timerItem == null) {
            timerItem = navigationView.getMenu().findItem(R.id.action_timer);
        }
        String title = getString(R.string.menu_timer);
        // A remaining time of 0 shows the plain timer title. Any other value passes the title plus
        // "(mm:ss)" to formatDuration with the remaining time.
        timerItem.setTitle(time != 0 ? TimeFormatUtils.formatDuration(title + "(mm:ss)", time) : title);
    }
}

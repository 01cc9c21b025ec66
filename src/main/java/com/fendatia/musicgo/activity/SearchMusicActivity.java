/*
 * Runs the music search screen, where a toolbar SearchView drives both live suggestions and
 * submitted searches. Depending on AppConfig flags, onCreate sets up either one BaseSearchFragment
 * in the content frame or a ViewPager of result pages with a MagicIndicator tab strip, so exactly
 * one of resultFragment and pagerAdapter is non-null, and performSearch routes each query to that
 * one. Typing starts an AsyncTask that fetches remote suggestions, stores them in the suggestion
 * table and hands a cursor to the SearchView's adapter. The last submitted query survives
 * recreation and, when the screen finishes, decides whether an interstitial ad is shown.
 */
package com.fendatia.musicgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ads.AdBannerFactory;
import com.fendatia.musicgo.ads.AppnextAdManager;
import com.fendatia.musicgo.ads.MopubAdManager;
import com.fendatia.musicgo.ads.VungleAdManager;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SearchHistoryDao;
import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SuggestionStoreDao;
import com.facebook.ads.InterstitialAd;
import com.fendatia.musicgo.adapter.SearchPagerAdapter;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.storage.db.NamedCount;
import com.fendatia.musicgo.storage.db.SongRecord;
import com.fendatia.musicgo.search.BaseSearchFragment;
import com.fendatia.musicgo.utils.AppConfig;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.FbEventLogger;
import com.fendatia.musicgo.utils.SafeCursorAdapter;
import com.fendatia.musicgo.utils.inject.InjectId;
import com.fendatia.musicgo.widget.HistoryAndHotLinearLayout;
import com.lzx.starrysky.manager.MusicManager;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.silencedut.taskscheduler.TaskScheduler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONArray;

/**
 * Listens to its own SearchView: submits run searches and text changes fetch suggestions.
 */
public class SearchMusicActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @InjectId(value = R.id.viewpager)
    ViewPager viewPager;
    @InjectId(value = R.id.tabs)
    MagicIndicator magicIndicator;

    @InjectId(value = android.support.design.R.id.content)
    FrameLayout contentContainer;

    private SearchView searchView;

    /**
     * Set only in single-fragment mode; performSearch treats null as pager mode and then reveals
     * the pager and tab strip.
     */
    private BaseSearchFragment resultFragment;

    /**
     * Set only in pager mode, where searches go to the currently selected page.
     */
    private SearchPagerAdapter pagerAdapter;

    /**
     * Created in onCreateOptionsMenu with no cursor; each finished suggestion task swaps in a
     * fresh cursor, and changeCursor closes the previous one.
     */
    private SimpleCursorAdapter suggestionAdapter;

    /**
     * Latest suggestion task; a new keystroke cancels it before starting another, and onStop
     * cancels it when the screen is finishing.
     */
    private AsyncTask<String, Void, Cursor> suggestionTask;

    /**
     * Last submitted query; a non-empty value here is what lets onStop show an interstitial on
     * exit.
     */
    private String query;

    private CommonNavigator magicIndicatorNavigator;

    private HistoryAndHotLinearLayout historyHotLayout;

    /**
     * Slides the screen in from the bottom; finish plays the matching slide-out.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchMusicActivity.class));
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    @Override
    public int getThemeResId() {
        return R.style.AppThemeDark_Search;
    }

    /**
     * Passing true as the submit flag makes the SearchView call onQueryTextSubmit, so this both
     * fills the field and runs a search; searchView exists only after onCreateOptionsMenu.
     */
    public void setQuery(String q) {
        searchView.setQuery(q, true);
    }

    /**
     * 获取当前搜索关键字
     */
    public String getQuery() {
        return query;
    }

    /**
     * 清除搜索View的焦点
     */
    public void clearSearchFocus() {
        // After this the field is neither focused nor focusable in touch mode, and the keyboard is
        // hidden.
        AppUtils.hideKeyboard(this);
        if(searchView != null) {
            searchView.clearFocus();
            searchView.setFocusableInTouchMode(false);
            searchView.setFocusable(false);
        }
    }

    @Override
    protected void onPrepareLayout() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        // Saved state wins over the launch extra, so a recreated screen resumes the last submitted
        // query rather than the one it was started with.
        query = savedInstanceState != null
                ? savedInstanceState.getString("query")
                : getIntent().getStringExtra("query");


        // Single-fragment mode applies only when neither flag is set; its two branches differ only
        // in the search type passed to createFragment.
        if(!AppConfig.singleInstall && !AppConfig.resultsDisabled) {
            int searchType;
            if(AppConfig.useAltSearchType) {
                searchType = 4;
                contentContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                magicIndicator.setVisibility(View.GONE);
            } else {
                searchType = 1;
                contentContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                magicIndicator.setVisibility(View.GONE);
            }
            resultFragment = BaseSearchFragment.createFragment(searchType);
            // commitAllowingStateLoss lets the transaction go through even if state has already
            // been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.support.design.R.id.content, resultFragment)
                    .commitAllowingStateLoss();
        } else {
            contentContainer.setVisibility(View.GONE);
            pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the page count keeps every result page's fragment
            // alive, whatever page is selected.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

            initMagicIndicator();
        }

        VungleAdManager.loadInterstitialAd();

        historyHotLayout = (HistoryAndHotLinearLayout) findViewById(R.id.history_hot_linear);
        // The history and hot-search panel stays visible until the first non-empty search hides
        // it.
        historyHotLayout.show();
        historyHotLayout.setActivity(this);

        // The MopubAdManager interstitial is preloaded only while ads are not removed, while the
        // VungleAdManager one above is loaded in every case.
        if (!AdBannerFactory.isAdRemoved()) {
            MopubAdManager.loadInterstitial(this);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_music, menu);
        searchView = (SearchView) menu
                .findItem(R.id.action_search)
                .getActionView();
        // Maximum width lets the field span the toolbar, and onActionViewExpanded opens it already
        // expanded.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.search_hint2));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        // Replace the icon of the SearchView's private submit button
        try {
            // Reflection on the private field; if the field is absent or of another type, the
            // exception is caught and the default icon stays.
            Field goButtonField = searchView.getClass().getDeclaredField("mGoButton");
            goButtonField.setAccessible(true);
            ImageView goButton = (ImageView) goButtonField.get(searchView);
            goButton.setImageResource(R.drawable.ic_menu_search);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps the suggestion column of each cursor row to the suggestion_text view; flags 0
        // registers no content observer.
        suggestionAdapter = new SafeCursorAdapter(
                MusicApplication.appContext,
                R.layout.suggestion_item,
                null,
                new String[]{SuggestionStoreDao.Properties.Suggestion.columnName},
                new int[]{R.id.suggestion_text},
                0);
        searchView.setSuggestionsAdapter(suggestionAdapter);
        // A query from the launch intent or the saved state is put in the field and searched.
        if (!TextUtils.isEmpty(query)) {
            setQuery(query);
        }
        // A tapped suggestion is read from the adapter's cursor row and submitted as a query, and
        // returning true stops the SearchView's own click handling.
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Object item = suggestionAdapter.getItem(position);
                if(item != null && searchView != null) {
                    Cursor cursor = ((Cursor) item);
                    String suggestion_text = cursor.getString(cursor.getColumnIndexOrThrow(SuggestionStoreDao.Properties.Suggestion.columnName));
                    searchView.setQuery(suggestion_text, true);
                    DebugLogger.log("SearchMusicActivity", "onSuggestionClick suggestion " + suggestion_text);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(suggestionAdapter != null) {
            // The adapter is detached from the view before its cursor is closed.
            searchView.setSuggestionsAdapter(null);
            suggestionAdapter.changeCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one clipped title per pager page; tapping a title selects its page, and
     * ViewPagerHelper.bind keeps the indicator in step with swipes.
     */
    private void initMagicIndicator(){
        magicIndicatorNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the width instead of letting them scroll.
        magicIndicatorNavigator.setAdjustMode(true);//自适应模式
        magicIndicatorNavigator.setScrollPivotX(0.65f);
        magicIndicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10dp width set below rather than at the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.4f));
                indicator.setColors(ContextCompat.getColor(MusicApplication.appContext, R.color.colorAccent));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView colorTransitionPagerTitleView = new ClipPagerTitleView(context);
                colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index).toString());

                //设置未选择和选择的颜色
                colorTransitionPagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
                colorTransitionPagerTitleView.setClipColor(ContextCompat.getColor(context, R.color.primary_text));
                colorTransitionPagerTitleView.setTextSize(UIUtil.dip2px(context, 14.0));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

        });
        //设置MagicIndicator
        magicIndicator.setNavigator(magicIndicatorNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's default submit handling in place.
        clearSearchFocus();
        performSearch(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke, including one that clears the field, starts a new fetch and cancels the
        // previous one.
        fetchSuggestions(newText);
        return false;
    }

    /**
     * Upserts by query text: an existing row only gets its songId refreshed to the current time,
     * otherwise a new row is inserted with that time and the query as name. Errors, including
     * unique() finding several matching rows, are printed and swallowed.
     */
    private static void saveSearchHistory(String query){
       try {
           SongRecord record = (SongRecord) DaoManager.getInstance().getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Query.eq(query)).build().unique();
           if(record != null){
               record.setSongId(System.currentTimeMillis());
               DaoManager.getInstance().getSearchHistoryDao().update(record);
           }else {
               record = new SongRecord();
               record.setSongId(System.currentTimeMillis());
               record.setName(query);
               DaoManager.getInstance().getSearchHistoryDao().insert(record);
           }
       }catch (Throwable e){
           e.printStackTrace();
       }
    }

    private void performSearch(String query) {
        // Empty submits do nothing: no history, no logging, no query change.
        if(!TextUtils.isEmpty(query)) {
            if(resultFragment == null) {
                viewPager.setVisibility(View.VISIBLE);
                magicIndicator.setVisibility(View.VISIBLE);
            }
            historyHotLayout.hide();
            FbEventLogger.logSearch(query);
            this.query = query;
            if(pagerAdapter != null) {
                // Only the selected page searches now; the other pages are not told.
                pagerAdapter.searchAt(query, viewPager.getCurrentItem());
            } else {
                if(resultFragment != null)
                resultFragment.search(query);
            }

            //保存搜索历史
            TaskScheduler.execute(() -> saveSearchHistory(query));
        }
    }

    /**
     * Cancels any running task, then starts one for the new text; each task either delivers a
     * cursor or closes the one it got.
     */
    private void fetchSuggestions(String query) {
        if(suggestionTask != null) {
            suggestionTask.cancel(true);
        }
        suggestionTask = new AsyncTask<String, Void, Cursor>() {

            @Override
            protected Cursor doInBackground(String... params) {
                return searchSuggestions(params);
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                deliverResult(cursor);
            }

            @Override
            protected void onCancelled(Cursor cursor) {
                // A task cancelled after its query ran still closes the cursor it got.
                if (cursor != null) cursor.close();
            }

            protected Cursor searchSuggestions(String... params) {
                HttpURLConnection httpUrlConnection = null;
                try {
                    String q = params[0];
                    // The query is URL-encoded as UTF-8, so "a b" is sent as "a+b".
                    URL url = new URL("https://suggestqueries.google.com/complete/search?client=firefox&hl=fr&q=" + URLEncoder.encode(q, "UTF-8"));
                    httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setRequestMethod("GET");
                    httpUrlConnection.connect();
                    // Any non-200 reply falls through to return null, leaving the adapter's
                    // current cursor in place.
                    if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpUrlConnection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] byteArray = new byte[1024];
                        int readBytes;
                        // Copies the body in 1024-byte chunks until read returns -1.
                        while ((readBytes = inputStream.read(byteArray)) != -1) {
                            byteArrayOutputStream.write(byteArray, 0, readBytes);
                        }
                        byteArrayOutputStream.close();
                        inputStream.close();
                        byteArray = byteArrayOutputStream.toByteArray();
                        String content = new String(byteArray);
                        DebugLogger.log("SearchMusicActivity", "searchSuggestions content::" + content);
                        if(!TextUtils.isEmpty(content)) {
                            // Only the first element that is itself a JSON array becomes the
                            // suggestions; other elements are skipped, and cancellation is checked
                            // before each one.
                            JSONArray jsonArray = new JSONArray(content);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if(isCancelled()) {
                                    return null;
                                }
                                JSONArray array = jsonArray.optJSONArray(i);
                                if(array != null) {
                                    ArrayList<NamedCount> list = new ArrayList<>();
                                    for (int j = 0; j < array.length(); j++) {
                                        String o = array.getString(j);
                                        // Every suggestion is stamped with the current time in
                                        // milliseconds.
                                        list.add(new NamedCount(o, System.currentTimeMillis()));
                                    }
                                    DebugLogger.log("SearchMusicActivity", "searchSuggestions batchInsertSuggestion");
                                    // Deleting before the transactional insert makes the table
                                    // hold only this response's suggestions, and the returned
                                    // cursor reads that whole table.
                                    DaoManager.getInstance().getSuggestionStoreDao().deleteAll();
                                    DaoManager.getInstance().getSuggestionStoreDao().insertInTx(list);
                                    return DaoManager.getInstance().getSuggestionStoreDao().getDatabase().rawQuery("select * from SUGGESTION_STORE", null);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Also closes the response stream on the error paths.
                    if (httpUrlConnection != null) httpUrlConnection.disconnect();
                }
                // Reached on any error, a non-200 reply, empty content or a reply with no nested
                // array.
                return null;
            }
            // Runs on the main thread; a null cursor is ignored.
            protected void deliverResult(Cursor cursor) {
                super.onPostExecute(cursor);
                if(cursor != null) {
                    try {
                        // Once the activity is finishing, the cursor is closed instead of handed
                        // to the adapter.
                        if(suggestionAdapter != null && !isFinishing())
                            suggestionAdapter.changeCursor(cursor);
                        else
                            cursor.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        // Runs on AppUtils.executor instead of AsyncTask's default serial executor.
        suggestionTask.executeOnExecutor(AppUtils.executor, query);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("query", query);
    }

    @Override
    protected void onStop() {
        super.onStop();

        DebugLogger.log("SearchMusicActivity", "onStop isFinishing:: " + isFinishing());
        // Only a real exit counts; a stop from going to the background leaves the task and ads
        // alone.
        if(this.isFinishing()) {
            if(suggestionTask != null) {
                suggestionTask.cancel(true);
                suggestionTask = null;
            }
            if(!TextUtils.isEmpty(query)) {
                // Ad order on exit after a search: the factory's interstitial if present, else
                // nothing while music plays, else each manager in turn until one shows, with
                // showInterstitialImmediately as the last resort.
                InterstitialAd interstitialAd = AdBannerFactory.getInterstitialAd();
                if(interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    if (MusicManager.getInstance().isPlaying()) {
                        // Returning here also skips destroyInterstitial below.
                        return;
                    }

                    if (!MopubAdManager.showInterstitial() && !VungleAdManager.showInterstitial()
                            && !AppnextAdManager.showInterstitial()) {
                        AppnextAdManager.showInterstitialImmediately();
                    }
                }
            }
            MopubAdManager.destroyInterstitial();
        }
    }

}

/*
 * Exercises the search screen's engines in three parts: a single Jamendo list before unlocking,
 * with its empty-query, no-result and load-more cases; three tabs after an install referrer
 * unlocks them; and, without the UI, the Jamendo deserializer and the paging state of the Jamendo
 * and video loaders. The UI tests open the search screen from a freshly built main screen and
 * submit queries through its SearchView. The loader tests call loadSongs and loadResults directly
 * and read isShowPullRefresh after each page.
 */
package com.fendatia.musicgo.search;

import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.jamendo.JamendoDeserializer;
import com.fendatia.musicgo.manager.InstallReferrerTest;
import com.fendatia.musicgo.model.JamendoModel;
import com.google.gson.GsonBuilder;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class SearchEnginesTest extends AppRun {

    /**
     * Reads the title of bound row i, so that row must currently be laid out.
     */
    static String title(RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    // Search engines without unlocking: Jamendo lists 25, loads the rest when scrolled; an empty query searches nothing.
    @Test
    public void jamendoListsAndLoadsMore() {
        SearchMusicActivity a = SearchScreenTest.open(Robolectric.buildActivity(MusicActivity.class).setup().get());
        SearchView sv = SearchScreenTest.searchView(a);
        sv.setQuery("", true);
        // An empty submit leaves no query and keeps the history and hot panel showing.
        assertNull(a.getQuery());
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_hot_linear).getVisibility());
        sv.setQuery("nothing like it", true);
        View fail = a.findViewById(R.id.ll_load_fail);
        assertTrue(waitFor(() -> fail.getVisibility() == View.VISIBLE, 20000));
        assertEquals(a.getString(R.string.search_empty), ((TextView) a.findViewById(R.id.tv_load_fail_text)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_load_fail_text).getVisibility());
        sv.setQuery("e", true);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The first page's 25 results show as 26 items, one more than the songs.
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 26, 20000));
        assertEquals("Lantern Light", title(list, 0));
        list.scrollToPosition(25);
        // Scrolling to the last item loads the next page of 10, giving 35; the settle that follows
        // confirms no further page is fetched.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 35, 20000));
        settle(200);
        assertEquals(35, list.getAdapter().getItemCount());
    }

    // Search engines after an unlocking install: the tabs list SoundCloud and video results; the fourth engine fails.
    @Test
    public void unlockedTabsListEachEngine() {
        // The referrer string passed here is what unlocks the extra engines for this install.
        InstallReferrerTest.install("campaigntype=a&campaignid=1");
        SearchMusicActivity a = SearchScreenTest.open(Robolectric.buildActivity(MusicActivity.class).setup().get());
        ViewPager pager = a.findViewById(R.id.viewpager);
        MagicIndicator tabs = a.findViewById(R.id.tabs);
        SearchScreenTest.searchView(a).setQuery("love", true);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<TextView> titles = new ArrayList<>();
        // Every TextView under the indicator is collected; there must be exactly three, one per
        // tab.
        collect(tabs, titles);
        assertEquals(3, titles.size());
        assertEquals("Engine 2", titles.get(1).getText().toString());
        for (int i = 0; i < 3; i++) {
            titles.get(i).performClick();
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(waitFor(() -> f.getView() != null, 20000));
            View page = f.getView();
            RecyclerView list = page.findViewById(R.id.recycler_view);
            View fail = page.findViewById(R.id.ll_load_fail);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 || fail.getVisibility() == View.VISIBLE, 20000));
            // Tabs 0 and 1 must each list four items for "love", led by the same title; tab 2 ends
            // with its failure view and no items.
            assertEquals(i == 2 ? 0 : 4, list.getAdapter().getItemCount());
            if (i < 2) assertEquals("Love in Slow Motion", title(list, 0));
        }
    }

    static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        // Walks depth first in child order, so the text views come out in tab order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    // Jamendo durations come in seconds and become milliseconds; positions count within the answer; a parcel keeps them.
    @Test
    public void jamendoDeserializerMillisAndPositions() {
        JamendoModel m = new GsonBuilder().registerTypeAdapter(JamendoModel.class, new JamendoDeserializer()).create()
                .fromJson("{\"results\":[{\"name\":\"A\",\"duration\":214},{\"name\":\"B\",\"duration\":5}]}", JamendoModel.class);
        // 214 seconds becomes 214000 ms.
        assertEquals(214000, m.results.get(0).getDuration());
        assertEquals(1, ((JamendoModel.Content) m.results.get(1)).position);
        // Parcelled and restored, the model keeps its Content items whole.
        Parcel parcel = Parcel.obtain();
        m.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading back what was just written.
        parcel.setDataPosition(0);
        JamendoModel back = JamendoModel.CREATOR.createFromParcel(parcel);
        assertEquals("B", back.results.get(1).getSongName());
        assertEquals(1, ((JamendoModel.Content) back.results.get(1)).position);
    }

    // Paging: Jamendo steps 25 at a time and Video by token; both stop at the end and restart on a new search.
    @Test
    public void pagingStateOfJamendoAndVideo() {
        JamendoSearchFragment jamendo = (JamendoSearchFragment) BaseSearchFragment.createFragment(1);
        // The loader is built over the fragment and reads its query and paging state, so the calls
        // below advance one shared position.
        JamendoSearchFragment.JamendoSearchLoader jl = new JamendoSearchFragment.JamendoSearchLoader(MusicApplication.appContext, jamendo);
        jamendo.query = "e";
        // For "e", a full page of 25 leaves more to load, the next page of 10 is short so pulling
        // stops, and a third call returns nothing. prepareSearch then resets to the first page.
        assertEquals(25, jl.loadSongs().size());
        assertTrue(jamendo.isShowPullRefresh());
        assertEquals(10, jl.loadSongs().size());
        assertFalse(jamendo.isShowPullRefresh());
        assertEquals(0, jl.loadSongs().size());
        jamendo.prepareSearch();
        assertEquals(25, jl.loadSongs().size());
        jamendo.query = "love";
        jamendo.prepareSearch();
        // "love" has only 4 results, fewer than a page, so no more are offered.
        assertEquals(4, jl.loadSongs().size());
        assertFalse(jamendo.isShowPullRefresh());

        VideoSearchFragment video = (VideoSearchFragment) BaseSearchFragment.createFragment(3);
        VideoSearchFragment.AsyncSearchResultLoader vl = new VideoSearchFragment.AsyncSearchResultLoader(MusicApplication.appContext, video);
        video.query = "e";
        // Video pages by token: the second call's first song differs from the first call's. The
        // fourth page holds 5 and ends the paging, and prepareSearch restarts from the first page.
        String first = vl.loadResults().get(0).getSongName();
        assertTrue(video.isShowPullRefresh());
        assertNotEquals(first, vl.loadResults().get(0).getSongName());
        vl.loadResults();
        assertEquals(5, vl.loadResults().size());
        assertFalse(video.isShowPullRefresh());
        video.prepareSearch();
        assertEquals(first, vl.loadResults().get(0).getSongName());
        assertTrue(video.isShowPullRefresh());
    }
}

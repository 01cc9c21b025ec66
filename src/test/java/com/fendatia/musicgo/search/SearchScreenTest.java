/*
 * Exercises the search screen under Robolectric in four rounds that share one main activity and
 * one database, so each round starts from the history left by the round before and the order of
 * the rounds matters. Each round opens a fresh SearchMusicActivity from the intent recorded by the
 * main screen's search button, acts on it, and ends in close. close waits until the stored history
 * equals the expected newest-first list, then finishes the screen. find walks the view tree to
 * reach the SearchView and its text field; stored reads the history table, and shown reads the
 * history rows on screen.
 */
package com.fendatia.musicgo.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SearchHistoryDao;
import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.storage.db.SongRecord;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchScreenTest extends AppRun {

    /**
     * Depth-first search that checks a view before its children and returns the first match, the
     * root itself included. A view that is not a ViewGroup ends the loop at once, and null means
     * no view of that class is in the tree.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the main screen's search button and starts the screen it asks for. */
    static SearchMusicActivity open(MusicActivity main) {
        main.findViewById(R.id.iv_search).performClick();
        // getNextStartedActivity hands back the intent the click recorded, so the new screen is
        // built with whatever extras the main screen put in it. setup brings it up to resumed and
        // visible.
        SearchMusicActivity a = Robolectric.buildActivity(SearchMusicActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        settle(200);
        return a;
    }

    static SearchView searchView(SearchMusicActivity a) {
        return find(a.getWindow().getDecorView(), SearchView.class);
    }

    static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Queries the table anew on each call, ordered by Time descending, so the list is newest
        // first and can be polled. Rows are read as SongRecord and their name field is taken
        // directly.
        for (Object r : DaoManager.getInstance().getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Time).list()) names.add(((SongRecord) r).name);
        return names;
    }

    static List<String> shown(RecyclerView history) {
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // every row must be on screen when this is called.
        for (int i = 0; i < history.getAdapter().getItemCount(); i++)
            names.add(((TextView) history.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_suggestion_query)).getText().toString());
        return names;
    }

    static void close(SearchMusicActivity a, List<String> newestFirst) {
        // newestFirst is compared element by element, so close checks the order of the history as
        // well as its contents. The screen is finished only after the store matches.
        assertTrue(waitFor(() -> stored().equals(newestFirst), 20000));
        a.finish();
        settle(100);
    }

    // Hot keywords and history show and search; suggestions show and search; queries are stored once each.
    @Test
    public void searchScreenSuggestsSearchesAndKeepsHistory() {
        MusicActivity main = Robolectric.buildActivity(MusicActivity.class).setup().get();
        SearchMusicActivity a = open(main);
        // With no search stored yet, the history list starts hidden.
        assertEquals(View.GONE, a.findViewById(R.id.history_recycerview).getVisibility());
        AutoCompleteTextView field = find(searchView(a), AutoCompleteTextView.class);
        // Passing false only sets the text without submitting, so what follows comes from the
        // suggestions alone.
        searchView(a).setQuery("lant", false);
        // Two suggestions are expected for "lant", and the first row built by the adapter must
        // read "Lantern Light".
        assertTrue(waitFor(() -> field.getAdapter().getCount() == 2, 20000));
        assertEquals("Lantern Light", ((TextView) field.getAdapter().getView(0, null, field.getRootView().findViewById(android.R.id.content))
                .findViewById(R.id.suggestion_text)).getText().toString());
        // The two suggestions are also kept in the suggestion table.
        assertEquals(2, DaoManager.getInstance().getSuggestionStoreDao().count());
        // A query with no match empties the dropdown, and typing "lant" again must bring both
        // suggestions back.
        searchView(a).setQuery("zq", false);
        assertTrue(waitFor(() -> field.getAdapter().getCount() == 0, 20000));
        searchView(a).setQuery("lant", false);
        assertTrue(waitFor(() -> field.getAdapter().getCount() == 2, 20000));
        // The item listener is called directly with a null parent and view, so it has to find the
        // chosen suggestion from the position alone; position 0 is "Lantern Light".
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Lantern Light", a.getQuery());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The results list may have no adapter until the search answers, hence the null check
        // before the expected count of one.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 20000));
        // After one search, the history holds just that query.
        close(a, List.of("Lantern Light"));

        a = open(main);
        TagFlowLayout tags = a.findViewById(R.id.id_flowlayout);
        // More than ten hot-keyword tags must be laid out. The fourth one (index 3) is read and
        // clicked, and its text becomes the query.
        assertTrue(tags.getChildCount() > 10);
        String hot = ((TextView) tags.getChildAt(3).findViewById(R.id.tag_tv)).getText().toString();
        tags.getChildAt(3).performClick();
        assertEquals(hot, a.getQuery());
        // The tag's search goes in front of the earlier one.
        close(a, List.of(hot, "Lantern Light"));

        a = open(main);
        RecyclerView history = a.findViewById(R.id.history_recycerview);
        // The rows show the same newest-first order as the table.
        assertEquals(List.of(hot, "Lantern Light"), shown(history));
        // Clicking row 1 searches "Lantern Light" again. The store then has it first and still
        // only two entries, so a repeated query moves to the front instead of being added twice.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Lantern Light", a.getQuery());
        close(a, List.of("Lantern Light", hot));

        a = open(main);
        RecyclerView rows = a.findViewById(R.id.history_recycerview);
        assertEquals(List.of("Lantern Light", hot), shown(rows));
        // The delete view inside row 0 removes only that query, leaving the hot keyword.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteView).performClick();
        assertTrue(waitFor(() -> stored().equals(List.of(hot)), 20000));
        // Clear-all empties the table and hides the history list again.
        a.findViewById(R.id.clearAllIv).performClick();
        assertTrue(waitFor(() -> stored().isEmpty(), 20000));
        assertEquals(View.GONE, rows.getVisibility());
    }
}

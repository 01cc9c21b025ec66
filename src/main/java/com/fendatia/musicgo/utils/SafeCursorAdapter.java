/*
 * A SimpleCursorAdapter whose overrides catch any Throwable from the parent and return a neutral
 * value instead: 0 for the count and id, null for the item and for swapCursor, and a fallback row
 * for getView. A failing or closed cursor then shows as an empty or partial list instead of
 * throwing.
 */
package com.fendatia.musicgo.utils;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatia.musicgo.application.MusicApplication;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class SafeCursorAdapter extends SimpleCursorAdapter {

    public SafeCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public int getCount() {
        try {
            return super.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        try {
            return super.getItemId(position);
        } catch (Throwable e) {
            // Here the message is only read and nothing is logged, unlike the other overrides.
            e.getMessage();
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            return super.getView(position, convertView, parent);
        } catch (Throwable e) {
            e.printStackTrace();
            // The fallback reuses the recycled view as it is, so it may still show data from an
            // earlier row.
            if (convertView == null) {
                // Inflated from the application context with no parent and nothing bound to it, so
                // it is a blank suggestion row.
                convertView = LayoutInflater.from(MusicApplication.appContext).inflate(R.layout.suggestion_item, null);
            }
            return convertView;
        }
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        try {
            return super.swapCursor(c);
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the previous cursor is not handed back, so a caller closing the returned
            // cursor gets null.
            return null;
        }
    }
}

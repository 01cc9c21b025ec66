/*
 * Shows the search page's history list and its hot-keyword tags, and passes a tapped entry to
 * SearchMusicActivity.setQuery. onFinishInflate finds the child views, builds both adapters and
 * starts loadHistory, which reads the saved records in a TaskScheduler task into historyList, the
 * list the history adapter shows. Clearing all records or deleting one updates historyList and the
 * screen first, then deletes from the database in a background task. The history header and list
 * are hidden whenever the list is empty, and taps do nothing until setActivity supplies an
 * activity.
 */
package com.fendatia.musicgo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.musicdownload.downloadmusoc.musicmp3.storage.db.greendao.SearchHistoryDao;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.storage.db.SongRecord;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.utils.AppUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAndHotLinearLayout extends LinearLayout{

    private View historyTopLayout;
    private TagFlowLayout hotTagLayout;
    private RecyclerView historyRecycler;
    private List<String>hotKeywords;
    /**
     * This list backs the history adapter, so every change to it must be followed by a notify call
     * on that adapter.
     */
    private List<SongRecord> historyList =  new ArrayList<>();
    private SearchMusicActivity activity;
    /**
     * Kept so onDetachedFromWindow can cancel a load that is still pending.
     */
    private Task<List<SongRecord>> loadTask;

    public HistoryAndHotLinearLayout(Context context) {
        super(context);
    }

    public HistoryAndHotLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryAndHotLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call replaces loadTask, so only the latest task is cancelled on detach.
     */
    private void loadHistory(){

        // doInBackground runs the query, and its result is handed to onSuccess, which updates the list
        // and the section's visibility.
        loadTask = new Task<List<SongRecord>>() {
            @Override
            public List<SongRecord> doInBackground() throws InterruptedException {
                return queryHistory();
            }

            @Override
            public void onSuccess(List<SongRecord> records) {
                // A null result, which queryHistory returns when the query throws, is treated like
                // an empty one and hides the section.
                if(records!=null&&records.size()>0){
                    historyList.clear();
                    historyList.addAll(records);
                    historyRecycler.getAdapter().notifyDataSetChanged();
                    historyTopLayout.setVisibility(VISIBLE);
                    historyRecycler.setVisibility(VISIBLE);
                }else{
                    historyTopLayout.setVisibility(GONE);
                    historyRecycler.setVisibility(GONE);
                }
            }

            private List<SongRecord> queryHistory() {
                try{
                    // Sorted descending by the Time property, so the rows with the largest Time
                    // come first.
                    return DaoManager.getInstance().getSearchHistoryDao().queryBuilder().
                            orderDesc(SearchHistoryDao.Properties.Time).build().list();
                }catch (Throwable e){
                    e.printStackTrace();
                }
                return null;
            }
        };
        TaskScheduler.execute(loadTask);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setActivity(SearchMusicActivity activity) {
        this.activity = activity;
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(loadTask!=null){
            // Gives loadTask to TaskScheduler.cancelTask on detach. activity is then cleared, so later
            // taps do nothing.
            TaskScheduler.cancelTask(loadTask);
        }
        activity = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        historyTopLayout = findViewById(R.id.history_top_linear);
        historyTopLayout.findViewById(R.id.clearAllIv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI is cleared at once; the database delete is handed to TaskScheduler.execute
                // afterwards.
                historyList.clear();
                historyRecycler.getAdapter().notifyDataSetChanged();
                historyTopLayout.setVisibility(GONE);
                historyRecycler.setVisibility(GONE);
                TaskScheduler.execute(()->{
                    clearHistory();
                });
            }

            // Runs inside the background task posted above, after the list on screen is already
            // empty.
            private void clearHistory() {
                DaoManager.getInstance().getSearchHistoryDao().deleteAll();
            }
        });

        historyRecycler = (RecyclerView) findViewById(R.id.history_recycerview);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setAdapter(new CommonAdapter<SongRecord>(getContext(), R.layout.search_history_item,historyList) {
            @Override
            protected void convert(ViewHolder holder, SongRecord songRecord, int position) {
                TextView searchTv = holder.getView(R.id.item_suggestion_query);
                searchTv.setText(songRecord.name);
                // Each bind sets new listeners that capture the record for this row.
                holder.getView(R.id.history_search).setOnClickListener(v->onHistoryClick(songRecord,v));
                holder.getView(R.id.deleteView).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is taken before remove because notifyItemRemoved needs the old
                        // position: removing b from [a, b, c] reports position 1.
                        int status = historyList.indexOf(songRecord);
                        historyList.remove(songRecord);
                        historyRecycler.getAdapter().notifyItemRemoved(status);
                        // The header and list are hidden once the last record goes, as in the
                        // empty case of onSuccess.
                        if(historyList.size()==0){
                            historyTopLayout.setVisibility(GONE);
                            historyRecycler.setVisibility(GONE);
                        }
                        // The row is already gone from the screen, so if this delete fails the
                        // record stays in the database and comes back on the next load.
                        TaskScheduler.execute(()->{
                            deleteSongRecord(songRecord);
                        });
                    }

                    private void deleteSongRecord(SongRecord songRecord) {
                        DaoManager.getInstance().getSearchHistoryDao().delete(songRecord);
                    }
                });
            }

            private void onHistoryClick(SongRecord songRecord, View v) {
                if (activity != null) {
                    activity.setQuery(songRecord.name);
                }
            }
        });

        // Runs after the adapter is set, because onSuccess calls historyRecycler.getAdapter().
        try {
            loadHistory();
        } catch (Throwable e) {
            e.getMessage();
        }

        hotTagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // The position passed to onTagClick indexes this same list, so it must stay the list that
        // was given to the adapter.
        hotKeywords = AppUtils.getShuffledSongNames();
        hotTagLayout.setAdapter(new TagAdapter<String>(hotKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                try {
                    View view = LayoutInflater.from(HistoryAndHotLinearLayout.this.getContext()).inflate(R.layout.hot_search_tag_layout, null);
                    TextView hotTagTv = (TextView) view.findViewById(R.id.tag_tv);
                    hotTagTv.setText(s);
                    return view;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Null is returned only when inflating or filling the tag view throws.
                return null;
            }

        });

        hotTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String hot = hotKeywords.get(position);
                if(activity!=null){
                    activity.setQuery(hot);
                }
                return false;
            }
        });
    }
}

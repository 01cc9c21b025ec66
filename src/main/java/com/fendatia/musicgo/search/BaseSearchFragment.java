/*
 * Runs one search-results tab. onViewCreated reads the tab type and recreates this tab's loader in
 * the activity's LoaderManager. loadOnce and search store the query, set searching and force that
 * loader. Each finished load reaches showResult, which replaces or appends songs, may insert an ad
 * row, and sets up the Paginate footer, whose onLoadMore forces the same loader again for the next
 * page. Subclasses supply the loader and the paging state through createLoader, prepareSearch and
 * isShowPullRefresh.
 */
package com.fendatia.musicgo.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.fendatia.musicgo.ads.AppnextAdManager;
import com.fendatia.musicgo.ads.MopubAdManager;
import com.facebook.ads.NativeAd;
import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.adapter.HeaderFooterAdapter;
import com.fendatia.musicgo.adapter.MusicListAdapter;
import com.fendatia.musicgo.loading.LoadState;
import com.fendatia.musicgo.utils.BaseAsyncLoader;
import com.fendatia.musicgo.utils.DebugLogger;
import com.fendatia.musicgo.utils.ViewStateUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.ads.AdBannerFactory;

import java.util.Collections;
import java.util.List;

/**
 * Base for one search-results tab. The "type" argument doubles as the loader id in the activity's
 * LoaderManager, so tabs sharing that activity must use distinct types.
 */
public abstract class BaseSearchFragment extends LazyLoadFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Set in onAttach and not cleared in this class; search, loadOnce and every loader call go
     * through it.
     */
    protected SearchMusicActivity activity;
    /**
     * Package-private and nulled in onDestroyView; showResult checks it, while onViewCreated uses
     * it directly.
     */
    RecyclerView recyclerView;
    /**
     * Wraps dataAdapter and also holds the ad rows as fixed views, so its item count is songs plus
     * ads.
     */
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Holds the songs only; replaceSongs and appendSongs change it, and its onChanged drives the
     * empty message.
     */
    private MusicListAdapter dataAdapter;
    /**
     * Null until showResult first runs while more pages are possible; unbound in onDestroy.
     */
    private Paginate loadMoreHelper;
    private View loadingView;
    private View loadFailView;
    private TextView failText;
    /**
     * Set by onLoadMore and cleared by showResult, so the footer's loading state covers one
     * request at a time.
     */
    protected boolean loadingMore;
    /**
     * Changed only by showResult and read by hasLoadedAllItems.
     */
    protected boolean noMoreData;
    /**
     * The last query this tab searched; loadOnce compares the activity's query with it.
     */
    protected String query;
    /**
     * Read from the arguments in onViewCreated and zero until then.
     */
    protected int type;
    /**
     * Load-more callbacks. onLoadMore forces another run of this tab's loader; the stored query and
     * the subclass's paging state decide what that run fetches.
     */
    Paginate.Callbacks loadMoreListener = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            DebugLogger.log("SearchEngineFragment","onLoadMore >>>> ");
            // Stays true until showResult clears it, so isLoading reports a load in progress.
            loadingMore = true;
            // With no activity the flag stays true, so isLoading keeps reporting a load until a
            // later showResult clears it.
            if (activity == null)
                return;
            // If no loader exists yet for this type, the request is dropped.
            Loader loader = activity.getSupportLoaderManager().getLoader(type);

            if (null != loader) {
                // forceLoad reruns the loader even after it has delivered, and the new result
                // comes back through onLoadFinished to showResult.
                activity.getSupportLoaderManager().getLoader(type).forceLoad();
            }
        }

        @Override
        public boolean isLoading() {
            return loadingMore;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return noMoreData;
        }
    };

    /**
     * Volatile because the loader reads it on its background thread. It is true from search()
     * until the first showResult for that query, which then replaces the list instead of appending
     * to it.
     */
    protected volatile boolean searching = false;

    /**
     * Footer supplied to the load-more helper. The footer layout is static, so the bind method has
     * nothing to do.
     */
    private class FooterAdapter implements LoadingListItemCreator {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, since RecyclerView attaches item views
            // itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.auto_load_list_view_footer, parent, false);
            return new FooterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Maps a tab type to its fragment and stores the type in the arguments, where onViewCreated
     * reads it back. Any type other than 1 to 4 returns null.
     */
    public static BaseSearchFragment createFragment(int type) {
        switch (type) {
            case 1:
                JamendoSearchFragment jamendoSearchFragment = new JamendoSearchFragment();
                Bundle arguments = new Bundle();
                // Every case stores the type under the same key; the cases differ only in the
                // fragment class.
                arguments.putInt("type", type);
                jamendoSearchFragment.setArguments(arguments);
                return jamendoSearchFragment;
            case 2:
                SoundCloudSearchFragment soundCloudSearch = new SoundCloudSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                soundCloudSearch.setArguments(bundle);
                return soundCloudSearch;
            case 3:
                VideoSearchFragment videoSearchFragment = new VideoSearchFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", type);
                videoSearchFragment.setArguments(bundle2);
                return videoSearchFragment;
            case 4:
                SearchEngineFragment searchEngineFragment = new SearchEngineFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", type);
                searchEngineFragment.setArguments(bundle3);
                return searchEngineFragment;
        }
        // Callers get null for an unknown type and must check for it.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only SearchMusicActivity can host this fragment; any other host throws
        // ClassCastException here.
        activity = (SearchMusicActivity) getActivity();
    }

    @Override
    public Loader<List<SongInfo>> onCreateLoader(int id, Bundle args) {
        // The id is always this tab's type, as passed to initLoader.
        return createLoader();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Keeps the list, the loading view, the failure view and its text, which the three show
        // methods and the empty message use.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_engine_fragment, null);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.ll_loading);
        loadFailView = view.findViewById(R.id.ll_load_fail);
        failText=(TextView)view.findViewById(R.id.tv_load_fail_text);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helper is built lazily in showResult and released once, when the fragment is
        // destroyed.
        if (null != loadMoreHelper) {
            loadMoreHelper.unbind();
            loadMoreHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showResult can run after the view is gone, and it checks recyclerView for null.
        recyclerView = null;
    }

    @Override
    public void onLoadFinished(Loader loader,
                               final Object results) {
        // The raw result is cast to a list of SongInfo; a null result reaches showResult, which
        // treats it like an empty list.
        this.showResult(loader,(List<SongInfo>) results);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clear the data in the adapter.
        dataAdapter.replaceSongs(Collections.emptyList());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewCreated, so loadOnce after recreation sees the same query and does not
        // search again.
        outState.putString("query", query);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        dataAdapter = new MusicListAdapter(getActivity());
        // The RecyclerView shows the wrapper, so ad rows can sit between songs without dataAdapter
        // holding them.
        wrapperAdapter = new HeaderFooterAdapter(dataAdapter);
        // Only onChanged is overridden, so the empty text updates on full changes and not on range
        // inserts.
        dataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                failText.setText(R.string.search_empty);
                // The failure text doubles as the empty message: an onChanged with 0 songs shows
                // it, and any songs hide it.
                failText.setVisibility(dataAdapter.getItemCount() < 1?View.VISIBLE:View.GONE);

            }
        });
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Never consumes the touch (returns false), so scrolling still works. Errors while
                // clearing focus are swallowed.
                try {
                    activity.clearSearchFocus();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Must be read before initLoader, which uses it as the loader id.
        type = getArguments().getInt("type");

        if(null != savedInstanceState) {
            // On first creation there is no saved state, so query stays null and any non-empty
            // activity query then triggers a search.
            query = savedInstanceState.getString("query");
        }

        DebugLogger.log("SearchEngineFragment","onViewCreated initLoader "+type);
        // An existing loader keeps the fragment instance that created it. Destroying it first
        // makes initLoader call createLoader again with this instance.
        if (null != activity.getSupportLoaderManager().getLoader(type))
            activity.getSupportLoaderManager().destroyLoader(type);
        // This fragment is the callbacks object, so onLoadFinished and onLoaderReset arrive here.
        activity.getSupportLoaderManager().initLoader(type, null, this);
        // Stays hidden until the first showResult.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {
        // The lazy hook only runs loadOnce, whose query check keeps repeated calls from searching
        // twice.
        loadOnce();
    }

    @Override
    public void loadOnce() {
        // Searches only when the activity has a non-empty query that differs from the last one, so
        // revisiting a tab does not rerun the same search.
        if (!TextUtils.isEmpty(activity.getQuery()) && !activity.getQuery().equals(query)) {
            query = activity.getQuery();
            search(query);
        }
    }

    public void showResult(Loader<List<SongInfo>> loader, final List<SongInfo> results) {
        // Results can arrive after the fragment is detached.
        if (!isAdded())
            return;

        if(null != recyclerView)
            recyclerView.setVisibility(View.VISIBLE);

        DebugLogger.log("SearchEngineFragment","onLoadFinished isShowPullRefresh:: "+isShowPullRefresh()+" isStartSearch "+searching+" mCurrentType: "+type);

        // Set the new data in the adapter.
        if (null != results && results.size() > 0) {
            // First page of a new search: earlier ad views are cleared and the list is replaced.
            // Ads need at least 5 results and go to position 2 on a first page, to c+2 on a later
            // one, e.g. 22 when the wrapper holds 20 rows; c+2 is also the ad's key. A Facebook
            // native ad is preferred, then MoPub, then Appnext.
            if (searching) {
                searching = false;
                wrapperAdapter.clearFixedViews();
                int c = wrapperAdapter.getItemCount();
                NativeAd nativeAd = AdBannerFactory.getNativeAd();
                if (null != nativeAd && results.size() >= 5){
                    wrapperAdapter.addFixedView(c+2, new HeaderFooterAdapter.FixedViewInfo(AdBannerFactory.createNativeAdView(getActivity(), nativeAd),2));
                }else if (results.size() >= 5){
                    View adView = MopubAdManager.getBigNativeAdView();

                    if(null == adView){
                        adView = AppnextAdManager.getNativeAdView();
                    }

                    if(null != adView){
                        wrapperAdapter.addFixedView(c+2, new HeaderFooterAdapter.FixedViewInfo(adView,2));
                    }
                }
                dataAdapter.replaceSongs(results);
                // The whole list changed, so the wrapper redraws everything rather than a range.
                wrapperAdapter.notifyDataSetChanged();
            } else {
                int c = wrapperAdapter.getItemCount();
                NativeAd nativeAd = AdBannerFactory.getNativeAd();
                if (null != nativeAd && results.size() >= 5){
                    wrapperAdapter.addFixedView(c+2, new HeaderFooterAdapter.FixedViewInfo(AdBannerFactory.createNativeAdView(getActivity(), nativeAd),c+2));
                }else if (results.size() >= 5){

                    View adView = MopubAdManager.getBigNativeAdView();

                    if(null == adView){
                        adView = AppnextAdManager.getNativeAdView();
                    }

                    if(null != adView){
                        wrapperAdapter.addFixedView(c+2, new HeaderFooterAdapter.FixedViewInfo(adView,c+2));
                    }
                }
                // A later page adds its songs after the existing ones instead of replacing them.
                dataAdapter.appendSongs(results);
                // The rows past c are new: the page's songs and the ad row, when one was added.
                wrapperAdapter.notifyItemRangeInserted(c, wrapperAdapter.getItemCount() - c);
            }
        } else if (searching) {
            searching = false;
            // Only an empty first page shows the failure view; an empty later page leaves the list
            // untouched.
            showFailure();
        }

        // The subclass says whether more pages exist. The helper is created once, on the first
        // result while the view exists (a result after onDestroyView finds none), and the flags
        // are reset so the next load-more can fire.
        if (isShowPullRefresh()) {
            if (null == loadMoreHelper && null != recyclerView) {
                // Built once, with a loading footer from FooterAdapter and a trigger threshold of
                // 2 passed to Paginate.
                loadMoreHelper = Paginate.with(recyclerView, loadMoreListener)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(new FooterAdapter())
                        .setLoadingTriggerThreshold(2)
                        .build();
            }
            if (null != loadMoreHelper) {
                loadMoreHelper.setHasMoreDataToLoad(true);
            }
            loadingMore = false;
            noMoreData = false;

        } else {
            // With no further pages, noMoreData becomes true so the listener reports the end.
            if (null != loadMoreHelper) {
                // When no helper exists yet, the flags are left as they were.
                loadMoreHelper.setHasMoreDataToLoad(false);
                loadingMore = false;
                noMoreData = true;
            }
        }
    }

    public void search(String query) {
        try {
            // Paging state is reset before searching is set and the loader forced, so the load
            // starts from the first page.
            prepareSearch();

            // The MoPub ad is preloaded only when AdBannerFactory reports no native ad loaded.
            if(!AdBannerFactory.isNativeAdLoaded()) {
                // Preloads a MoPub ad so that getBigNativeAdView may have a view by the time the
                // first page arrives.
                MopubAdManager.loadBigNativeAd();
            }

            this.query = query;
            searching = true;

            DebugLogger.log("SearchEngineFragment", "submitSearch query " + query + " mCurrentType " + type);
            // Without a loader for this type, only the query is stored.
            if (null != activity.getSupportLoaderManager().getLoader(type)) {
                activity.getSupportLoaderManager().getLoader(type).forceLoad();
            }
        } catch (Throwable th){
            // Any throwable, including one from a null activity, is printed and not rethrown;
            // steps already run, such as prepareSearch, stay done.
            th.printStackTrace();
        }
    }

    /**
     * Resets subclass paging state for a fresh query.
     */
    abstract void prepareSearch();

    /**
     * True while further pages can be requested.
     */
    abstract boolean isShowPullRefresh();

    /**
     * Called from onCreateLoader; the loader's results reach showResult.
     */
    abstract BaseAsyncLoader createLoader();

    protected void showLoading() {
        // Each state method passes the same three views; after onDestroyView the recyclerView
        // passed here is null.
        ViewStateUtils.applyLoadState(recyclerView, loadingView, loadFailView, LoadState.LOADING);
    }

    protected void showSuccess() {
        ViewStateUtils.applyLoadState(recyclerView, loadingView, loadFailView, LoadState.LOAD_SUCCESS);
    }

    /**
     * showResult calls this for an empty first page of a search.
     */
    protected void showFailure() {
        ViewStateUtils.applyLoadState(recyclerView, loadingView, loadFailView, LoadState.LOAD_FAIL);
    }
}

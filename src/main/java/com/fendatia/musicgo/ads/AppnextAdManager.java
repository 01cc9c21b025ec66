/*
 * Keeps static pools of Appnext interstitial and native ads and turns them into shown ads or
 * inflated views on request. init must run first, since it stores the Context and placement ids
 * that the loaders and view builders read. Interstitials are loaded in a chain into a list, and
 * the show methods take them from the front. Native ads are collected by a listener into a
 * separate list, and the two view builders drain it one ad at a time. An empty pool makes each
 * consumer start a reload and return nothing for that call, so content appears only on a later
 * call.
 */
package com.fendatia.musicgo.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.nativeads.AdLoader;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppnextAdManager {
    private static Context context;
    /**
     * Loaded interstitials waiting to be shown; the loaded callback fills it, and the show methods
     * and loadInterstitial empty it.
     */
    private static ArrayList<Interstitial> interstitials = new ArrayList<>();
    /**
     * Counts ads loaded in the current chain; loadInterstitial resets it to 0 and the loaded
     * callback stops chaining once it reaches 5.
     */
    private static int interstitialCount = 0;

    private static String interstitialPlacementId;
    private static String bannerPlacementId;
    private static String nativePlacementId;

    /**
     * Time in milliseconds of the last show done by showInterstitial; showInterstitialImmediately
     * neither reads nor updates it.
     */
    private static long lastShowTime = 0L;

    /**
     * Call before any other method: the loaders pass the stored Context to the SDK, and an empty
     * interstitial or native id makes the matching loader return without requesting.
     */
    public static void init(Context ctx, String interstitialId, String bannerId, String nativeId) {
        context = ctx;
        interstitialPlacementId = interstitialId;
        bannerPlacementId = bannerId;
        nativePlacementId = nativeId;
        Appnext.init(context);
    }

    /**
     * Shows the oldest loaded interstitial and returns true. Returns false when the list is empty,
     * when the head entry is null, or when fewer than 40 s have passed since the last show. An
     * empty list starts a fresh load chain, so a later call may succeed.
     */
    public static synchronized boolean showInterstitial() {
        try {
            Log.e("AppNext", "showInterstitial size::" + interstitials.size());
            if (interstitials.size() > 0) {
                // The 40 s is counted from the latest show; a refused call leaves the timer. Math.abs
                // means a clock set backwards by more than 40 s does not block the show.
                if (Math.abs(System.currentTimeMillis() - lastShowTime) < 40000) {
                    return false;
                }
                lastShowTime = System.currentTimeMillis();
                // Removing before showing means an ad is shown at most once, and its closed
                // callback later finds nothing to remove.
                Interstitial i = interstitials.remove(0);
                if (i != null) {
                    i.showAd();
                    return true;
                }
            } else {
                loadInterstitial();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like showInterstitial but without the 40 s spacing and without a result; since it
     * leaves lastShowTime alone, a show here does not delay the next showInterstitial.
     */
    public static synchronized void showInterstitialImmediately() {
        try {
            Log.e("AppNext", "showInterstitial size::" + interstitials.size());
            if (interstitials.size() > 0) {
                Interstitial i = interstitials.remove(0);
                if (i != null) {
                    i.showAd();
                }
            } else {
                loadInterstitial();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Native ads appended by the AdLoader listener outside the class lock and taken from the front
     * by the two view builders; loadNativeAd empties it before each request.
     */
    private static final CopyOnWriteArrayList<NativeAd> nativeAds = new CopyOnWriteArrayList<>();

    /**
     * Builds a small native banner from the oldest cached ad, using each ad for one view only.
     * Returns null when the cache is empty (after starting a load) or when any step throws.
     */
    public static synchronized View getBannerNativeAdView() {
        Log.v("AppNext", "getBannerNativeAdView size : " + nativeAds.size());
        try {
            if (nativeAds.size() == 0) {
                Log.e("AppNext", "getBannerNativeAdView sNativeAdList 0 load ");
                loadNativeAd();
                return null;
            }
            NativeAd nativeAd = nativeAds.remove(0);
            // Taking the last ad starts a new request at once so the next call may find one; the
            // request clears the list, which is already empty at this point.
            if (nativeAds.size() == 0) {
                loadNativeAd();
            }
            View adView = LayoutInflater.from(context).inflate(R.layout.appnext_na_banner_layout, null);
            NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
            ImageView na_icon = adView.findViewById(R.id.na_icon);
            TextView na_title = adView.findViewById(R.id.na_title);
            TextView na_button = adView.findViewById(R.id.install);
            TextView na_description = adView.findViewById(R.id.description);
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only the button and the icon are registered as click targets; the title and
            // description are not.
            clickableViews.add(na_button);
            clickableViews.add(na_icon);
            ((RequestBuilder) Glide.with(context).load(nativeAd.getIconURL()).apply(RequestOptions.placeholderOf(R.drawable.ic_ad_fb_icon))).into(na_icon);
            na_title.setText(nativeAd.getAdTitle());
            na_description.setText(nativeAd.getAdDescription());
            nativeAd.registerClickableViews(clickableViews);
            nativeAd.setNativeAdView(nativeAdView);
            // An empty call-to-action text leaves the button text that the layout already has.
            if (!TextUtils.isEmpty(nativeAd.getCTAText())) {
                na_button.setText(nativeAd.getCTAText());
            }
            nativeAd.setPrivacyPolicyPosition(1);
            nativeAd.setPrivacyPolicyColor(1);

            return adView;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Starts a native request that first drops any ads still cached, so calling it while ads are
     * waiting discards them. Each ad delivered to onAdLoaded is appended; errors are only logged
     * and leave the list empty until the next call.
     */
    public static synchronized void loadNativeAd() {
        if (TextUtils.isEmpty(nativePlacementId)) {
            return;
        }
        nativeAds.clear();
        NativeAdRequest nativeAdRequest = new NativeAdRequest();
        try {
            AdLoader.load(context, nativePlacementId, nativeAdRequest, new NativeAdListener() {
                @Override
                public void adImpression(NativeAd nativeAd) {
                    super.adImpression(nativeAd);
                }

                @Override
                public void onAdClicked(NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                }

                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    super.onAdLoaded(nativeAd);
                    nativeAds.add(nativeAd);
                    Log.e("AppNext", "loadNativeAd  success ");
                }

                @Override
                public void onError(NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                    Log.e("AppNext", "loadNativeAd onError " + appnextError.getErrorMessage());
                }
            }, 10);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Same flow as getBannerNativeAdView with the full layout: it adds a muted media view, which
     * replaces the icon as the second click target, and shows the store rating.
     */
    public static synchronized View getNativeAdView() {
        Log.v("AppNext", "getNativeAdView size : " + nativeAds.size());
        try {
            if (nativeAds.size() == 0) {
                Log.e("AppNext", "getNativeAdView sNativeAdList 0 load ");
                View adView = null;
                loadNativeAd();

                return adView;
            }
            NativeAd nativeAd = nativeAds.remove(0);
            if (nativeAds.size() == 0) {
                loadNativeAd();
            }

            View adView = LayoutInflater.from(context).inflate(R.layout.appnext_native_layout, null);
            NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
            ImageView na_icon = adView.findViewById(R.id.na_icon);
            TextView na_title = adView.findViewById(R.id.na_title);
            MediaView mediaView = adView.findViewById(R.id.na_media);
            TextView na_button = adView.findViewById(R.id.install);
            TextView na_star_rating = adView.findViewById(R.id.rating);
            TextView na_description = adView.findViewById(R.id.description);

            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(na_button);
            clickableViews.add(mediaView);

            ((RequestBuilder) Glide.with(context).load(nativeAd.getIconURL()).apply(RequestOptions.placeholderOf(R.drawable.ic_ad_fb_icon))).into(na_icon);
            na_title.setText(nativeAd.getAdTitle());
            mediaView.setMute(true);
            nativeAd.setMediaView(mediaView);
            na_star_rating.setText(nativeAd.getStoreRating());
            na_description.setText(nativeAd.getAdDescription());
            nativeAd.registerClickableViews(clickableViews);
            nativeAd.setNativeAdView(nativeAdView);
            if (!TextUtils.isEmpty(nativeAd.getCTAText())) {
                na_button.setText(nativeAd.getCTAText());
            }
            nativeAd.setPrivacyPolicyPosition(1);
            nativeAd.setPrivacyPolicyColor(1);

            return adView;
        } catch (Throwable e) {
            e.getMessage();

        }
        return null;
    }

    /**
     * Restarts the interstitial chain by clearing loaded ads, resetting the counter and requesting
     * the first ad; returns at once when no interstitial id was set.
     */
    public static synchronized void loadInterstitial() {
        try {
            if (TextUtils.isEmpty(interstitialPlacementId)) {
                return;
            }
            interstitials.clear();
            interstitialCount = 0;
            loadInterstitialAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one interstitial. Each success appends the ad and, while the count is below 5,
     * requests the next one, so one chain yields at most six ads. An error is only logged, which
     * ends the chain early.
     */
    private static synchronized void loadInterstitialAd() {
        if (TextUtils.isEmpty(interstitialPlacementId)) {
            return;
        }
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.mute = true;
        interstitialConfig.backButtonCanClose = true;
        final Interstitial interstitialAd = new Interstitial(context, interstitialPlacementId, interstitialConfig);
        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                try {
                    // Removes the closed ad only if it is still pooled; ads taken by the show
                    // methods are already gone.
                    int indexOf = interstitials.indexOf(interstitialAd);
                    if (indexOf != -1) {
                        interstitials.remove(interstitialAd);
                        Log.e("AppNext", " loadInterstitial onAdClosed remove size: " + interstitials.size());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                Log.e("AppNext", "loadInterstitial adError >>" + s);
            }
        });
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                Log.e("AppNext", "loadInterstitial adLoaded interstitialCount>>" + interstitialCount);
                // The count is read before this ad's increment: the first load sees 0 and chains,
                // the sixth sees 5 and stops, so a chain gives six ads rather than five.
                if (interstitialCount < 5) {
                    loadInterstitialAd();
                }
                interstitials.add(interstitialAd);
                interstitialCount++;
            }
        });
        interstitialAd.loadAd();
    }
}

/*
 * Drives the Vungle SDK for one interstitial placement and one native placement, keeping the
 * Context, app id, placement ids and the native ad on screen in static fields. Every public entry
 * except setPlacements, loadNativeAd and releaseNativeAd does nothing, returns false or returns
 * null on API level 23 (Android 6.0) or below. init starts the SDK and, once it succeeds, loads
 * both placements through one shared load callback, whose errors may run init again. The show and
 * view methods check that an ad can play and otherwise start a load, so the caller gets a result
 * only on a later call.
 */
package com.fendatia.musicgo.ads;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleAdManager {
    private static String interstitialPlacementId;
    private static String nativePlacementId;
    private static Context context;
    private static VungleNativeAd nativeAd;
    /**
     * Time in milliseconds of the last showInterstitial call that found an ad ready, whether or
     * not that call played it.
     */
    private static long lastShowTime = 0L;
    /**
     * Kept together with context so reinit can repeat init.
     */
    private static String appId;

    public static void loadInterstitialAd() {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                return;
            }
            Vungle.loadAd(interstitialPlacementId, loadCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Placement ids are read only when the loads run, so setPlacements must come before init's
     * success callback for the first loads to use them.
     */
    public static void init(Context ctx, String id) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }
        context = ctx;
        appId = id;
        try {
            Vungle.init(id, context, new InitCallback() {
                @Override
                public void onSuccess() {
                    AdLog.i("VungleSDK", "InitCallback - onSuccess");
                    loadInterstitialAd();
                    loadNativeAd();
                }

                @Override
                public void onError(Throwable throwable) {
                    AdLog.i("VungleSDK", "InitCallback - onError: " + throwable.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementReferenceId) {
                    AdLog.i("VungleSDK", "InitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementReferenceId);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The second argument becomes the native placement id.
     */
    public static void setPlacements(String interstitial, String name) {
        interstitialPlacementId = interstitial;
        nativePlacementId = name;
    }

    /**
     * Uses the same callback as interstitial loads, so native load errors may also run init again.
     */
    public static void loadNativeAd() {
        Vungle.loadAd(nativePlacementId, loadCallback);

    }

    /**
     * Shared by both placements; successful loads are not recorded here, because callers ask
     * Vungle.canPlayAd instead.
     */
    private static final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceId) {

        }

        @Override
        public void onError(String placementReferenceId, Throwable throwable) {
            AdLog.i("VungleSDK", "LoadAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceId + "\n\tError = " + throwable.getLocalizedMessage());
            handleError(throwable);
        }
    };

    /**
     * Exceptions of other types fail the cast and are only logged.
     */
    private static void handleError(Throwable throwable) {
        try {
            VungleException ex = (VungleException) throwable;
            AdLog.d("VungleSDK", "" + ex.getExceptionCode());
            // exception code 9 triggers a re-initialisation
            if (ex.getExceptionCode() == 9) {
                reinit();
            }
        } catch (ClassCastException ce) {
            AdLog.i("VungleSDK", ce.getMessage());
        }
    }

    /**
     * Returns a rendered view when the native placement can play and remembers the ad for
     * releaseNativeAd. When it cannot play, it starts a load and returns null. Before the SDK is
     * initialized it returns null without loading.
     */
    public static View getNativeAdView() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return null;
        }
        if (!Vungle.isInitialized()) {
            return null;
        }
        AdLog.d("VungleSDK", "getNativeAdView isInitialized>>");
        if (Vungle.canPlayAd(nativePlacementId)) {
            VungleNativeAd ad = Vungle.getNativeAd(nativePlacementId, new PlayAdCallback() {
                @Override
                public void onAdStart(String placementReferenceId) {
                }

                @Override
                public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
                }

                @Override
                public void onError(String placementReferenceId, Throwable throwable) {
                    AdLog.i("VungleSDK", "PlayAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceId + "\n\tError = " + throwable.getLocalizedMessage());
                    handleError(throwable);
                }
            });
            AdLog.d("VungleSDK", "getNativeAdView canPlayAd>> " + ad);
            if(ad != null) {
                nativeAd = ad;
                return ad.renderNativeView();
            }
        }else{
            AdLog.d("VungleSDK", "getNativeAdView loadNativeAd>>");
            loadNativeAd();
        }
        return null;

    }

    /**
     * Ends display of the ad last returned by getNativeAdView and forgets it; with nothing stored
     * it does nothing.
     */
    public static void releaseNativeAd() {
        try {
            if (nativeAd != null) {
                nativeAd.finishDisplayingAd();
                nativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the interstitial muted, with the back button usable at once, and returns true only
     * when the SDK is ready, the placement can play and 60 s have passed since the last ready
     * call.
     */
    public static boolean showInterstitial() {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                return false;
            }
            if (Vungle.isInitialized() && Vungle.canPlayAd(interstitialPlacementId)) {
                // A refused call also moves lastShowTime, so repeated calls keep pushing the
                // window back: shown at 0 s, refused at 50 s, refused again at 100 s (50 s after
                // the last call), played at 170 s.
                if(Math.abs(System.currentTimeMillis() - lastShowTime) < 60000){
                    lastShowTime = System.currentTimeMillis();
                    return false;
                }else {
                    lastShowTime = System.currentTimeMillis();
                }
                AdLog.d("VungleSDK", "showInterstitial >>");
                AdConfig adConfig = new AdConfig();
                adConfig.setMuted(true);
                adConfig.setBackButtonImmediatelyEnabled(true);
                Vungle.playAd(interstitialPlacementId, adConfig, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementReferenceId) {
                    }

                    @Override
                    public void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked) {
                    }

                    @Override
                    public void onError(String placementReferenceId, Throwable throwable) {
                        AdLog.i("VungleSDK", "PlayAdCallback - onError\n\tPlacement Reference ID = " + placementReferenceId + "\n\tError = " + throwable.getLocalizedMessage());
                        handleError(throwable);
                    }
                });
                return true;
            }else{
                // The placement cannot play, so a load is started, but only when the SDK is
                // already initialized.
                if(Vungle.isInitialized()){
                    loadInterstitialAd();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Repeats init with the saved Context and app id; init's success callback then loads both
     * placements again.
     */
    private static void reinit() {
        init(context, appId);
    }
}

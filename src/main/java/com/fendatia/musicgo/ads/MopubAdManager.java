/*
 * Wraps MoPub to offer one cached native banner ad, one cached larger native ad and one
 * interstitial, all held in static fields. init stores the Context and ids, starts the SDK and
 * creates the AdapterHelper the view getters use, so it must run before them. Each native slot is
 * filled asynchronously by its own loader and emptied by its getter, which returns null and starts
 * a load when the slot is empty. loadInterstitial creates the interstitial against an Activity,
 * and showInterstitial either shows it or discards it.
 */
package com.fendatia.musicgo.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.util.EnumSet;

public class MopubAdManager {
    private static Context context;
    /**
     * Builds ad views from a loaded NativeAd; it is set only when MoPub.initializeSdk returns
     * without throwing, and while it is null the getters end in their catch and return null.
     */
    private static AdapterHelper adapterHelper;

    /**
     * Starts empty so the native loaders return early until init supplies an id; the interstitial
     * id below behaves the same way for loadInterstitial.
     */
    private static String nativePlacementId = "";
    private static String interstitialPlacementId = "";

    /**
     * Banner loader, kept so the next banner request can destroy it before replacing it.
     */
    private static MoPubNative moPubNative;
    /**
     * Separate loader for the larger ads, so the banner and big requests never destroy each other.
     */
    private static MoPubNative bigMoPubNative;
    private static MoPubInterstitial interstitial;

    /**
     * Latest loaded ad for each slot; a newer load overwrites an unused ad, and each getter sets
     * its slot back to null after one use.
     */
    private static NativeAd bannerNativeAd;
    private static NativeAd bigNativeAd;

    /**
     * The native placement id also serves as the ad unit in the SDK configuration; debug builds
     * log at DEBUG level and others at INFO.
     */
    public static void init(Context ctx, String placementId, String interstitialId, boolean isDebug) {
        interstitialPlacementId = interstitialId;
        nativePlacementId = placementId;
        context = ctx;

        SdkConfiguration.Builder configBuilder =
                new SdkConfiguration.Builder(placementId);
        configBuilder.withLogLevel(isDebug ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.INFO);
        try {
            MoPub.initializeSdk(context, configBuilder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    Log.v("MopubSDK", "onInitializationFinished >>>>");
                }
            });
            // Runs once initializeSdk returns, without waiting for onInitializationFinished, and
            // is skipped when initializeSdk throws.
            adapterHelper = new AdapterHelper(context, 0, 3);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Returns a view for the cached banner ad and clears the slot, or returns null, starting a
     * load, when the slot is empty; it also returns null when building throws. It does not reload
     * after using an ad, so the call after a success returns null and starts the next load.
     */
    public static View getBannerNativeAdView() {
        if(bannerNativeAd == null){
            loadBannerNativeAd();
            return null;
        }
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_banner_item, null);
            View adView;
            // The freshly inflated banner layout is passed in as the view for the helper to use.
            adView = adapterHelper.getAdView(view, null, bannerNativeAd, new ViewBinder.Builder(0).build());
            bannerNativeAd = null;
            return adView;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Same flow as getBannerNativeAdView, with the list layout and its own slot and loader.
     */
    public static View getBigNativeAdView() {
        if(bigNativeAd == null){
            loadBigNativeAd();
            return null;
        }
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_list_item, null);
            View adView;
            adView = adapterHelper.getAdView(view, null, bigNativeAd, new ViewBinder.Builder(0).build());
            bigNativeAd = null;
            return adView;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Replaces the banner loader and requests one ad with title, text, call-to-action and icon;
     * the listener stores the result in bannerNativeAd and only logs failures.
     */
    public static void loadBannerNativeAd(){
        if(TextUtils.isEmpty(nativePlacementId)){
            return;
        }
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.v("MopubSDK", "loadBannerNativeAd ad has loaded.");
                bannerNativeAd = nativeAd;
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Log.e("MopubSDK", "loadBannerNativeAd ad failed to load with error: " + nativeErrorCode.toString());
            }
        };
        try {
            // The big loader keeps its own bigMoPubNative, so this destroys only the previous
            // banner request.
            if(moPubNative != null) {
                moPubNative.destroy();
            }
            moPubNative = new MoPubNative(
                    context,
                    nativePlacementId,
                    listener);
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.ICON_IMAGE);
            RequestParameters parameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
            // Maps each requested asset to a view id in the banner layout, including the privacy
            // icon.
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_banner_item)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .callToActionId(R.id.native_cta)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
            moPubNative.registerAdRenderer(renderer);
            moPubNative.makeRequest(parameters);
        }catch (Throwable e){
            e.getMessage();
        }
    }

    /**
     * Same flow as the banner loader, but it also asks for a main image and star rating, binds the
     * main image in the list layout and stores the result in bigNativeAd.
     */
    public static void loadBigNativeAd(){
        if(TextUtils.isEmpty(nativePlacementId)){
            return;
        }
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.v("MopubSDK", "loadBigNativeAd ad has loaded.");
                bigNativeAd = nativeAd;
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Log.e("MopubSDK", "loadBigNativeAd ad failed to load with error: " + nativeErrorCode.toString());
            }
        };
        try {
            if(bigMoPubNative != null) {
                bigMoPubNative.destroy();
            }
            bigMoPubNative = new MoPubNative(
                    context,
                    nativePlacementId,
                    listener);
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING);
            RequestParameters parameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .callToActionId(R.id.native_cta)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
            bigMoPubNative.registerAdRenderer(renderer);
            bigMoPubNative.makeRequest(parameters);
        }catch (Throwable e){
            e.getMessage();
        }
    }

    /**
     * Creates and loads a new interstitial for the given Activity; it does nothing without an id
     * or with a null or finishing Activity.
     */
    public static void loadInterstitial(Activity activity){
        if(TextUtils.isEmpty(interstitialPlacementId)){
            return;
        }
        try{
            if(activity == null || activity.isFinishing()){
                return;
            }
            //注意 加载广告前最好移除销毁上一个 同样的广告
            if(interstitial != null){
                interstitial.destroy();
                interstitial = null;
            }
            interstitial = new MoPubInterstitial(activity, interstitialPlacementId);
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener(){
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.v("MopubSDK", "onInterstitialLoaded >>> ");
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e("MopubSDK", "onInterstitialFailed ad failed to load with error: " + errorCode.toString());
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    if(interstitial != null){
                        interstitial.destroy();
                    }
                }
            });
            interstitial.load();
        }catch (Throwable e){
            e.getMessage();
        }
    }

    /**
     * Shows only a ready interstitial and then clears the field, so each loaded ad is shown once.
     * When the ad is not ready it is destroyed and dropped, and a new loadInterstitial is needed.
     */
    public static boolean showInterstitial(){
        try{
            // Once shown, the field is cleared, which leaves the dismissed callback in
            // loadInterstitial as the place where the shown ad is destroyed.
            if(interstitial != null && interstitial.isReady()){
                interstitial.show();
                interstitial = null;
                return true;
            }else{
                // An interstitial that is still loading is also not ready, so calling show too
                // early discards it.
                destroyInterstitial();
            }
        }catch (Throwable e){
            e.getMessage();
        }
        return false;
    }

    /**
     * Destroys the interstitial not yet shown and clears the reference.
     */
    public static void destroyInterstitial(){
        if(interstitial != null){
            interstitial.destroy();
            interstitial = null;
        }
    }
}

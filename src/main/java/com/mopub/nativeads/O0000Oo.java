package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Constants;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.DeviceUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.network.MoPubNetworkError;
import com.mopub.network.Networking;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import static com.mopub.common.logging.MoPubLog.SdkLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.SdkLogEvent.ERROR;

class O0000Oo implements PositioningSource {
    @NonNull
    private final Handler O00000o0;
    @NonNull
    private final Runnable O00000o;
    private final Response.Listener<MoPubNativeAdPositioning.MoPubClientPositioning> O00000oO;
    private final Response.ErrorListener O00000oo;

    /**
     * Upper limit for the retry delay, in milliseconds.
     */
    private int O000000o = 300000;  // 5 minutes
    private int O0000OOo;

    @Nullable
    private String O0000Oo0;
    @Nullable
    private PositioningListener O0000O0o;
    @Nullable
    private PositioningRequest O0000Oo_3;

    @NonNull
    private final Context O00000Oo;

    O0000Oo(@NonNull final Context context) {
        // Holds the application context rather than the one passed in, so this object does not
        // keep a shorter-lived context alive.
        O00000Oo = context.getApplicationContext();

        // Binds to the Looper of the constructing thread, and retries are posted back to that
        // thread.
        O00000o0 = new Handler();
        /**
         * 重试请求
         */
        O00000o = new Runnable() {
            @Override
            public void run() {
                O000000o();
            }
        };

        /**
         * 请求正确回调
         */
        O00000oO = new Response.Listener<MoPubNativeAdPositioning.MoPubClientPositioning>() {
            @Override
            public void onResponse(final MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
                O000000o(positioning);
            }
        };

        /**
         * 请求错误回调
         */
        O00000oo = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Only errors that are not MoPubNetworkError, or are WARMING_UP, get logged. All
                // other errors go to the retry step without a log.
                if (!(error instanceof MoPubNetworkError)
                        || ((MoPubNetworkError) error).getReason().equals(MoPubNetworkError.Reason.WARMING_UP)) {
                    MoPubLog.log(ERROR, "Failed to load positioning data", error);

                    // No-connection is reported only when there was no HTTP response and the
                    // device also has no network.
                    if (error.networkResponse == null && !DeviceUtils.isNetworkAvailable(O0000Oo.this.O00000Oo)) {
                        MoPubLog.log(CUSTOM, String.valueOf(MoPubErrorCode.NO_CONNECTION));
                    }
                }

                // Every error schedules a retry, whether or not it was logged.
                O00000Oo();
            }
        };
    }

    /**
     * 请求数据
     */
    private void O000000o() {
        MoPubLog.log(CUSTOM, "Loading positioning from: " + O0000Oo0);
        O0000Oo_3 = new PositioningRequest(O00000Oo, O0000Oo0, O00000oO, O00000oo);
        Networking.getRequestQueue(O00000Oo).add(O0000Oo_3);
    }

    /**
     * 有返回数据
     */
    private void O000000o(@NonNull final
                          MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        if (O0000O0o != null) {
            O0000O0o.onLoad(positioning);
        }

        // Dropping the listener means one load notifies at most once, and resetting the count
        // gives the next load a fresh backoff.
        O0000O0o = null;
        O0000OOo = 0;
    }

    /**
     * 重复请求进行倒计时
     */
    private void O00000Oo() {
        // The delay is 2^(count+1) seconds: 2000, 4000, ... 256000 ms for counts 0 to 7. At count
        // 8 it reaches 512000, which is at least 300000, so the ninth error fails the load.
        int exponentialBackoffTime = (int) (1000.0 * Math.pow(2.0, (double) (O0000OOo + 1)));
        if (exponentialBackoffTime >= O000000o) {
            MoPubLog.log(CUSTOM, "Error downloading positioning information");

            if (O0000O0o != null) {
                O0000O0o.onFailed();
            }
            // After a failure, later callbacks find no listener to notify.
            O0000O0o = null;
            return;
        }
        ++O0000OOo;
        O00000o0.postDelayed(O00000o, exponentialBackoffTime);
    }

    /**
     * 加载
     */
    @Override
    public void loadPositions(@NonNull final String adUnitId,
                              @NonNull final PositioningListener listener) {
        // Cancels the request still in flight so its response cannot reach the new listener.
        if (O0000Oo_3 != null) {
            O0000Oo_3.cancel();
            O0000Oo_3 = null;
        }
        // A retry is only ever posted after the count goes up, so a count above zero means one may
        // still be pending.
        if (O0000OOo > 0) {
            O00000o0.removeCallbacks(O00000o);
            O0000OOo = 0;
        }
        O0000O0o = listener;

        O0000Oo0 = new O0000Oo0_2(O00000Oo)
                .withAdUnitId(adUnitId)
                .generateUrlString(Constants.HOST);

        O000000o();
    }
}

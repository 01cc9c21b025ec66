/*
 * Loads native-ad positions from the server through Volley and retries failed loads with a growing
 * delay. loadPositions cancels any request in flight and any pending retry, stores the caller's
 * listener, builds the URL and calls requestPositioning, which queues a PositioningRequest. The
 * request's success callback goes to handleSuccess; its error callback goes to handleFailure,
 * which either posts retryRunnable to call requestPositioning again or reports onFailed once the
 * delay would reach maximumRetryTimeMillis. The listener, URL, current request and retryCount are
 * shared by all these callbacks, and the listener is cleared after the first outcome so it hears
 * only one.
 */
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

class ServerPositioningSource implements PositioningSource {
    @NonNull
    private final Handler retryHandler;
    @NonNull
    private final Runnable retryRunnable;
    /**
     * Built once in the constructor and reused by every request, retries included, so all of them
     * report to the same handleSuccess.
     */
    private final Response.Listener<MoPubNativeAdPositioning.MoPubClientPositioning> positioningListener;
    private final Response.ErrorListener errorListener;

    /**
     * Upper limit for the retry delay, in milliseconds.
     */
    private int maximumRetryTimeMillis = 300000;  // 5 minutes
    /**
     * Number of retries posted for the current load; it is the exponent in handleFailure and goes
     * back to zero on success or on a new loadPositions.
     */
    private int retryCount;

    /**
     * Null until loadPositions sets it; every retry reuses the same value unchanged.
     */
    @Nullable
    private String positioningUrl;
    @Nullable
    private PositioningListener listener;
    /**
     * Only the most recent request is kept, and only so that loadPositions can cancel it.
     */
    @Nullable
    private PositioningRequest request;

    @NonNull
    private final Context context;

    ServerPositioningSource(@NonNull final Context context) {
        // Holds the application context rather than the one passed in, so this object does not
        // keep a shorter-lived context alive.
        this.context = context.getApplicationContext();

        // Binds to the Looper of the constructing thread, and retries are posted back to that
        // thread.
        retryHandler = new Handler();
        /**
         * 重试请求
         */
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the constructing thread after the backoff delay and sends a fresh
                // request to the URL already stored.
                requestPositioning();
            }
        };

        /**
         * 请求正确回调
         */
        positioningListener = new Response.Listener<MoPubNativeAdPositioning.MoPubClientPositioning>() {
            @Override
            public void onResponse(final MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
                handleSuccess(positioning);
            }
        };

        /**
         * 请求错误回调
         */
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Only errors that are not MoPubNetworkError, or are WARMING_UP, get logged. All
                // other errors go to the retry step without a log.
                if (!(error instanceof MoPubNetworkError)
                        || ((MoPubNetworkError) error).getReason().equals(MoPubNetworkError.Reason.WARMING_UP)) {
                    MoPubLog.log(ERROR, "Failed to load positioning data", error);

                    // No-connection is reported only when there was no HTTP response and the
                    // device also has no network.
                    if (error.networkResponse == null && !DeviceUtils.isNetworkAvailable(ServerPositioningSource.this.context)) {
                        MoPubLog.log(CUSTOM, String.valueOf(MoPubErrorCode.NO_CONNECTION));
                    }
                }

                // Every error schedules a retry, whether or not it was logged.
                handleFailure();
            }
        };
    }

    /**
     * 请求数据
     */
    private void requestPositioning() {
        MoPubLog.log(CUSTOM, "Loading positioning from: " + positioningUrl);
        // Each attempt creates a new request object and overwrites the field, so a later
        // loadPositions cancels the newest attempt.
        request = new PositioningRequest(context, positioningUrl, positioningListener, errorListener);
        Networking.getRequestQueue(context).add(request);
    }

    /**
     * 有返回数据
     */
    private void handleSuccess(@NonNull final
                          MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        // The listener is null after an earlier success or final failure; the positioning is then
        // dropped without a callback.
        if (listener != null) {
            listener.onLoad(positioning);
        }

        // Dropping the listener means one load notifies at most once, and resetting the count
        // gives the next load a fresh backoff.
        listener = null;
        retryCount = 0;
    }

    /**
     * 重复请求进行倒计时
     */
    private void handleFailure() {
        // The delay is 2^(count+1) seconds: 2000, 4000, ... 256000 ms for counts 0 to 7. At count
        // 8 it reaches 512000, which is at least 300000, so the ninth error fails the load.
        int exponentialBackoffTime = (int) (1000.0 * Math.pow(2.0, retryCount + 1));
        if (exponentialBackoffTime >= maximumRetryTimeMillis) {
            // Gives up without posting another retry; retryCount keeps its value here and is reset
            // by the next loadPositions.
            MoPubLog.log(CUSTOM, "Error downloading positioning information");

            if (listener != null) {
                listener.onFailed();
            }
            // After a failure, later callbacks find no listener to notify.
            listener = null;
            return;
        }
        ++retryCount;
        // Posting the same Runnable instance every time is what lets removeCallbacks in
        // loadPositions cancel the pending retry.
        retryHandler.postDelayed(retryRunnable, exponentialBackoffTime);
    }

    /**
     * 加载
     */
    @Override
    public void loadPositions(@NonNull final String adUnitId,
                              @NonNull final PositioningListener listener) {
        // Cancels the request still in flight so its response cannot reach the new listener.
        if (request != null) {
            request.cancel();
            request = null;
        }
        // A retry is only ever posted after the count goes up, so a count above zero means one may
        // still be pending.
        if (retryCount > 0) {
            retryHandler.removeCallbacks(retryRunnable);
            retryCount = 0;
        }
        this.listener = listener;

        // The ad unit id is added to a URL built for Constants.HOST, and the result is stored so
        // retries can reuse it.
        positioningUrl = new PositioningUrlGenerator(context)
                .withAdUnitId(adUnitId)
                .generateUrlString(Constants.HOST);

        requestPositioning();
    }
}

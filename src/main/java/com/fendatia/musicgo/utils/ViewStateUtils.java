/*
 * Switches among content, loading and failure views for a load state, and hit-tests a point
 * against a view's bounds shifted by its translation. The content view may be null, but the
 * loading and failure views must not be.
 */
package com.fendatia.musicgo.utils;

import android.view.View;

import com.fendatia.musicgo.loading.LoadState;

public class ViewStateUtils {

    public static void applyLoadState(View contentView, View loadingView, View loadFailView, LoadState state) {
        // Any other state leaves all views unchanged; a null state makes the enum switch throw a
        // NullPointerException.
        switch (state) {
            case LOADING:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.VISIBLE);
                loadFailView.setVisibility(View.GONE);
                break;
            case LOAD_SUCCESS:
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.GONE);
                break;
            case LOAD_FAIL:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public static boolean canStartDrag(View view, int x, int y) {
        // Translation is rounded by adding 0.5 and truncating: a left of 100 with translationX
        // 20.4 gives 20, so the hit box starts at 120.
        int viewX = (int) (view.getTranslationX() + 0.5F);
        int viewY = (int) (view.getTranslationY() + 0.5F);

        int left = viewX + view.getLeft();
        int right = viewX + view.getRight();
        int top = viewY + view.getTop();
        int bottom = viewY + view.getBottom();

        DebugLogger.log("xx", "onCheckCanStartDrag x: " + x + " y: " + y + " left " + left + " right: " + right + " top: " + top + " bottom: " + bottom);

        // Both edges are inclusive, so a point exactly on the right or bottom edge counts as
        // inside.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return true;
        }

        return false;
    }

}

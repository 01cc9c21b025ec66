/*
 * Defers loading until the fragment has its activity created and is visible to the user, whichever
 * happens second. The first time both hold, loadOnce runs a single time. After that, becoming
 * visible calls onLazyLoad and becoming hidden calls onInvisible.
 */
package com.fendatia.musicgo.search;

import android.os.Bundle;

abstract public class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    protected boolean userVisible;///fragment是否可见
    private boolean firstLoad = true;//是否是第一次加载

    public abstract void loadOnce();

    protected void onLazyLoad() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        dispatchLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            dispatchLoad();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * 加载数据
     */
    protected void dispatchLoad() {
        //视图已创建、fragment可见并且是第一次加载
        if (viewCreated && userVisible && firstLoad) {
            try {
                loadOnce();
            } catch (Throwable t) {
                // Exceptions from loadOnce are swallowed and firstLoad still turns false, so a
                // failed first load is not retried.
                t.getMessage();
            }
            firstLoad = false;
            return;
        }
        //fragment可见而且一次加载之后
        if (userVisible && isAdded()) {
            onLazyLoad();
        }
    }
}

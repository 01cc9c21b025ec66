// Stands in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator); the library
// is not served by Maven Central. A row of tab titles from its adapter with the indicator behind
// them; in adjust mode the titles share the width, otherwise the row scrolls to keep the selected
// title at the pivot.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = LayoutParams.MATCH_PARENT;
    private static final int WRAP = LayoutParams.WRAP_CONTENT;

    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<View> titleViews = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        titleViews.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        content.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titleRow.addView((View) title, adjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1)
                    : new LinearLayout.LayoutParams(WRAP, MATCH));
            titles.add(title);
            titleViews.add((View) title);
        }
        content.addView(titleRow, new LayoutParams(adjustMode ? MATCH : WRAP, MATCH));
        indicator.onPositionDataProvide(titleViews);
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(MATCH, MATCH));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(WRAP, MATCH));
            addView(scrollView, new LayoutParams(MATCH, MATCH));
        }
        // Runs before any layout, so every title's left and right are still 0 and this scroll
        // follows no real position; the stub never reselects after layout, unlike the library's
        // CommonNavigator, which by default reselects the current page in onLayout.
        onPageSelected(selected);
    }

    public void onPageScrolled(int position, float offset) {
        if (indicator == null || position >= titles.size()) {
            return;
        }
        indicator.onPageScrolled(position, offset);
        if (scrollView != null) {
            View current = titleViews.get(position);
            View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
            float center = center(current) + (center(next) - center(current)) * offset;
            scrollView.scrollTo((int) (center - getWidth() * scrollPivotX), 0);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        onPageScrolled(position, 0);
    }

    private static float center(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }
}

// Stands in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator); the
// library is not served by Maven Central. Gives the navigator its tab count, indicator and titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Lacks the library's notifyDataSetChanged; only setAdapter rebuilds titles.
 */
public abstract class CommonNavigatorAdapter {
    // Tab count.
    public abstract int getCount();

    // The indicator.
    public abstract IPagerIndicator getIndicator(Context context);

    // The title of one tab.
    public abstract IPagerTitleView getTitleView(Context context, int index);
}

// Stands in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator); the library
// is not served by Maven Central. Marks the selected tab and follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    // The tab title views, in order, laid out in this indicator's coordinates.
    void onPositionDataProvide(List<View> titles);

    // The pager is at position, moved offset (0..1) towards the next page.
    void onPageScrolled(int position, float offset);
}

// Stands in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator); the library
// is not served by Maven Central. Marks the selected tab and follows the pager's scrolling.
package net.lucode.hackware.magicindicator.O00000Oo.O000000o.O000000o;

import android.view.View;

import java.util.List;

public interface O00000o0_2 {
    // The tab title views, in order, laid out in this indicator's coordinates.
    void O000000o(List<View> titles);

    // The pager is at position, moved offset (0..1) towards the next page.
    void O000000o(int position, float offset);
}

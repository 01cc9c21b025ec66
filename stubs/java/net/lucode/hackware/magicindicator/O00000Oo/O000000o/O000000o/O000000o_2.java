// Stands in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator); the
// library is not served by Maven Central. Gives the navigator its tab count, indicator and titles.
package net.lucode.hackware.magicindicator.O00000Oo.O000000o.O000000o;

import android.content.Context;

public abstract class O000000o_2 {
    // Tab count.
    public abstract int O000000o();

    // The indicator.
    public abstract O00000o0_2 O000000o(Context context);

    // The title of one tab.
    public abstract O00000o_2 O000000o(Context context, int index);
}

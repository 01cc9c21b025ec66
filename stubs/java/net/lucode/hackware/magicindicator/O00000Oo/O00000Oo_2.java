// Stands in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator); the library is not
// served by Maven Central.
package net.lucode.hackware.magicindicator.O00000Oo;

import android.content.Context;

public class O00000Oo_2 {

    // dp to px.
    public static int O000000o(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}

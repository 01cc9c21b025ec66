// Stands in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator); the library is not
// served by Maven Central.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    // dp to px.
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}

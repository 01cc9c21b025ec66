// Stands in for the Appnext SDK's entry point (an outside ad service): initialization contacts no
// server and does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}

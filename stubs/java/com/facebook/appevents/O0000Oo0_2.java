// Stands in for Facebook's AppEventsLogger (an outside analytics service): events go to logcat and
// are sent nowhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class O0000Oo0_2 {
    public static O0000Oo0_2 O000000o(Context context) {
        return new O0000Oo0_2();
    }

    public void O000000o(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + parameters);
    }
}

// Stands in for SafeToast (safetoast.support.widget.toast); the library is not served by Maven
// Central. A Toast whose show() cannot crash the app (e.g. a window token already gone).
package safetoast.support.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        SafeToast toast = new SafeToast(context);
        toast.setView(Toast.makeText(context, text, duration).getView());
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

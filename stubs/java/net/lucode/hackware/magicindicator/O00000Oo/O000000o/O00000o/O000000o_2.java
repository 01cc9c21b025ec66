// Stands in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware.magicindicator); the
// library is not served by Maven Central. A tab title: text colour when not selected, clip colour
// when selected; text size in px.
package net.lucode.hackware.magicindicator.O00000Oo.O000000o.O00000o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.O00000Oo.O000000o.O000000o.O00000o_2;
import net.lucode.hackware.magicindicator.O00000Oo.O00000Oo_2;

public class O000000o_2 extends TextView implements O00000o_2 {
    private int textColor;
    private int clipColor;

    public O000000o_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = O00000Oo_2.O000000o(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        applyColors();
    }

    public void setClipColor(int color) {
        clipColor = color;
        applyColors();
    }

    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void applyColors() {
        super.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{clipColor, textColor}));
    }

    @Override
    public void O000000o(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void O00000Oo(int index, int totalCount) {
        setSelected(false);
    }
}

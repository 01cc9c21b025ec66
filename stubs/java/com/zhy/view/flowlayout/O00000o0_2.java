// Stands in for flowlayout's TagAdapter (com.zhy.view.flowlayout); the library is not served by
// Maven Central. Holds the tags and makes the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class O00000o0_2<T> {
    final List<T> datas;

    public O00000o0_2(List<T> datas) {
        this.datas = datas;
    }

    public abstract View O000000o(O000000o_2 parent, int position, T t);
}

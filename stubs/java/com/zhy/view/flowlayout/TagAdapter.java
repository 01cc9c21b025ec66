// Stands in for flowlayout's TagAdapter (com.zhy.view.flowlayout); the library is not served by
// Maven Central. Holds the tags and makes the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

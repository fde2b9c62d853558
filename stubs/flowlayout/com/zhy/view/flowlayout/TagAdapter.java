/*
 * Stand-in for FlowLayout's (zhy) TagAdapter (com.zhy.view.flowlayout.TagAdapter), written from this project's
 * callers: the data of a TagFlowLayout and the view of each tag.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Shows the data again, after it has changed. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}

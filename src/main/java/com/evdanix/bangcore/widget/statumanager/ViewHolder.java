/*
 * Wraps one status view and finds its children by id, caching each lookup so repeated setText or
 * click calls skip findViewById; both setters return the holder so calls can be chained.
 */
package com.evdanix.bangcore.widget.statumanager;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one status view, found by id.
 */
public class ViewHolder {

    private final View itemView;

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found caches null, but a stored null reads as absent, so the search
        // simply runs again next time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}

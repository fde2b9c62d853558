/*
 * Base RecyclerView adapter that keeps rows in an ArrayList and inflates row layouts with the
 * inflater from the construction context. Update methods change the list first and then send the
 * matching notification: whole-set for replace and clear, per position for inserts.
 * onBindViewHolder attaches optional click and long-click callbacks to every row view, then hands
 * the binding to the subclass's bindItem.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public ArrayList<T> items;
    public LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public BaseRecyclerAdapter(Context context) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public View inflate(int layoutResId) {
        return inflate(layoutResId, null);
    }

    /**
     * attachToRoot is false, so RecyclerView adds the view itself; parent only supplies layout
     * params, and the one-argument form passes null.
     */
    public View inflate(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * 更新数据，替换原有数据
     */
    public void updateData(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据项
     */
    public void cleanAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 向集合中一次性添加多个数据项
     */
    public void addData(List<T> items) {
        // The count is taken before addAll so inserts are reported at the old end: 3 rows plus 2
        // new ones notify positions 3 and 4.
        int preCount = getItemCount();
        this.items.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            notifyItemInserted(preCount + i);
        }
    }

    public void insterData(T item, int location) {
        // location may range from 0 to the current size; outside that, ArrayList.add throws
        // IndexOutOfBoundsException.
        this.items.add(location, item);
        notifyItemInserted(location);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH vh, final int i) {
        // The position is read when the click happens and handed to both listeners.
        vh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {

                    // The bound index i is not used here, because rows shifted by
                    // notifyItemInserted are not rebound and would keep an outdated i.
                    clickListener.onItemClick(v, vh.getLayoutPosition());
                }
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, vh.getLayoutPosition());
                    return true;
                }
                // Returning true consumes the long press; false, when no listener is set, leaves
                // the event unhandled.
                return false;
            }
        });

        bindItem(vh, i);
    }

    protected abstract void bindItem(VH vh, int i);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}

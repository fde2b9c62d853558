/*
 * A generic RecyclerView adapter base that owns the item list and follows each list change with
 * the matching notify call. On every bind it wires click and long-click listeners onto the row,
 * then hands the binding over to the subclass's bindItem. Subclasses still supply
 * onCreateViewHolder and bindItem.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * This list is public. Code that changes it directly must make its own notify call, or the
     * RecyclerView falls out of step with it.
     */
    public ArrayList<T> data = new ArrayList<>();
    public LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public View inflate(int layoutId) {
        // With a null parent, the root's layout_* attributes are not turned into LayoutParams.
        return inflate(layoutId, null);
    }

    public View inflate(int layoutId,ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * show here. A null argument throws from addAll.
     */
    public void updateData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanAll() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // The old size is read before adding, so the notified positions start at the old end. For
        // example, 5 items plus 3 new ones notify positions 5, 6 and 7.
        int count = this.getItemCount();
        this.data.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            notifyItemInserted(count + i);
        }
    }

    /**
     * The position must lie between 0 and the current size; anything outside that range throws
     * from ArrayList.add.
     */
    public void insterData(T data, int position) {
        this.data.add(position, data);
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {

        // The position is read at the moment of the click, so the listeners report the
        // holder's current position, not a value captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;
            }
        });

        // Called after the listeners are set, so a subclass may replace them in bindItem for this
        // row.
        bindItem(holder, position);

    }

    /**
     * Fills the holder's views for the item at position; getItem(position) gives the matching
     * element.
     */
    protected abstract void bindItem(VH holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }
}

/*
 * Holds the adapter's items and pairs each change to the list with the matching RecyclerView
 * notification, so the shown rows stay in step with the data.
 */
package app.client.main.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list-adapter base: keeps the item list and refreshes the RecyclerView when it changes.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** Items shown; null until data is set. */
    private List<T> mDataSet;

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /** Replaces the items with the given list (kept by reference). */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /** Appends the given items. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // An empty or missing list is replaced by the given one, taken by reference, so later
        // appends also change the caller's list.
        if (mDataSet == null || mDataSet.isEmpty()) {
            setData(data);
        } else {
            mDataSet.addAll(data);
            // The inserted range starts at the old size. With 3 items and 2 added, the size
            // becomes 5 and rows 3 and 4 are reported as inserted.
            notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
        }
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Needs data to be set and the position to be in range, since getItem and removeItem do no
     * null check.
     */
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }
}

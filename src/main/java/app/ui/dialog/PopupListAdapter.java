/*
 * Displays a two-level list where each outer item is a List of NamedJson rendered in its own inner
 * RecyclerView. Every outer holder creates a full-size RecyclerView with a TextListAdapter and
 * registers itself as that adapter's click listener. onBindView swaps in the inner list for its
 * position. Clicks reach the single ItemClickListener as an outer and an inner index.
 */
package app.ui.dialog;

import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.client.main.common.BaseListAdapter;

import java.util.List;

/**
 * 二级列表适配器
 */
public final class PopupListAdapter extends BaseListAdapter<List<NamedJson>> {

    public ItemClickListener listener;
    public interface ItemClickListener {
        void onItemClick(int firstIndex, int secondIndex);
    }
    public PopupListAdapter(Context context) {
        super(context);
    }

    public final void setListener(ItemClickListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopupViewHolder();
    }

    /**
     * Each row holds its own nested RecyclerView with an inner adapter; a click in the inner list
     * reports getViewHolderPosition() as firstIndex and the inner position as secondIndex.
     */
    public final class PopupViewHolder extends BaseAdapter.ViewHolder implements BaseAdapter.OnItemClickListener {

        public final TextListAdapter adapter;
        public PopupViewHolder() {
            super(new RecyclerView(PopupListAdapter.this.getContext()));
            RecyclerView recyclerView = (RecyclerView) getItemView();
            // Both dimensions are MATCH_PARENT, so each inner list fills the outer RecyclerView's
            // bounds.
            recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter = new TextListAdapter(PopupListAdapter.this.getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onBindView(int position) {
            // Rebinding replaces the inner adapter's data, so a recycled holder shows only the
            // list for its new position.
            adapter.setData(PopupListAdapter.this.getItem(position));
        }

        @Override
        public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
            // If no listener was set through setListener, clicks in the inner list are dropped.
            if(listener != null) {
                listener.onItemClick(getViewHolderPosition(), position);
            }
        }
    }
}

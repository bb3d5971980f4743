/*
 * A list adapter that handles its own row clicks and records selected rows in a map from position
 * to item. A click toggles a row unless maxCount is already reached. With a limit of one, a new
 * click clears the previous choice first. In single mode (maxCount and mode both 1), clicking the
 * chosen row does not deselect it. Each row shows the item's toString and a checkbox that mirrors
 * the map but takes no clicks of its own.
 */
package app.ui.dialog;

import com.hjq.toast.ToastUtils;
import com.hjq.base.BaseAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;

import app.client.main.common.BaseListAdapter;

import java.util.HashMap;

public final class MultiChoiceAdapter extends BaseListAdapter<Object> implements BaseAdapter.OnItemClickListener {
    /**
     * Only compared with 1. When maxCount is 1, any other value lets a click deselect the chosen
     * row.
     */
    public int mode = 1;
    public int maxCount = Integer.MAX_VALUE;
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, Object> selected = new HashMap<>();

    public MultiChoiceAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        boolean existed = selected.containsKey(position);
        if (existed) {
            if (isSingleMode()) return;
            selected.remove(position);
        }else {
            // Example: maxCount 1, row 2 selected, row 5 clicked. The map is cleared, its size 0
            // is below 1, row 5 is stored and every row is rebound.
            if (maxCount == 1) {
                selected.clear();
                notifyDataSetChanged();
            }
            // Example: maxCount 3 with three rows chosen. A fourth click shows the toast formatted
            // with 3 and leaves the selection unchanged.
            if (selected.size() >= maxCount) {
                ToastUtils.show(String.format(getString(R.string.toast_max_select), maxCount));
                return;
            }

            selected.put(position, getItem(position));
        }
        notifyItemChanged(position);
    }

    /**
     * Stores each given position without checking maxCount or mode, then rebinds all rows.
     */
    public final void selectPositions(int... positions) {
        for (final int position : positions) {
            selected.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final HashMap<Integer, Object> getSelected() {
        return selected;
    }

    public final boolean isSingleMode() {
        return maxCount == 1 && mode == 1;
    }

    /**
     * Restores single mode but keeps the current entries in selected.
     */
    public final void reset() {
        setMaxCount(1);
        setMode(1);
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder();
    }

    public final class ChoiceViewHolder extends ViewHolder {
        public ChoiceViewHolder() {
            super(R.layout.item_single_choice);
        }

        public final TextView titleView = findViewById(R.id.choiceTitleView);
        public final CheckBox checkBox = findViewById(R.id.checkView);

        @Override
        public void onBindView(int position) {
            Object item = getItem(position);

            titleView.setText(item.toString());
            checkBox.setChecked(selected.containsKey(position));

            // Both branches stop the checkbox from taking clicks, so only the row click toggles
            // it; only the multi-choice branch also disables it.
            if (maxCount == 1) {
                checkBox.setClickable(false);
            }else {
                checkBox.setEnabled(false);
                checkBox.setClickable(false);
            }
        }
    }
}

/*
 * Drives a photo picker grid that shows the chosen image paths followed by one add slot.
 * getItemCount adds that slot after the paths unless exactly three are held. isAddItem finds the
 * slot by position, and onBindViewHolder shows the placeholder there and loads real photos
 * elsewhere. Taps on a cell's content area and on its delete button go to optional listeners with
 * the cell's current layout position. The delete callback also receives that cell's path. setData
 * swaps the path list and refreshes every cell.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.daldebex.usergochoose.R;
import app.http.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    public List<String> data = new ArrayList<>();// 图片数据
    public Activity activity;
    public int placeholderRes = R.drawable.photo;// 添加按钮图标
    public DeleteClickListener deleteClickListener = null; // 删除点击事件监听
    public ItemClickListener itemClickListener = null; // 图片点击事件监听

    public PhotoGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

        // Hiding contentArea for the add slot also hides the view that the item click listener is
        // attached to.
        if (isAddItem(position)) {
            holder.photoView.setImageResource(placeholderRes);
            holder.contentArea.setVisibility(View.GONE);
        } else {
            holder.contentArea.setVisibility(View.VISIBLE);
            String path;
            path = data.get(position);
            ImageLoader.load(activity, path, holder.photoView);
        }

        // 图片点击事件触发
        holder.contentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Listeners are read at click time, not bind time, so setting them after
                    // binding still takes effect. getLayoutPosition reports where a cell is now,
                    // even if it moved since binding.
                    itemClickListener.onItemClick(v,
                        holder.getLayoutPosition());
                }
            }
        });
        // 删除点击事件触发
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    String path;
                    // A position equal to data.size() is the add slot, which has no path, so an
                    // empty string is sent instead of indexing past the list.
                    if (holder.getLayoutPosition() == data.size()){
                        path = "";
                    } else {
                        path = data.get(holder.getLayoutPosition());
                    }
                    deleteClickListener.onDeleteClick(v,
                            holder.getLayoutPosition(),
                            path);
                }
            }
        });
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * on the next bind. The full refresh redraws every cell, including the add slot.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 是否为add按钮的下标
     */
    public final boolean isAddItem(int position) {
        // A null list counts as empty, so position 0 is then the add slot. With two paths, the add
        // slot is position 2.
        return position == (data == null ? 0 : data.size());
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public int getItemCount() {
        // The count is the number of paths plus one for the add slot, except at exactly three
        // paths, where the add slot is dropped: 0 paths give 1, 2 give 3 and 3 give 3. A null list
        // still shows the single add slot.
        if (data == null) {
            return 1;
        } else if (data.size() == 3) {
            return 3;
        }
        return data.size() + 1;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View.inflate with a null root creates the cell without attaching it to a parent;
        // RecyclerView attaches holders itself.
        view = View.inflate(activity, R.layout.add_photo_item, null);
        PhotoViewHolder holder = new PhotoViewHolder(view);

        return holder;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public ImageView contentArea;
        public RelativeLayout deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photo_image);
            contentArea = (ImageView) itemView.findViewById(R.id.photo);
            deleteButton = (RelativeLayout) itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * 删除图片的点击事件接口
     */
    public interface DeleteClickListener {

        void onDeleteClick(View v, int position,String path);
    }

    /**
     * 图片的点击事件接口
     */
    public interface ItemClickListener {

        void onItemClick(View v, int position);
    }
}

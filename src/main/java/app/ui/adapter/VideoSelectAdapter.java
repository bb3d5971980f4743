/*
 * Shows local videos in a two-column grid. Each cell has a Glide thumbnail loaded from the file
 * path, a duration label, a date label and a checkbox. The checkbox reflects whether the item is
 * in the list passed to the constructor. That check happens at bind time, so changes to the list
 * appear only after the affected rows are rebound.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.ui.activity.VideoSelectActivity;
import com.daldebex.usergochoose.widget.PlayerView;

import java.util.List;

import app.client.main.common.BaseListAdapter;
import com.blankj.utilcode.util.TimeUtils;
import com.daldebex.usergochoose.http.glide.GlideApp;

public final class VideoSelectAdapter extends BaseListAdapter<VideoSelectActivity.VideoInfo> {

    public final List<VideoSelectActivity.VideoInfo> videoList;

    public VideoSelectAdapter(Context context, List<VideoSelectActivity.VideoInfo> videoList) {
        super(context);
        this.videoList = videoList;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two cells per row in a vertical grid.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder();
    }

    public final class VideoViewHolder extends ViewHolder {

        public ImageView cover;
        public CheckBox selectBox;
        public TextView durationText;
        public TextView dateText;

        public VideoViewHolder() {
            super(R.layout.adapter_video_item);
            cover = findViewById(R.id.iv_video_cover);
            selectBox = findViewById(R.id.cb_select_box);
            durationText = findViewById(R.id.tv_duration);
            dateText = findViewById(R.id.tv_date);
        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoInfo item = getItem(position);
            GlideApp.with(VideoSelectAdapter.this.getContext())
                    .load(item.getPath())
                    .into(cover);
            // contains compares with equals, so the box is checked for any list entry equal to
            // this item.
            selectBox.setChecked(videoList.contains(getItem(position)));

            // The duration is cast to int before formatting, which drops any fractional part. The
            // date is read as milliseconds and printed as year-month-day.
            durationText.setText(PlayerView.formatTime((int) item.getDuration()));
            dateText.setText(TimeUtils.millis2String(item.getDate(), "yyyy-MM-dd"));
        }

    }


}

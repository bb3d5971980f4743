/*
 * Lets the user pick videos, up to a maximum, and returns them to the caller. start puts the
 * maximum in the intent and maps the result back: RESULT_OK with a non-empty list goes to
 * onSelected, and anything else goes to onCancel. On load, the media store is read into mAllVideo,
 * which backs the adapter. Clicks toggle entries in mSelectVideo, a list the adapter also holds,
 * and refreshState updates the empty view and the count on the commit button. Commit sends a copy
 * of the selection as the result, and a captured video is put first in the list and selected while
 * there is room.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.launcher.VideoSelectCameraCallback;
import app.ui.adapter.VideoSelectAdapter;

/**
 *    desc   : 选择本地视频（可拍摄），选中的视频交给监听器
 */
public final class VideoSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Extra keys used by both start and the activity: the maximum goes in, and the selected list
     * comes out.
     */
    private static final String INTENT_KEY_IN_MAX_SELECT = "amount";
    private static final String INTENT_KEY_OUT_VIDEO_LIST = "video";

    /**
     * 选择结果
     */
    public interface OnVideoSelectListener {

        void onSelected(List<VideoInfo> data);

        default void onCancel() {}
    }

    /**
     * 一个本地视频
     */
    public static final class VideoInfo implements Serializable {

        private final String path;
        /** 时长（毫秒） */
        private final long duration;
        /** 修改时间（毫秒） */
        private final long date;

        public VideoInfo(String path, long duration, long date) {
            this.path = path;
            this.duration = duration;
            this.date = date;
        }

        /** 从视频文件读出时长和时间 */
        public static VideoInfo of(File file) {
            // Stays 0 when the file can't be read, when it has no duration metadata, or when the
            // value is not a number (NumberFormatException is a RuntimeException and is caught
            // below).
            long duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            } catch (RuntimeException e) {
                // 读不出时长时记为 0
            } finally {
                // The retriever is released on every path. A failure during release is ignored, so
                // a VideoInfo is still returned.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // The date is the file's last-modified time in milliseconds, which File reports as 0
            // for a missing file.
            return new VideoInfo(file.getPath(), duration, file.lastModified());
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }

        public long getDate() {
            return date;
        }

        /**
         * Equality and hashCode use only the path, so two entries for the same file match even if
         * their duration or date differ.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof VideoInfo && path.equals(((VideoInfo) o).path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }

    @DebugLog
    public static void start(BaseActivity activity, int maxSelect, OnVideoSelectListener listener) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // With no listener, the result is dropped.
            if (listener == null) {
                return;
            }
            // data is null when the screen closes without a result intent. In that case list is
            // null and onCancel runs.
            @SuppressWarnings("unchecked")
            ArrayList<VideoInfo> list = data == null ? null : (ArrayList<VideoInfo>) data.getSerializableExtra(INTENT_KEY_OUT_VIDEO_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    private TextView mEmptyView;
    private TextView mCommitView;
    private VideoSelectAdapter mAdapter;

    /**
     * Replaced in initData. The default of 1 applies only before that.
     */
    private int mMaxSelect = 1;
    /**
     * The same list object is passed to the adapter in initView. It is an ArrayList so it can be
     * sent as a Serializable extra.
     */
    private final ArrayList<VideoInfo> mSelectVideo = new ArrayList<>();
    private final List<VideoInfo> mAllVideo = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.rv_video_select_list);
        mEmptyView = findViewById(R.id.tv_video_select_empty);
        mCommitView = findViewById(R.id.tv_video_select_commit);
        mAdapter = new VideoSelectAdapter(this, mSelectVideo);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        setOnClickListener(R.id.tv_video_select_camera, R.id.tv_video_select_commit);
    }

    @Override
    protected void initData() {
        // Any value below 1 becomes 1, so a 0 or negative extra still allows one video.
        mMaxSelect = Math.max(1, getInt(INTENT_KEY_IN_MAX_SELECT));
        mAllVideo.clear();
        mAllVideo.addAll(queryVideos());
        mAdapter.setData(mAllVideo);
        refreshState();
    }

    /**
     * 媒体库中的本地视频，新的在前；已不存在的文件不列出
     */
    private List<VideoInfo> queryVideos() {
        List<VideoInfo> videos = new ArrayList<>();
        // Columns are read by index in projection order (0 path, 1 duration, 2 modification date),
        // and rows are sorted newest first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED},
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return videos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null, or no longer points to a file, are skipped.
                if (path != null && new File(path).isFile()) {
                    // DATE_MODIFIED 以秒计
                    videos.add(new VideoInfo(path, cursor.getLong(1), cursor.getLong(2) * 1000));
                }
            }
        } catch (SecurityException e) {
            // 没有读取权限时列表为空
        }
        return videos;
    }

    /**
     * The empty view shows only when no videos were found. The button reads, for example, 完成(2/3)
     * when 2 of a maximum of 3 are selected.
     */
    private void refreshState() {
        mEmptyView.setVisibility(mAllVideo.isEmpty() ? View.VISIBLE : View.GONE);
        mCommitView.setText("完成(" + mSelectVideo.size() + "/" + mMaxSelect + ")");
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        VideoInfo video = mAdapter.getItem(position);
        // Clicking a selected video deselects it. Otherwise it is added only while fewer than
        // mMaxSelect are chosen. At the limit, for example 3 of 3, a toast shows and nothing is
        // redrawn.
        if (mSelectVideo.contains(video)) {
            mSelectVideo.remove(video);
        } else if (mSelectVideo.size() < mMaxSelect) {
            mSelectVideo.add(video);
        } else {
            toast("最多只能选择" + mMaxSelect + "个视频");
            return;
        }
        // Only the clicked row is redrawn, because the list itself has not changed.
        mAdapter.notifyItemChanged(position);
        refreshState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_video_select_camera) {
            CameraActivity.a(this, true, new VideoSelectCameraCallback(this));
        } else if (id == R.id.tv_video_select_commit) {
            if (mSelectVideo.isEmpty()) {
                toast("请选择视频");
                return;
            }
            // A copy of the selection is sent, so later changes to mSelectVideo do not reach the
            // result.
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_VIDEO_LIST, new ArrayList<>(mSelectVideo)));
            finish();
        }
    }

    /**
     * 拍摄返回：新视频放在最前并选中（未超过最大数量时）
     */
    public void onCameraCaptured(File file) {
        VideoInfo video = VideoInfo.of(file);
        // contains compares paths, so a file already listed is not added twice. A new one goes to
        // position 0.
        if (!mAllVideo.contains(video)) {
            mAllVideo.add(0, video);
        }
        // The video is selected only if it is not already selected and the limit is not reached.
        // For example, with 1 of 1 selected, the new video is listed but not selected.
        if (!mSelectVideo.contains(video) && mSelectVideo.size() < mMaxSelect) {
            mSelectVideo.add(video);
        }
        // The whole list is redrawn because inserting at 0 shifts every row.
        mAdapter.notifyDataSetChanged();
        refreshState();
    }
}

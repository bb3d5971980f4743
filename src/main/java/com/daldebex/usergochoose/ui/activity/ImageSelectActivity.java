/*
 * Image picker screen and its launcher. start builds a join point for itself and hands it, with
 * the annotation read back by reflection, to PermissionsAspect; startAlternateInternal does the
 * same for DebugLogAspect, and startInternal opens the screen and turns its result into a listener
 * call. On screen, initData loads local images into a grid, taps toggle paths in mSelectImage up
 * to mMaxSelect, the camera can add a photo, and finishWithResult returns a copy of the selection
 * under the output key. The adapter is given mSelectImage itself, so the grid and this class read
 * the same list.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.Permissions;
import com.daldebex.usergochoose.aop.PermissionsAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.launcher.CameraImageCallback;
import app.launcher.ImageSelectAltLaunchInvoker;
import app.launcher.ImageSelectLaunchInvoker;
import app.ui.adapter.ImageGridAdapter;

/**
 *    desc   : 选择本地图片（可拍照），选中的图片路径交给监听器
 */
public final class ImageSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /** 最多可选几张 */
    private static final String INTENT_KEY_IN_MAX_SELECT = "amount";
    /** 选中的图片路径 */
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "picture";

    /**
     * Describes start's signature; built once in the static block and reused for every join point
     * start creates.
     */
    public static JoinPoint.StaticPart startJoinPoint;

    static {
        Factory factory = new Factory("ImageSelectActivity.java", ImageSelectActivity.class);
        // The argument strings must match start's real parameter types and names; the numeric
        // arguments are passed as they stand.
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.daldebex.usergochoose.ui.activity.ImageSelectActivity",
                "com.hjq.base.BaseActivity:int:com.daldebex.usergochoose.ui.activity.ImageSelectActivity$OnImageSelectListener",
                "activity:maxSelect:listener", "", "void"), 60);
    }

    /**
     * 选择结果
     */
    public interface OnImageSelectListener {

        /** 选中的图片路径 */
        void onImagesSelected(List<String> data);

        /** 取消选择 */
        default void onCancel() {}
    }

    /**
     * Asks for storage access first (permission advice), then logs (debug advice), then opens the
     * screen.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    @DebugLog
    public static void start(BaseActivity activity, int maxSelect, OnImageSelectListener listener) {
        try {
            // maxSelect is boxed because join point arguments are an Object array.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{activity, Conversions.intObject(maxSelect), listener});
            // Reading the annotation from the method keeps the permission list only on start; if
            // start's parameter types change, this lookup must change with them or it throws.
            Permissions permissions = ImageSelectActivity.class.getDeclaredMethod("start", BaseActivity.class, int.class, OnImageSelectListener.class)
                    .getAnnotation(Permissions.class);
            PermissionsAspect.aspectOf().aroundJoinPoint(new ImageSelectAltLaunchInvoker(
                    new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536), permissions);
        } catch (NoSuchMethodException e) {
            // Cannot happen while the lookup matches start's signature; it is rethrown unchecked
            // so start needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static void startAlternateInternal(BaseActivity activity, int maxSelect, OnImageSelectListener listener, JoinPoint joinPoint)
            throws NoSuchMethodException {
        // Same reflective lookup as in start, here for the debug annotation; a mismatch reaches
        // the caller as NoSuchMethodException.
        DebugLog debugLog = ImageSelectActivity.class.getDeclaredMethod("start", BaseActivity.class, int.class, OnImageSelectListener.class)
                .getAnnotation(DebugLog.class);
        DebugLogAspect.aspectOf().aroundJoinPoint(new ImageSelectLaunchInvoker(
                new Object[]{activity, Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536), debugLog);
    }

    public static void startInternal(BaseActivity activity, int maxSelect, OnImageSelectListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        // The callback runs when the picker returns, which may be long after this method has
        // returned.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            // Only RESULT_OK with at least one path counts as a selection; a back press, missing
            // data or an empty list all end in onCancel.
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onImagesSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private TextView mCommitView;
    private ImageGridAdapter mAdapter;

    /** 最大选中 */
    private int mMaxSelect = 1;
    /** 选中列表 */
    private final ArrayList<String> mSelectImage = new ArrayList<>();
    /** 全部图片 */
    private final List<String> mAllImage = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.rv_image_select_list);
        mEmptyView = findViewById(R.id.tv_image_select_empty);
        mCommitView = findViewById(R.id.tv_image_select_commit);
        mAdapter = new ImageGridAdapter(this, mSelectImage);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        setOnClickListener(R.id.tv_image_select_camera, R.id.tv_image_select_commit);
    }

    @Override
    protected void initData() {
        // Zero or negative values become 1, which also turns on the finish-on-first-pick behaviour
        // in onItemClick and onCameraCaptured.
        mMaxSelect = Math.max(1, getInt(INTENT_KEY_IN_MAX_SELECT));
        // Cleared first so a repeated initData does not duplicate entries.
        mAllImage.clear();
        mAllImage.addAll(queryImages());
        mAdapter.setData(mAllImage);
        refreshState();
    }

    /**
     * 媒体库中的本地图片，新的在前；已不存在的文件不列出
     */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return images;
            }
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // 没有读取权限时列表为空
        }
        return images;
    }

    private void refreshState() {
        mEmptyView.setVisibility(mAllImage.isEmpty() ? View.VISIBLE : View.GONE);
        // The label shows selected over maximum, so 2 of 9 reads 完成(2/9).
        mCommitView.setText("完成(" + mSelectImage.size() + "/" + mMaxSelect + ")");
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = mAdapter.getItem(position);
        // Tapping a selected image removes it and tapping a new one adds it while there is room;
        // with max 3 and 3 selected, a fourth tap only shows the limit toast and leaves the grid
        // and label unchanged.
        if (mSelectImage.contains(path)) {
            mSelectImage.remove(path);
        } else if (mSelectImage.size() < mMaxSelect) {
            mSelectImage.add(path);
        } else {
            toast("最多只能选择" + mMaxSelect + "张图片");
            return;
        }
        // Only the tapped cell is redrawn, since just its selected state changed.
        mAdapter.notifyItemChanged(position);
        refreshState();
        // 只选一张时选中即返回
        if (mMaxSelect == 1 && mSelectImage.size() == 1) {
            finishWithResult();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_image_select_camera) {
            CameraActivity.start(this, new CameraImageCallback(this));
        } else if (id == R.id.tv_image_select_commit) {
            // Commit with nothing selected shows a hint and stays on screen.
            if (mSelectImage.isEmpty()) {
                toast("请选择图片");
                return;
            }
            finishWithResult();
        }
    }

    /**
     * 拍照返回：新照片放在最前并选中（未超过最大数量时）
     */
    public void onCameraCaptured(File file) {
        String path = file.getPath();
        // A path already listed is not added twice; a new photo goes to the front, matching the
        // newest-first order of the query.
        if (!mAllImage.contains(path)) {
            mAllImage.add(0, path);
        }
        if (!mSelectImage.contains(path) && mSelectImage.size() < mMaxSelect) {
            mSelectImage.add(path);
        }
        // The whole grid is refreshed because inserting at the front shifts every position.
        mAdapter.notifyDataSetChanged();
        refreshState();
        if (mMaxSelect == 1 && mSelectImage.size() == 1) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // The result is a copy, so later changes to mSelectImage do not reach the caller, and it
        // is set before finish so it is delivered.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, new ArrayList<>(mSelectImage)));
        finish();
    }
}

/*
 * Fragment whose lifecycle drives the face SDK's previewing flag: on resume it sets the flag to
 * true, on pause back to false. Its view is a dark gray label with centered white text.
 */
package com.daldebex.usergochoose.cllc.frameLayout;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import face.sdk.FaceSdk;

/**
 * 刷脸相机预览：界面可见时打开预览，预览画面交给人脸 SDK 检测
 */
public class CameraOverlapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView preview = new TextView(inflater.getContext());
        preview.setBackgroundColor(Color.DKGRAY);
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setText("相机预览");
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    public void onPause() {
        // Stops the preview before the base pause runs, the mirror of onResume, which starts it
        // only after the base resume.
        stopPreview();
        super.onPause();
    }

    /** 打开预览，检测继续进行 */
    public void startPreview() {
        // The flag lives on the object FaceSdk.getInstance returns, not in this fragment.
        FaceSdk.getInstance().setPreviewing(true);
    }

    /** 停止预览，检测暂停 */
    public void stopPreview() {
        FaceSdk.getInstance().setPreviewing(false);
    }
}

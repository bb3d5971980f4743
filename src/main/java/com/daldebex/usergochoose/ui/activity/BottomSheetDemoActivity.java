/*
 * Shows a map with a draggable bottom sheet above it that holds a list filled by
 * PreferentialAdapter. initView binds the views and forwards onCreate to the map view. It then
 * loads the custom style options, and only after that takes the map and applies the style and
 * location style. initData attaches the adapter, the sheet callback and the button that expands
 * the sheet. The sheet callback changes the peek height while dragging and when hidden, and hides
 * the info area near full expansion, while each lifecycle method forwards to the map view.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

import app.share.MapHelper;
import app.ui.adapter.PreferentialAdapter;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * 底部抽屉示例界面
 */
public class BottomSheetDemoActivity extends MyActivity {

    /**
     * Root of the bottom sheet; BottomSheetBehavior.from needs this view's layout params to carry
     * a BottomSheetBehavior, so the layout must attach one.
     */
    public View sheetView;
    public TextureMapView mapView;
    public BottomSheetBehavior sheetBehavior;
    public RecyclerView recyclerView;
    public RelativeLayout infoLayout;

    public AMap aMap;
    public AMapLocationClient locationClient;
    public PreferentialAdapter adapter;
    /**
     * Filled by MapHelper.loadMapStyle in initView and then applied to the map in initMapStyle, so
     * loading must come before styling.
     */
    public CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * 初始化样式
     */
    public final void initMapStyle() {
        // 加载自定义的地图样式
        if (mapStyleOptions != null) {
            // aMap must already be assigned, which initView does just before calling this method.
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        // 初始化定位样式
        MapHelper.getInstance(this).initLocationStyle(aMap, 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.bottomsheet_demo_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sheetView = findViewById(R.id.sheetView);
        sheetBehavior = BottomSheetBehavior.from(sheetView);
        recyclerView = findViewById(R.id.recyclerView);
        infoLayout = findViewById(R.id.rl_output);

        mapView = findViewById(R.id.mapView);
        // The map view must get onCreate with the saved state before getMap is used; resume,
        // pause, save and destroy are forwarded in the lifecycle methods below.
        mapView.onCreate(savedInstanceState);
        setOnClickListener(new int[]{R.id.tv_title_right});

        // 加载自定义地图样式
        MapHelper.getInstance(this).loadMapStyle(mapStyleOptions);

        // map实列初始化
        if (aMap == null) {
            // The null check makes fetching and styling the map run once per activity instance,
            // even if initView were called again.
            aMap = mapView.getMap();
            initMapStyle();
        }
    }

    @Override
    public void initData() {
        adapter = new PreferentialAdapter(this);
        recyclerView.setAdapter(adapter);
        // 折叠监听
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                /**
                 * 当slideOffset=-1.0时，就让BottomSheetBehavior立即折叠到最小状态。
                 */
                Log.d("BottomSheetDemo", "slideOffset:" + slideOffset);
                // An offset of -1 means the sheet has reached its hidden position; resetting the
                // peek to 130dp (390px at density 3) and collapsing brings it back into view
                // instead of leaving it hidden.
                if (slideOffset == -1) {
                    sheetBehavior.setPeekHeight(ConvertUtils.dp2px(130.0F));
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // 展开超过0.7时隐藏信息区域
                if (slideOffset > 0.7) {
                    // The offset runs from 0 at the peek height to 1 when fully expanded, so once
                    // the sheet is past 70% of that way the info area turns INVISIBLE and keeps
                    // its space in the layout.
                    infoLayout.setVisibility(View.INVISIBLE);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 滑动状态
                String state = "";
                // Only dragging does more than log a label: it raises the peek to 200dp, so a
                // sheet collapsed after a drag rests taller, and only the hidden case in onSlide
                // lowers it back to 130dp.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        state = "";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        state = "";
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        state = "";
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        // 拖动时调整折叠高度
                        sheetBehavior.setPeekHeight(ConvertUtils.dp2px(200.0F));
                        state = "";
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        state = "";
                        break;
                    default:
                        state = "null";
                        break;
                }
                Log.d("MainActivity", "newState:" + state);
            }
        });
        /**
         * 浮动操作按钮
         */
        FloatingActionButton addButton = findViewById(R.id.addButton);
        // Expanding from any state, including collapsed or hidden, opens the sheet to full height.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开底部抽屉
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only tv_title_right is registered through setOnClickListener in initView; any other id
        // reaching here does nothing.
        switch (view.getId()) {
            case R.id.tv_title_right:
                toast("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each activity lifecycle step is passed on to the map view after the base class handles
        // it, so the map pauses, resumes and saves state along with the screen.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client is released only when one has been set, so destroying the screen
        // without it is harmless.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
}

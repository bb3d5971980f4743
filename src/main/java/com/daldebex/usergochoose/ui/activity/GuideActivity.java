/*
 * Shows a four-image onboarding pager with a page indicator, and rewrites the title, body, tip and
 * button text for whichever page is selected. initView finds the views and binds the indicator;
 * initData then builds the adapter, registers the page listener and shows the first step, so it
 * depends on viewPager already being found. Each page change goes through onPageSelected to
 * showStep. The button either advances the pager or, on the last step, opens MainActivity and
 * closes the guide.
 */
package com.daldebex.usergochoose.ui.activity;

import com.daldebex.usergochoose.R;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldebex.usergochoose.common.MyActivity;
import com.rd.PageIndicatorView;

import app.imagepager.ResourcePagerAdapter;

public final class GuideActivity extends MyActivity
        implements ViewPager.OnPageChangeListener {

    // 引导卡片添加到这里即可
    public static final int[] pageLayouts =
            { R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4 };

    /**
     * Built from pageLayouts, which has four images. showStep has text for steps 0 to 2 and treats
     * every higher index as the final step, so a fifth image would also show the finish text and
     * button.
     */
    public ResourcePagerAdapter adapter;

    public PageIndicatorView pageIndicator;
    public ViewPager viewPager;
    public TextView titleText;
    public TextView contentText;
    public TextView tipText;
    public Button nextButton;

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化控件
        viewPager = findViewById(com.daldebex.usergochoose.R.id.vp_index_container);
        pageIndicator = findViewById(com.daldebex.usergochoose.R.id.index_page_indicator);
        nextButton = findViewById(com.daldebex.usergochoose.R.id.btn_next);
        titleText = findViewById(com.daldebex.usergochoose.R.id.tv_title);
        contentText = findViewById(com.daldebex.usergochoose.R.id.tv_content);
        tipText = findViewById(com.daldebex.usergochoose.R.id.tv_tip);

        // 设置点击
        setOnClickListener(nextButton);
        // 设置页面指示器
        pageIndicator.setViewPager(viewPager);
    }

    // 设置禁用滑动返回
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }



    // 更新指引页文案内容
    public final void showStep(int step) {
        // The tip line is hidden at the start of every call and made visible only in the final
        // branch, so moving back from the last page hides it again.
        tipText.setVisibility(View.INVISIBLE);
        if (step == 0) {
            titleText.setText("运营区内可骑行");
            // Html.fromHtml renders the font tags so the notes appear grey and the fees red.
            contentText.setText(Html.fromHtml("<font color='#999999'>运营区外会</font>" +
                    "<font color='#FE3A3B'>关闭助力无法骑行</font>" +
                    "<font color='#999999'>，停车将收取</font>" +
                    "<font color='#FE3A3B'>30元调度费</font>"));
            nextButton.setText("下一步");
        }else if (step == 1) {
            titleText.setText("停车点内还车");
            contentText.setText(Html.fromHtml("<font color='#999999'>停车点外将收取</font>" +
                    "<font color='#FE3A3B'>5元管理费</font>" +
                    "<font color='#999999'>，切记</font>" +
                    "<font color='#FE3A3B'>以线上停车(P)点为准</font>"));
            nextButton.setText("下一步");
        } else if (step == 2) {
            titleText.setText("地图上P点还车");
            contentText.setText(Html.fromHtml("<font color='#999999'>不要与</font>" +
                    "<font color='#FE3A3B'>其他公共停车区混淆</font>"));
            nextButton.setText("下一步");
        } else {
            tipText.setVisibility(View.VISIBLE);
            titleText.setText("地图上P点还车");
            contentText.setText(Html.fromHtml("<font color='#999999'>请将车头朝向马路或白线，车身垂直马路边缘后重新校验</font>"));
            tipText.setText("未摆正车辆还车可能会收取挪车费");
            nextButton.setText("完成学习");
        }
    }

    @Override
    public void onClick(View v) {
        // 点击下一步
        if (v == nextButton) {
            // The last page is recognised by the button label, so this literal must match the one
            // set in showStep's final branch exactly.
            if (nextButton.getText().toString().equals("完成学习")) {
                // 跳转到主页
                startActivity(MainActivity.class);
                finish();
            } else {
                // Advancing the pager fires onPageSelected, which updates the texts through
                // showStep.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return com.daldebex.usergochoose.R.layout.activity_guide;
    }

    @Override
    public void initData() {
        // 初始化适配器
        adapter = new ResourcePagerAdapter(this, pageLayouts);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Called directly because the page listener is not notified for the page shown when the
        // adapter is first set.
        showStep(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int current = viewPager.getCurrentItem();
        if (current == adapter.getCount() - 1);
    }

    @Override
    public void onPageSelected(int position) {
        showStep(position);
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Shows a two-tab pager of coupons and card bag, and opens on the tab chosen by the caller's
 * "index" extra. launch builds the intent, initView fills the adapter and ties the tabs to the
 * pager, and the title bar's right action opens the rules page in the browser. An exchange button
 * leads to the card exchange screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseFragmentAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;

import app.base.BaseFragment;
import ui.mylist.CardBagFragment;
import ui.mylist.CouponFragment;

public class CardActivity extends MyActivity {
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public BaseFragmentAdapter<BaseFragment> pagerAdapter;

    /**
     * The index is a page position in the order the tabs are added: 0 for coupons, 1 for the card
     * bag.
     */
    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("index",index);
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity, for example a service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tl_card_tab);
        viewPager = findViewById(R.id.vp_card_pager);
        pagerAdapter = new BaseFragmentAdapter<>(this);
        // Pages are added in tab order, so adding a page earlier would shift the meaning of every
        // launch index.
        pagerAdapter.addFragment(CouponFragment.newInstance("2"), "优惠券");
        pagerAdapter.addFragment(CardBagFragment.newInstance("0") , "卡包");
        // Lazy mode is set before the adapter is attached to the pager.
        pagerAdapter.setLazyMode(true);
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the titles given in addFragment.
        tabLayout.setupWithViewPager(viewPager);
        // This runs after the adapter is attached, so the index refers to pages that already
        // exist.
        viewPager.setCurrentItem(getInt("index"));
        setOnClickListener(new int[]{R.id.tv_card_center_exchange});
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_card_center_exchange) {
            startActivity(ExchangeCardActivity.class);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right action opens the coupon and card rules page in the in-app browser.
        BrowserActivity.start(getActivity(), "https://h5.app.example/couponCardRule.html");
    }
}

// Stand-in for XTabLayout (com.androidkun.xtablayout, not served), a TabLayout variant: tabs that
// follow a ViewPager's pages and titles.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

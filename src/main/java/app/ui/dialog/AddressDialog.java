/*
 * Bottom-sheet picker that walks the user through province, city and area, with one pager page and
 * one tab per level. Choosing an item in a page (onItemClick) names the current tab, appends a
 * fresh hint tab and the next level's list from RegionLoader, and moves the pager. Choosing an
 * earlier tab or swiping back (onTabSelected) trims the later tabs and pages and clears their
 * selections. The pager pages, the adapter's item lists and the tabs are kept at matching indices,
 * and the page callback ties swipes to tabs only between show and dismiss.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;


/**
 * 地址选择弹窗
 * <p>
 */
public final class AddressDialog extends BaseDialog.Builder<AddressDialog>
        implements TabLayout.OnTabSelectedListener, Runnable, PopupListAdapter.ItemClickListener,
        BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

    @SingleClick
    @Override
    public void onClick(View v) {
        // The confirm button closes the dialog first and then hands it to the listener, whatever
        // has been picked so far.
        if (v == confirmButton) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        }
    }

    public AddressSelectListener listener;

    /**
     * Names chosen at levels 0, 1 and 2; onTabSelected resets them to null when the user goes back
     * above them.
     */
    public String selectedProvince = null;
    public String selectedCity = null;
    public String selectedArea = null;
    public boolean lastLevel;//为 true 时只选到市一级

    public final ViewPager2 pager;
    public final PopupListAdapter adapter;
    public final TextView titleText;
    public final ImageView confirmButton;

    public final TabLayout tabLayout;

    public AddressDialog(Context context) {
        super(context);

        setContentView(R.layout.popup_region_bottom);

        DisplayMetrics dm = new DisplayMetrics();
        getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(dm);
        // Half the screen height is passed to setHeight(); for example, a 2400 px tall display gives 1200.
        setHeight(dm.heightPixels / 2);

        pager = (ViewPager2) findViewById(R.id.vp_vertical_region_pager);

        adapter = new PopupListAdapter(context);
        adapter.setListener(this);

        pager.setAdapter(adapter);

        titleText = (TextView) findViewById(R.id.tv_title);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        tabLayout = (TabLayout) findViewById(R.id.tla_region_select);

        setOnClickListener(confirmButton);

        /**
         * 开始的时候添加一个待选择的选项卡。
         */
        {
            TabLayout.Tab t = tabLayout.newTab();
            t.setText(getString(R.string.hint_region_select));
            tabLayout.addTab(t, true);
        }

        // The listener is attached only after the first tab is added, so that tab's initial
        // selection does not run onTabSelected.
        tabLayout.addOnTabSelectedListener(this);

        // Page 0 holds the provinces, matching tab 0.
        adapter.addItem(RegionLoader.getProvinces(getContext()));

        // This class is both the show and the dismiss listener.
        addOnShowListener(this);
        addOnDismissListener(this);
    }

    public AddressDialog setListener(AddressSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public AddressDialog setTitle(CharSequence title) {
        titleText.setText(title);
        return this;
    }

    @Override
    public void onItemClick(int level, int position) {
        // The level equals both the pager page and the tab index the item came from.
        switch (level) {
            case 0: {
                selectedProvince = adapter.getItem(level).get(position).getName();
                // The label goes on the currently selected tab before the new tab is added, since
                // adding with true selects the new one.
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(selectedProvince);

                /**
                 * 当点击的是省时，动态插入市。
                 */
                {
                    TabLayout.Tab t = tabLayout.newTab();
                    t.setText(getString(R.string.hint_region_select));
                    // Selecting the new tab fires onTabSelected at position 1, which clears city
                    // and area but keeps the province just set.
                    tabLayout.addTab(t, true);
                }
                adapter.addItem(RegionLoader.getCities(
                        adapter.getItem(level).get(position).getData()));
                // The city page exists only after addItem, so the pager is moved again here.
                pager.setCurrentItem(level + 1);

                /**
                 * 假如这个省只有一个市，自动选择这个唯一的市。
                 */
                if (adapter.getItem(level + 1).size() == 1) {
                    // The recursive call picks the single city at index 0, which then either
                    // finishes (lastLevel) or opens the area page.
                    onItemClick(level + 1, 0);
                }
                break;
            }
            case 1: {
                selectedCity = adapter.getItem(level).get(position).getName();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(selectedCity);
                // With lastLevel the pick ends at the city, and selectedArea is passed as null.
                if (lastLevel) {
                    if (listener != null) {
                        listener.onAddressPicked(getDialog(), selectedProvince, selectedCity, selectedArea);
                    }
                    // The 300 ms delay leaves the chosen name visible on its tab before the dialog
                    // closes.
                    postDelayed(this::dismiss, 300);
                    break;
                } else {
                    /**
                     * 当点击的是市时，动态插入区。
                     */
                    {
                        TabLayout.Tab t = tabLayout.newTab();
                        t.setText(getString(R.string.hint_region_select));
                        tabLayout.addTab(t, true);
                    }

                    adapter.addItem(RegionLoader.getAreas(
                            adapter.getItem(level).get(position).getData()));

                    pager.setCurrentItem(level + 1);
                    break;
                }
            }
            case 2: {
                // Level 2 is the last level, so picking an area always ends the selection.
                selectedArea = adapter.getItem(level).get(position).getName();
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(selectedArea);
                if (listener != null) {
                    listener.onAddressPicked(getDialog(), selectedProvince, selectedCity, selectedArea);
                }
                postDelayed(this::dismiss, 300);
                break;
            }
        }
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        // This is paired with the registration in onShow(BaseDialog).
        pager.unregisterOnPageChangeCallback(pageCallback);
    }

    @Override
    public void run() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * 切换选项卡时同步页面，并清除之后各级的选择。
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        synchronized (this) {
            if (pager.getCurrentItem() != tab.getPosition()) {
                /**
                 * 当触发事件是按Tab时，手动切换。
                 * 当触发事件是按Pager时，自动切换。
                 */
                pager.setCurrentItem(tab.getPosition());
            }
            // Going back to a tab turns its label back into the hint, since its choice is cleared
            // below.
            tab.setText(getString(R.string.hint_region_select));

            switch (tab.getPosition()) {
                case 0: {
                    selectedProvince = selectedCity = selectedArea = null;
                    // Tab 2 is removed before tab 1. Removing 1 first would shift the area tab
                    // down to index 1, so getTabAt(2) would find nothing and the area tab would
                    // stay. Each tab removal is paired with removing the adapter page at the same
                    // index.
                    if (tabLayout.getTabAt(2) != null) {
                        tabLayout.removeTabAt(2);
                        adapter.removeItem(2);
                    }
                    if (tabLayout.getTabAt(1) != null) {
                        tabLayout.removeTabAt(1);
                        adapter.removeItem(1);
                    }
                    break;
                }
                case 1: {
                    selectedCity = selectedArea = null;
                    if (tabLayout.getTabAt(2) != null) {
                        tabLayout.removeTabAt(2);
                        adapter.removeItem(2);
                    }
                    break;
                }
                case 2: {
                    selectedArea = null;
                    break;
                }
            }

        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onShow(BaseDialog dialog) {
        pager.registerOnPageChangeCallback(pageCallback);
    }

    public final ViewPager2.OnPageChangeCallback pageCallback =
            new ViewPager2.OnPageChangeCallback() {

                // The last two scroll states, used to tell a drag from a settle started by
                // setCurrentItem.
                public int previousState;
                public int currentState = ViewPager2.SCROLL_STATE_IDLE;

                @Override
                public void onPageScrollStateChanged(int state) {
                    previousState = currentState;
                    currentState = state;

                    if (currentState == ViewPager2.SCROLL_STATE_IDLE) {
                        // When a swipe comes to rest on another page, the matching tab is
                        // selected, which runs onTabSelected. For example, swiping back from the
                        // area page to the city page removes the area tab and page and clears both
                        // city and area.
                        if (tabLayout.getSelectedTabPosition() != pager.getCurrentItem()) {
                            boolean updateIndicator = (currentState == ViewPager2.SCROLL_STATE_IDLE) ||
                                    (currentState == ViewPager2.SCROLL_STATE_SETTLING &&
                                            previousState == ViewPager2.SCROLL_STATE_IDLE);
                            tabLayout.selectTab(tabLayout.getTabAt(pager.getCurrentItem()), updateIndicator);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                    // A settle that began from idle comes from setCurrentItem rather than a drag.
                    // In that case both flags are false and only the scroll position moves,
                    // leaving the text and indicator to the tab selection. A settle after a drag
                    // updates both.
                    boolean updateText = currentState != ViewPager2.SCROLL_STATE_SETTLING ||
                            previousState == ViewPager2.SCROLL_STATE_DRAGGING;
                    boolean updateIndicator = currentState != ViewPager2.SCROLL_STATE_SETTLING ||
                            previousState != ViewPager2.SCROLL_STATE_IDLE;
                    tabLayout.setScrollPosition(
                            position, positionOffset, updateText, updateIndicator);
                }
            };
}

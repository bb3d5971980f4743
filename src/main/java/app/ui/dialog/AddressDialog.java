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
        implements TabLayout.d_2, Runnable, PopupListAdapter.ItemClickListener,
        BaseDialog.l_2, BaseDialog.j_2 {

    /**
     * Only the confirm image is handled here; individual picks are reported through
     * onAddressPicked instead.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            b();
            if (listener != null) {
                listener.onConfirm(c());
            }
        }
    }

    public AddressSelectListener listener;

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

        b(R.layout.popup_region_bottom);

        DisplayMetrics dm = new DisplayMetrics();
        b(WindowManager.class).getDefaultDisplay().getMetrics(dm);
        // Half the screen height is passed to e(); for example, a 2400 px tall display gives 1200.
        e(dm.heightPixels / 2);

        pager = (ViewPager2) findViewById(R.id.vp_vertical_region_pager);

        adapter = new PopupListAdapter(context, null);
        adapter.setListener(this);

        pager.setAdapter(adapter);

        titleText = (TextView) findViewById(R.id.tv_title);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        tabLayout = (TabLayout) findViewById(R.id.tla_region_select);

        a(confirmButton);

        /**
         * 开始的时候添加一个待选择的选项卡。
         */
        {
            TabLayout.g_2 t = tabLayout.e();
            t.b(getString(R.string.hint_region_select));
            tabLayout.a(t, true);
        }

        tabLayout.a(this);

        // Provinces fill page 0. If the resource can't be parsed, this passes null.
        adapter.setData(RegionLoader.getProvinces(getContext()));

        // The casts choose between the overloads of a(), since this class implements both
        // interfaces.
        a((BaseDialog.l_2) this);
        a((BaseDialog.j_2) this);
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
        // level is the page index: 0 is province, 1 is city and 2 is area. Each pick renames the
        // selected tab, appends a placeholder tab and a page for the next level, then moves the
        // pager to it.
        switch (level) {
            case 0: {
                selectedProvince = NamedJson.nameOf(adapter.getItem(level).get(position));
                tabLayout.c(tabLayout.getSelectedTabPosition()).b(selectedProvince);

                /**
                 * 当点击的是省时，动态插入市。
                 */
                {
                    TabLayout.g_2 t = tabLayout.e();
                    t.b(getString(R.string.hint_region_select));
                    tabLayout.a(t, true);
                }
                adapter.addItem(RegionLoader.getCities(
                        NamedJson.dataOf(adapter.getItem(level).get(position))));
                pager.setCurrentItem(level + 1);

                /**
                 * 假如这个省只有一个市，自动选择这个唯一的市。
                 */
                if (adapter.getItem(level + 1).size() == 1) {
                    onItemClick(level + 1, 0);
                }
                break;
            }
            case 1: {
                selectedCity = NamedJson.nameOf(adapter.getItem(level).get(position));
                tabLayout.c(tabLayout.getSelectedTabPosition()).b(selectedCity);
                // With lastLevel, the area argument is whatever selectedArea holds, which is
                // normally null.
                if (lastLevel) {
                    if (listener != null) {
                        listener.onAddressPicked(c(), selectedProvince, selectedCity, selectedArea);
                    }
                    a(this::b, 300);
                    break;
                } else {
                    /**
                     * 当点击的是市时，动态插入区。
                     */
                    {
                        TabLayout.g_2 t = tabLayout.e();
                        t.b(getString(R.string.hint_region_select));
                        tabLayout.a(t, true);
                    }

                    adapter.addItem(RegionLoader.getAreas(
                            NamedJson.dataOf(adapter.getItem(level).get(position))));

                    pager.setCurrentItem(level + 1);
                    break;
                }
            }
            case 2: {
                selectedArea = NamedJson.nameOf(adapter.getItem(level).get(position));
                tabLayout.c(tabLayout.getSelectedTabPosition()).b(selectedArea);
                if (listener != null) {
                    listener.onAddressPicked(c(), selectedProvince, selectedCity, selectedArea);
                }
                a(this::b, 300);
                break;
            }
        }
    }

    @Override
    public void a(BaseDialog dialog) {
        // This is paired with the registration in b(BaseDialog).
        pager.unregisterOnPageChangeCallback(pageCallback);
    }

    @Override
    public void run() {
        if (e()) {
            b();
        }
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    /**
     * 切换选项卡时同步页面，并清除之后各级的选择。
     */
    @Override
    public void b(TabLayout.g_2 tab) {
        // Selecting a tab resets every deeper level: the state, the tabs and the adapter pages.
        // Index 2 is removed before 1 because removing 1 first would shift the old 2 down to 1.
        synchronized (this) {
            if (pager.getCurrentItem() != tab.c()) {
                /**
                 * 当触发事件是按Tab时，手动切换。
                 * 当触发事件是按Pager时，自动切换。
                 */
                pager.setCurrentItem(tab.c());
            }
            // The reselected level is being chosen again, so its tab goes back to the placeholder
            // text.
            tab.b(getString(R.string.hint_region_select));

            switch (tab.c()) {
                case 0: {
                    selectedProvince = selectedCity = selectedArea = null;
                    if (tabLayout.c(2) != null) {
                        tabLayout.d(2);
                        adapter.removeItem(2);
                    }
                    if (tabLayout.c(1) != null) {
                        tabLayout.d(1);
                        adapter.removeItem(1);
                    }
                    break;
                }
                case 1: {
                    selectedCity = selectedArea = null;
                    if (tabLayout.c(2) != null) {
                        tabLayout.d(2);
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
    public void c(TabLayout.g_2 tab) {
    }

    @Override
    public void b(BaseDialog dialog) {
        pager.registerOnPageChangeCallback(pageCallback);
    }

    /**
     * The previous and current scroll states decide whether the tab text and indicator follow the
     * pager.
     */
    public final ViewPager2.OnPageChangeCallback pageCallback =
            new ViewPager2.OnPageChangeCallback() {

                public int previousState;
                public int currentState = ViewPager2.SCROLL_STATE_IDLE;

                @Override
                public void onPageScrollStateChanged(int state) {
                    previousState = currentState;
                    currentState = state;

                    if (currentState == ViewPager2.SCROLL_STATE_IDLE) {
                        if (tabLayout.getSelectedTabPosition() != pager.getCurrentItem()) {
                            // currentState is IDLE inside this branch, so updateIndicator is
                            // always true.
                            boolean updateIndicator = (currentState == ViewPager2.SCROLL_STATE_IDLE) ||
                                    (currentState == ViewPager2.SCROLL_STATE_SETTLING &&
                                            previousState == ViewPager2.SCROLL_STATE_IDLE);
                            tabLayout.b(tabLayout.c(pager.getCurrentItem()), updateIndicator);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                    // A settle that follows a drag updates both text and indicator. A settle that
                    // starts from idle, as after setCurrentItem, updates neither.
                    boolean updateText = currentState != ViewPager2.SCROLL_STATE_SETTLING ||
                            previousState == ViewPager2.SCROLL_STATE_DRAGGING;
                    boolean updateIndicator = currentState != ViewPager2.SCROLL_STATE_SETTLING ||
                            previousState != ViewPager2.SCROLL_STATE_IDLE;
                    tabLayout.a(
                            position, positionOffset, updateText, updateIndicator);
                }
            };
}

/*
 * Robolectric tests of reusable UI pieces, each placed in a fresh vertical LinearLayout set as the
 * content of a launched CopyActivity: the menu list adapter, the countdown button, the
 * verification code input and InputTextManager. setUp replaces the activity's content before every
 * test, so each widget is measured and laid out alone, and leaveScreens runs after it. rows forces
 * a layout of a list at a fixed size and reads the text of each row it created; find walks a view
 * tree depth first and returns the first view of a given class.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.ui.activity.CopyActivity;
import com.daldebex.usergochoose.widget.inputView.VerificationCodeInputView;
import com.hjq.widget.view.CountdownView;

import app.client.core.helper.InputTextManager;
import app.ui.dialog.MenuItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsAndWidgetsTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /**
     * A new host and root are made before every test, so no widget from an earlier test remains in
     * the tree.
     */
    private Activity host;
    private LinearLayout root;

    @Before
    public void setUp() throws Exception {
        // CopyActivity serves only as a host; its own content is replaced by the bare root two
        // lines below.
        host = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CopyActivity.class));
        root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);
    }

    @Test
    public void listAdapterShowsItsDataAndReportsItemClicks() {
        RecyclerView list = new RecyclerView(host);
        // With no item animator, data changes are applied at the next layout with no pending
        // animations, so rows() sees the new rows straight away.
        list.setItemAnimator(null);
        root.addView(list);
        MenuItemAdapter adapter = new MenuItemAdapter(host);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> clicked.add(position));
        list.setAdapter(adapter);

        // The data is wrapped in an ArrayList because the adapter may add and remove on it; a bare
        // Arrays.asList list is fixed in size and would reject those calls.
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), rows(list));
        // Traced: [a,b] plus [c,d] gives [a,b,c,d]; setItem(0) gives [A,b,c,d]; removeItem(1)
        // drops b to give [A,c,d]; addItem appends to give [A,c,d,e], so position 2 is "d".
        adapter.addData(new ArrayList<>(Arrays.asList("c", "d")));
        adapter.setItem(0, "A");
        adapter.removeItem(1);
        adapter.addItem("e");
        assertEquals(Arrays.asList("A", "c", "d", "e"), rows(list));
        assertEquals("d", adapter.getItem(2));

        // The third laid-out child is position 2, and the listener reports the adapter position,
        // not a row id.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), clicked);

        // After clearing, the list must lay out no rows, and addData must still work on the
        // emptied data.
        adapter.clearData();
        assertEquals(Arrays.asList(), rows(list));
        adapter.addData(new ArrayList<>(Arrays.asList("x")));
        assertEquals(Arrays.asList("x"), rows(list));
    }

    @Test
    public void countdownCountsDownThenEnablesAgain() {
        CountdownView countdown = new CountdownView(host);
        countdown.setText("获取验证码");
        root.addView(countdown);
        countdown.start();
        // One idle pass runs the first tick, which disables the view and shows the full 60
        // seconds.
        Screens.idle();
        assertFalse(countdown.isEnabled());
        assertEquals("60 S", countdown.getText().toString());
        // After 30000 ms the text reads "30 S": one step per second, from 60 down to 30.
        Screens.idleFor(30000);
        assertEquals("30 S", countdown.getText().toString());
        // Another 31000 ms takes the count past zero, so the view is enabled again and shows the
        // text it had before start().
        Screens.idleFor(31000);
        assertTrue(countdown.isEnabled());
        assertEquals("获取验证码", countdown.getText().toString());
    }

    @Test
    public void codeInputCompletesAtItsDigitCount() {
        // The attribute set sets the digit count to 6, so completion comes only at the sixth
        // character.
        VerificationCodeInputView input = new VerificationCodeInputView(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.vciv_number, "6").build());
        root.addView(input);
        List<String> events = new ArrayList<>();
        input.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                events.add(code);
            }

            @Override
            public void onInput() {
                events.add("-");
            }
        });
        EditText edit = find(input, EditText.class);
        // Five digits is one short of six, so only onInput fires, which is recorded as "-".
        edit.setText("12345");
        assertEquals(Arrays.asList("-"), events);
        // Appending "67" makes six digits; onComplete fires once with the whole code, after the
        // single earlier onInput.
        edit.append("67");
        assertEquals(Arrays.asList("-", "123456"), events);
    }

    @Test
    public void inputManagerEnablesMainViewOnlyWhenAllFilled() {
        EditText phone = new EditText(host);
        EditText code = new EditText(host);
        Button submit = new Button(host);
        // build() ties the button to both fields: it is enabled only while every added field has
        // text.
        InputTextManager.with(host).addView(phone).addView(code).setMainView(submit).build();
        assertFalse(submit.isEnabled());
        phone.setText("13910000001");
        assertFalse(submit.isEnabled());
        code.setText("1234");
        assertTrue(submit.isEnabled());
        // Emptying either field disables the button again, so the check runs on every change, not
        // only on the first fill.
        phone.setText("");
        assertFalse(submit.isEnabled());
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView create its rows
        // now; only rows that were laid out are read, which here covers the whole of these short
        // lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_menu_name)).getText().toString());
        }
        return rows;
    }

    /**
     * Checks the view itself first, then each child in order, recursing; it returns the first
     * match found or null when no view of the type is in the tree.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

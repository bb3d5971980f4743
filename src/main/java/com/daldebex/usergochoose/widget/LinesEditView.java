/*
 * Builds a vertical pair of children in code: a borderless multi-line EditText whose length is
 * capped at MAX_COUNT by an InputFilter, and a right-aligned grey counter beneath it. The view
 * registers itself as the EditText's TextWatcher, so every edit runs afterTextChanged and rewrites
 * the counter as "length/MAX_COUNT". The hint is read from the android:hint attribute of the
 * layout that inflates this view.
 */
package com.daldebex.usergochoose.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框：下方显示已输入字数和上限（android:hint 为输入提示）
 */
public final class LinesEditView extends LinearLayout implements TextWatcher {

    /** 最多字数 */
    private static final int MAX_COUNT = 200;

    private final EditText contentView;
    private final TextView countView;

    public LinesEditView(Context context) {
        // With null attrs there is no android:hint to read, so the hint stays empty.
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10 dp in pixels for the current density, truncated by the cast, e.g. 10 px at density
        // 1.0 and 30 px at 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        contentView = new EditText(context);
        contentView.setGravity(Gravity.TOP | Gravity.START);
        contentView.setMinLines(4);
        contentView.setTextSize(14);
        contentView.setBackground(null);
        contentView.setPadding(padding, padding, padding, padding);
        // Typed and pasted text are both cut here, so the counter never goes past 200/200.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        contentView.setHint(array.getText(0));
        array.recycle();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(12);
        countView.setTextColor(0xFF999999);
        countView.setGravity(Gravity.END);
        countView.setPadding(padding, 0, padding, padding);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Registered only after countView exists, because afterTextChanged writes to it.
        contentView.addTextChangedListener(this);
        // Called once by hand because no edit has happened yet; without it the counter stays blank
        // until the first keystroke, instead of showing "0/200".
        afterTextChanged(contentView.getText());
    }

    /**
     * 输入的内容
     */
    public String getContentText() {
        return contentView.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        countView.setText(s.length() + "/" + MAX_COUNT);
    }
}

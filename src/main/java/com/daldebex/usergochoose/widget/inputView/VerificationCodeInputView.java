/*
 * Shows the code as a row of square boxes while typing goes into one EditText laid over them, with
 * transparent text and no cursor, so the boxes appear to take the digits. The box count comes from
 * app:vciv_number and also sets the EditText's length limit, so the text never holds more
 * characters than there are boxes. On each change afterTextChanged copies character i into box i
 * and blanks the rest. Then it calls the listener: onComplete with the whole text once every box
 * is filled, and onInput for any shorter text, including before the first completion.
 */
package com.daldebex.usergochoose.widget.inputView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

/**
 * 验证码输入框：一排方格各显示一位数字（位数 app:vciv_number，默认 4），
 * 输满时回调 onComplete，之后每次改动回调 onInput
 */
public final class VerificationCodeInputView extends FrameLayout implements TextWatcher {

    public interface OnInputListener {

        /** 每一格都已输入 */
        void onComplete(String code);

        /** 输入有改动但未输满（如删除了一位） */
        void onInput();
    }

    private final TextView[] boxViews;
    /** 透明的输入框盖在方格上，接收键盘输入 */
    private final EditText editText;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView);
        // This one number sizes both boxViews and the length filter below, so they always agree.
        int number = array.getInt(R.styleable.VerificationCodeInputView_vciv_number, 4);
        array.recycle();

        // 45 dp square boxes and a 5 dp margin, both converted to pixels for the current density.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        boxViews = new TextView[number];
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable background = new GradientDrawable();
            // The border is a third of the margin but at least 1 px, e.g. a 15 px margin at
            // density 3 gives a 5 px border.
            background.setStroke(Math.max(1, margin / 3), 0xFFCCCCCC);
            background.setCornerRadius(margin);
            box.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Horizontal margins only, so neighbouring boxes sit two margins apart.
            params.setMargins(margin, 0, margin, 0);
            boxLayout.addView(box, params);
            boxViews[i] = box;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // The number class brings up a numeric keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        editText.setBackground(null);
        // The digits are hidden here and appear only in the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(this);
        // Added last and as tall as a box, so it lies over the row and receives the taps that open
        // the keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < boxViews.length; i++) {
            // Deleting the fourth of four digits leaves length 3, so box 3 is blanked.
            boxViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // The boxes are refreshed before this check, so the display updates even when no listener
        // is set.
        if (listener == null) {
            return;
        }
        // An equality check is enough because the filter keeps the text from growing past the box
        // count.
        if (s.length() == boxViews.length) {
            listener.onComplete(s.toString());
        } else {
            listener.onInput();
        }
    }
}

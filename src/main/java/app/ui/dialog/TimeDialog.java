/*
 * Shows a dialog, animated in from the bottom, with three scrolling wheels for hour (0–23), minute
 * and second (0–59), starts them at the current time, and reports the snapped wheel positions to a
 * DatePickCallback. Each wheel's adapter holds zero-padded labels whose index equals the value, so
 * setHour, setMinute and setSecond scroll straight to the value, and the layout managers' snapped
 * positions are read back as the chosen time. The dialog also posts itself as a Runnable once a
 * second to keep the wheels on the live clock. It stops doing so once a wheel is moving or the
 * selection is three or more seconds away from now.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.other.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择对话框
 */
public final class TimeDialog extends BaseDialog.Builder<TimeDialog>
        implements Runnable {

    /**
     * Wheel views; item position i on each one stands for value i.
     */
    public final RecyclerView hourView;
    public final RecyclerView minuteView;
    public final RecyclerView secondView;

    public final StringListAdapter hourAdapter;
    public final StringListAdapter minuteAdapter;
    public final StringListAdapter secondAdapter;

    /**
     * Read by onClick and run through getSnappedPosition, whose result is used directly as the
     * hour, minute or second.
     */
    public final PickerLayoutManager hourLayoutManager;
    public final PickerLayoutManager minuteLayoutManager;
    public final PickerLayoutManager secondLayoutManager;

    /**
     * May stay null, in which case both callbacks in onClick are skipped.
     */
    public DatePickCallback listener;

    public TimeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_time);
        setAnimStyle(AnimAction.ANIM_BOTTOM);

        hourView = (RecyclerView) findViewById(R.id.hv_time_dialog_hour);
        minuteView = (RecyclerView) findViewById(R.id.hv_time_dialog_minute);
        secondView = (RecyclerView) findViewById(R.id.hv_time_dialog_second);
        // Both buttons are routed to onClick below.
        setOnClickListener(R.id.tv_ui_wheel_cancel, R.id.tv_ui_wheel_confirm);

        hourAdapter = new StringListAdapter(context);
        minuteAdapter = new StringListAdapter(context);
        secondAdapter = new StringListAdapter(context);

        ArrayList<String> hourData = new ArrayList<>(24);
        for (int i = 0; i <= 23; i++) {
            // Label for value i, zero-padded to two digits: i = 7 gives "07 " followed by the hour
            // string, and i = 12 gives "12 " followed by the string.
            hourData.add((i < 10 ? "0" : "") + i + " " + getString(R.string.picker_hour));
        }

        ArrayList<String> minuteData = new ArrayList<>(60);
        for (int i = 0; i <= 59; i++) {
            minuteData.add((i < 10 ? "0" : "") + i + " " + getString(R.string.picker_minute));
        }

        ArrayList<String> secondData = new ArrayList<>(60);
        for (int i = 0; i <= 59; i++) {
            secondData.add((i < 10 ? "0" : "") + i + " " + getString(R.string.picker_second));
        }

        hourAdapter.setData(hourData);
        minuteAdapter.setData(minuteData);
        secondAdapter.setData(secondData);

        hourLayoutManager = new PickerLayoutManager.Builder(context).build();
        minuteLayoutManager = new PickerLayoutManager.Builder(context).build();
        secondLayoutManager = new PickerLayoutManager.Builder(context).build();

        hourView.setLayoutManager(hourLayoutManager);
        minuteView.setLayoutManager(minuteLayoutManager);
        secondView.setLayoutManager(secondLayoutManager);

        hourView.setAdapter(hourAdapter);
        minuteView.setAdapter(minuteAdapter);
        secondView.setAdapter(secondAdapter);

        // 设置默认时间
        Calendar calendar = Calendar.getInstance();
        // These setters clamp against getItemCount, so they rely on setData having run above.
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
        setSecond(calendar.get(Calendar.SECOND));

        // Starts the follow-the-clock loop in run, one second after construction.
        postDelayed(this, 1000);
    }

    public TimeDialog setListener(DatePickCallback listener) {
        this.listener = listener;
        return this;
    }

    public TimeDialog setHour(int hour) {
        // 24 is folded to 0 as midnight, negatives go to 0, and anything past the last item goes
        // to 23. For example, 24 → 0, -3 → 0 and 30 → 23.
        if (hour < 0 || hour == 24) {
            hour = 0;
        } else if (hour > hourAdapter.getItemCount() - 1) {
            hour = hourAdapter.getItemCount() - 1;
        }
        hourView.scrollToPosition(hour);
        return this;
    }

    public TimeDialog setMinute(int minute) {
        // Clamps to the 60-item range: -1 → 0, 75 → 59.
        if (minute < 0) {
            minute = 0;
        } else if (minute > minuteAdapter.getItemCount() - 1) {
            minute = minuteAdapter.getItemCount() - 1;
        }
        minuteView.scrollToPosition(minute);
        return this;
    }

    public TimeDialog setSecond(int second) {
        // Same clamp as setMinute, so 60 → 59.
        if (second < 0) {
            second = 0;
        } else if (second > secondAdapter.getItemCount() - 1) {
            second = secondAdapter.getItemCount() - 1;
        }
        secondView.scrollToPosition(second);
        return this;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ui_wheel_cancel:
                // Dismisses before notifying and passes the dialog from getDialog.
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
                break;
            case R.id.tv_ui_wheel_confirm:
                dismiss();
                if (listener != null) {
                    // The snapped positions are the chosen hour, minute and second, since each
                    // index equals its value.
                    listener.onDateSet(getDialog(), hourLayoutManager.getSnappedPosition(),
                            minuteLayoutManager.getSnappedPosition(), secondLayoutManager.getSnappedPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        // 0 is RecyclerView's idle scroll state. While any wheel is moving, the method returns
        // without reposting, so the wheels stop following the clock.
        if (hourView.getScrollState() != 0 ||
                minuteView.getScrollState() != 0 ||
                secondView.getScrollState() != 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Builds today's date with the wheels' values, and milliseconds keep their current value
        // because they are not set. For example, at 10:00:05.300 with the wheels on 10:00:04 the
        // gap is 1000 ms, so following continues; with the wheels on 10:00:01 the gap is 4000 ms
        // and following stops.
        calendar.set(Calendar.HOUR_OF_DAY, hourLayoutManager.getSnappedPosition());
        calendar.set(Calendar.MINUTE, minuteLayoutManager.getSnappedPosition());
        calendar.set(Calendar.SECOND, secondLayoutManager.getSnappedPosition());

        // 选中的时间与当前时间相差 3 秒以上时不再跟随当前时间
        if (Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) >= 1000 * 3) {
            return;
        }

        // 重新设置时间
        calendar = Calendar.getInstance();
        // Moves all three wheels to the current time through the clamping setters.
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
        setSecond(calendar.get(Calendar.SECOND));

        // Reposts so the check runs again a second later; each early return above ends the loop.
        postDelayed(this, 1000);
    }
}

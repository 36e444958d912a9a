// Stand-in for codbking's DatePickDialog (not served): an AlertDialog with a DatePicker and a TimePicker.
package com.codbking.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends AlertDialog {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView messageView;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 24, 0, 0);
        datePicker = new DatePicker(context);
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), (v, y, m, d) -> showMessage());
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((v, h, m) -> showMessage());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(messageView);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setView(scrollView);
        setButton(BUTTON_POSITIVE, "确定", (d, w) -> {
            if (onSureLisener != null) onSureLisener.onSure(getSelectDate());
        });
        setButton(BUTTON_NEGATIVE, "取消", (d, w) -> { });
        showMessage();
    }

    /** 可选范围：今年前后 yearLimit 年 */
    public void setYearLimt(int yearLimit) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - yearLimit, Calendar.JANUARY, 1, 0, 0, 0);
        datePicker.setMinDate(c.getTimeInMillis());
        c.set(c.get(Calendar.YEAR) + 2 * yearLimit, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMaxDate(c.getTimeInMillis());
    }

    /** TYPE_ALL picks date and time (the only type). */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        showMessage();
    }

    /**
     * The listener is not kept, so no change callback ever fires, unlike the library's dialog,
     * which hands each newly picked date to its OnChangeLisener.
     */
    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private void showMessage() {
        messageView.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(getSelectDate()));
    }

    private Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}

// Stand-in for codbking's DatePickDialog (not served): an AlertDialog with a DatePicker and a TimePicker.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}

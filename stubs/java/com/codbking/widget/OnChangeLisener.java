// Stand-in for codbking's DatePickDialog (not served): an AlertDialog with a DatePicker and a TimePicker.
package com.codbking.widget;

public interface OnChangeLisener {
}

// Stand-in for codbking's DatePickDialog (not served): an AlertDialog with a DatePicker and a TimePicker.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL // 年月日时分
}

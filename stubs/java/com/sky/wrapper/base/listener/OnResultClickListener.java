// Stand-in for the app maker's com.sky framework (not published): a click that hands back a value.
package com.sky.wrapper.base.listener;

public interface OnResultClickListener {
    void onResultClick(String value);
}

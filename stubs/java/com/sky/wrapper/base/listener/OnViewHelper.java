// Stand-in for the app maker's com.sky framework (not published): fills an inflated helper view.
package com.sky.wrapper.base.listener;

import com.sky.wrapper.base.adapter.ViewHelper;

public interface OnViewHelper {
    void help(ViewHelper helper);
}

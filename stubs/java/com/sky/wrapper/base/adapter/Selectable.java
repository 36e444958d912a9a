// Stand-in for the app maker's com.sky framework (not published): multi-selection in a list adapter.
package com.sky.wrapper.base.adapter;

import java.util.List;

public interface Selectable<T> {
    boolean isSelected(T item);

    void toggleSelection(T item);

    void clearSelection();

    int getSelectedCount();

    List<T> getSelection();
}

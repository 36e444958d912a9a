/*
 * Lists collected lessons with load-more support and a multi-select edit mode. The selected beans
 * are kept in selectedList. convert marks each row's check icon from it, and isEdit decides
 * whether the icon is visible. toggleSelection and setEditMode redraw the whole list after
 * changing state. getIds turns the current selection into one comma-joined string of lesson ids.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.wrapper.base.adapter.Selectable;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.CollectLessonVo;

import java.util.ArrayList;
import java.util.List;

public class CollectLessonAdapter extends BaseQuickAdapter<CollectLessonVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule, Selectable<CollectLessonVo.ListBean> {
    /**
     * Selection depends on ListBean's equals, and an item is held at most once because
     * toggleSelection only adds an item that is not already there.
     */
    private List<CollectLessonVo.ListBean> selectedList;
    private boolean isEdit;

    public CollectLessonAdapter() {
        super(R.layout.item_collect_lesson);
        selectedList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, CollectLessonVo.ListBean bean) {
        holder.setImageManager(getContext(), R.id.iv_image, bean.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        holder.setText(R.id.tv_title, bean.name)
                .setText(R.id.tv_subtitle, bean.subtitle);
        // The chapter line is built as localized prefix, section_number, localized suffix, with no
        // spaces inserted between them.
        holder.setText(R.id.tv_chapter_num, String.format("%1$s%2$s%3$s", getContext().getString(R.string.a_unit_total), bean.section_number, getContext().getString(R.string.a_unit_chapter)));
        // The duration reads hour value, hour unit, minute value, minute unit; for hour 1 and
        // minute 30 it gives 1, the hour unit, 30, then the minute unit.
        holder.setText(R.id.tv_time, String.format("%1$s%2$s%3$s%4$s", bean.lesson_time_hour, getContext().getString(R.string.a_unit_hour), bean.lesson_time_minute, getContext().getString(R.string.a_unit_minute)));
        holder.getView(R.id.iv_check).setSelected(isSelected(bean));
        // The check state is set even when the icon is hidden, so leaving and re-entering edit
        // mode keeps the earlier selection visible.
        holder.setGone(R.id.iv_check, !isEdit);
    }

    @Override
    public boolean isSelected(CollectLessonVo.ListBean bean) {
        return selectedList.contains(bean);
    }

    @Override
    public void toggleSelection(CollectLessonVo.ListBean bean) {
        if (isSelected(bean)) {
            selectedList.remove(bean);
        } else {
            selectedList.add(bean);
        }
        // A full redraw is what refreshes the toggled row's icon; clearSelection skips this, so
        // callers must refresh the list after clearing.
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        selectedList.clear();
    }

    @Override
    public int getSelectedCount() {
        return selectedList.size();
    }

    @Override
    public List<CollectLessonVo.ListBean> getSelection() {
        // Hands out the live list rather than a copy, so any change made by the caller edits the
        // selection itself.
        return selectedList;
    }

    public void setEditMode(boolean switchMode) {
        isEdit = switchMode;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /** Comma-separated lesson ids of the selected items. */
    public String getIds() {
        // A null builder marks the first id, so commas go only between ids: ids 3, 9 and 12 give
        // "3,9,12", and no selection gives "".
        StringBuilder stringBuilder = null;
        for (CollectLessonVo.ListBean listBean : selectedList) {
            if (stringBuilder == null) stringBuilder = new StringBuilder();
            else stringBuilder.append(",");
            stringBuilder.append(listBean.lesson_id);
        }
        return stringBuilder == null ? "" : stringBuilder.toString();
    }
}

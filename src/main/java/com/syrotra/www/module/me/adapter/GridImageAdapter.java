/*
 * Manages a grid of uploaded pictures in which a trailing item flagged isAdd acts as the add tile.
 * The two-argument constructor turns on delete icons and sets the limit max; the no-argument one
 * leaves max at 0 and delete icons hidden. insertPicture, deletePicture and initPicture edit
 * getData() in place and then redraw, keeping the add tile last while fewer than max pictures
 * exist. getPictureCount, isMaxLimit and canAddMax count only real pictures, and getSelectPath
 * joins their ids with commas.
 */
package com.syrotra.www.module.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.GridImageVo;
import com.syrotra.www.module.me.vo.UploadFileVo;

import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<GridImageVo, BaseRecyclerHolder> {
    private boolean isNeedDelete;
    private int max;

    public GridImageAdapter() {
        super(R.layout.item_grid_image);
        isNeedDelete = false;
    }

    public GridImageAdapter(List<GridImageVo> data, int max) {
        super(R.layout.item_grid_image, data);
        this.isNeedDelete = true;
        this.max = max;
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, GridImageVo gridImageVo) {
        if (gridImageVo.isAdd) {
            baseViewHolder.setImageResource(R.id.image, R.drawable.ic_upload_picture);
            baseViewHolder.setVisible(R.id.iv_del, false);
        } else {
            baseViewHolder.setImageManager(getContext(), R.id.image, gridImageVo.path, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
            // The delete icon appears only for pictures, and only when the adapter was built with
            // the constructor that enables deleting.
            baseViewHolder.setVisible(R.id.iv_del, isNeedDelete);
        }
    }

    public boolean isMaxLimit() {
        // A null data list counts as full, which blocks any further adds.
        return getData() == null || getPictureCount() >= max;
    }

    public boolean isCanAdd(int position) {
        if (getData() != null && getData().size() > 0) {
            // position must be within the data list; the size check only guards against an empty
            // list.
            GridImageVo gridImageVo = getData().get(position);
            return gridImageVo.isAdd;
        }
        return false;
    }

    /**
     * Leaves out the add tile, if the last item is one. With max 9 and 3 pictures plus the tile,
     * size 4 gives 9 - 4 + 1 = 6 more.
     */
    public int canAddMax() {
        if (getData() != null && getData().size() > 0) {
            return max - getPictureCount();
        }
        return 0;
    }

    public void insertPicture(UploadFileVo uploadFileVo) {
        if (getData() != null && getData().size() > 0) {
            // Inserts just before the last item, which is expected to be the add tile, so [A, add]
            // becomes [A, B, add]; an empty list gets nothing inserted.
            getData().add(getData().size() - 1, new GridImageVo(false, uploadFileVo.file.file_url, uploadFileVo.file.id));
        }

        // Once the pictures reach max, the list holds max+1 items and the trailing add tile is
        // dropped: with max 3, [A, B, C, add] becomes [A, B, C].
        if (getData() != null && getData().size() >= max+1) {
            getData().remove(getData().size() - 1);
        }
        notifyDataSetChanged();
    }

    public void deletePicture(int position) {
        if (getData() != null && getData().size() > 0) {
            GridImageVo imageVo = getData().get(position);
            // Deleting never removes the add tile itself.
            if (!imageVo.isAdd) {
                getData().remove(position);
            }
        }

        // Puts the add tile back when the last item is a picture: deleting B from a full [A, B, C]
        // leaves [A, C, add].
        if (getData() != null && getData().size() > 0){
            GridImageVo imageVo = getData().get(getData().size() - 1);
            if (!imageVo.isAdd){
                getData().add(new GridImageVo(true, ""));
            }
        }
        notifyDataSetChanged();
    }

    public void initPicture() {
        // Resets the grid to the add tile alone; if the list is null, only the redraw happens.
        if (getData() != null) {
            getData().clear();
            getData().add(new GridImageVo(true, ""));
        }
        notifyDataSetChanged();
    }

    public String getSelectPath() {
        StringBuilder urls = new StringBuilder();
        if (getData() != null && getData().size() > 0) {

            for (int i = 0; i < getData().size(); i++) {
                GridImageVo gridImageVo = getData().get(i);
                if (!gridImageVo.isAdd) {
                    urls.append(gridImageVo.id);
                    urls.append(",");
                }
            }
        }
        // Every id is followed by a comma, so the last character is cut off: ids 4 and 7 give
        // "4,7", and no pictures give "".
        String trim = urls.toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            trim = trim.substring(0, trim.length() - 1);
        }
        return trim;
    }

    public int getPictureCount(){
        if (getData() != null && getData().size() > 0) {
            // Subtracts one only when the last item is the add tile, so a full grid without the
            // tile counts every item.
            return getData().size() - (getData().get(getData().size() - 1).isAdd ? 1 : 0);
        }
        return 0;
    }
}

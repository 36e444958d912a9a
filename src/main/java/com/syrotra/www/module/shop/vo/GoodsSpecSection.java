/*
 * A row for a sectioned list adapter. The first constructor builds a header row from id and name,
 * the second builds an item row that wraps an AttrBean, and isHeader() reports which kind the row
 * is.
 */
package com.syrotra.www.module.shop.vo;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class GoodsSpecSection extends JSectionEntity {

    public boolean isHeader;

    public int id;
    public String name;

    public AttrBean attr;

    /**
     * Starts at -1, and this class never changes it.
     */
    public int selected = -1;

    public GoodsSpecSection(boolean isHeader, int id, String name) {
        this.isHeader = isHeader;
        this.id = id;
        this.name = name;
    }

    public GoodsSpecSection(boolean isHeader, AttrBean attr) {
        this.isHeader = isHeader;
        this.attr = attr;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public static class AttrBean {
        public int id;
        public String name;

        public AttrBean(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}

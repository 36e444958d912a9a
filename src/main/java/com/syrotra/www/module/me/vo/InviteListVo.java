/*
 * Holds one page of invited users, with paging counters and, per entry, the phone, nickname, join
 * time and an int active flag with its display text.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

import java.util.List;

public class InviteListVo extends BaseVo {

    public int total;
    public int page;
    public int page_rows;
    public List<ListBean> list;

    public static class ListBean {

        public String create_time;
        public int is_active;
        public String phone;
        public String active_text;
        public String nickname;
    }
}

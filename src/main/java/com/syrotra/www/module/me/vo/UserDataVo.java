/*
 * Groups three blocks of user figures. order_data holds five int counters matching UnreadOrderVo's
 * names, talent_data holds level and quota values, and douyin_data holds auth status and audience
 * counts.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UserDataVo extends BaseVo {

    public OrderDataBean order_data;
    public TalentDataBean talent_data;
    public DouyinDataBean douyin_data;

    public static class OrderDataBean {

        public int broadcast;
        public int settlement;
        public int end;
        public int finish;
        public int examine;
    }

    public static class TalentDataBean {

        public int level;
        /**
         * The quotas are strings here, unlike the doubles in UserInfoVo.TalentInfoBean.
         */
        public String selection_quota;
        public String freeze_quota;
        public String finish_amount;
        public int id;
        public int user_id;
        /**
         * The two timestamps are typed Object, so their runtime type depends on how the bean is
         * filled.
         */
        public Object create_time;
        public Object update_time;
        public int status;
    }

    public static class DouyinDataBean {

        public int auth_status;
        public int fans_number;
        public int like_number;
        public int works_number;
        public int pull_time;
    }
}
